package simulator;

import MainLibrary.MobilityModel;
import MainLibrary.MotionStrategy;
import MainLibrary.NanoObj;

import java.util.concurrent.ThreadLocalRandom;

// Brownian step in blood plasma at body temperature
public class BrownianMotion implements MotionStrategy {
	private static final BrownianMotion instance = new BrownianMotion();

	public static BrownianMotion getInstance() {
		return instance;
	}

	@Override
	public void move(NanoObj o, MobilityModel m) {
		float[] s = step(o);
		o.translate(s[0], s[1], s[2]);
	}

	// Gaussian step per axis (nm), sigma = sqrt(2 D dt), D = kB T / (6 pi eta r)
	float[] step(NanoObj o) {
		double d = 1.380649e-23 * 310 / (6 * Math.PI * 1.2e-3 * o.getRadius() * 1e-9);
		double sigma = Math.sqrt(2 * d * o.getManager().configWrapper.timeUnit * 1e-9) * 1e9;
		ThreadLocalRandom r = ThreadLocalRandom.current();
		return new float[] { (float) (sigma * r.nextGaussian()), (float) (sigma * r.nextGaussian()),
				(float) (sigma * r.nextGaussian()) };
	}
}
