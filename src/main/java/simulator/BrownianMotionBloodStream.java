package simulator;

import MainLibrary.MobilityModel;
import MainLibrary.NanoObj;

// Brownian step plus the blood flow along the vessel axis; past the outlet the object dies
public class BrownianMotionBloodStream extends BrownianMotion {
	private static final BrownianMotionBloodStream instance = new BrownianMotionBloodStream();

	public static BrownianMotionBloodStream getInstance() {
		return instance;
	}

	@Override
	public void move(NanoObj o, MobilityModel m) {
		CylindricDomain v = (CylindricDomain) o.getDomain();
		float[] c = o.getCenter(), s = step(o);
		float p = (float) Math.hypot(c[1] - v.center[1], c[2] - v.center[2]);
		o.translate(s[0] + ((BloodFlowModel) m).getVelocity(p, v.r), s[1], s[2]);
		if (c[0] > v.center[0] + v.h / 2) o.kill();
	}
}
