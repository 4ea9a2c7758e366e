package simulator;

import MainLibrary.MobilityModel;
import MainLibrary.NanoObj;

import java.util.ArrayList;

// Casson flow in the vessel and the emission of CD40L blood cells
public class BloodFlowModel extends MobilityModel {
	public int totalDesideredCells;
	private float maxVelocity, plugRatio;

	public BloodFlowModel(int totalDesideredCells, float maxVelocity, float plugRatio) {
		this.totalDesideredCells = totalDesideredCells;
		this.maxVelocity = maxVelocity;
		this.plugRatio = plugRatio;
		threadingStrategy = new NewFlowThreadingStrategy(this);
	}

	private static double casson(double p, double R, double rp) {
		return R * R - p * p - 8.0 / 3 * Math.sqrt(rp) * (Math.pow(R, 1.5) - Math.pow(p, 1.5)) + 2 * rp * (R - p);
	}

	// Velocity (nm per step) at distance p from the axis of a vessel of radius R
	public float getVelocity(float p, float R) {
		double rp = plugRatio * R;
		return (float) (maxVelocity * casson(Math.max(p, rp), R, rp) / casson(rp, R, rp));
	}

	// A cell at a random point of the cross-section at x; it dies where isFreeSpace refuses it
	private void emit(CylindricBloodVesselDomain v, float x, boolean mandatory) {
		ArrayList<NanoObj> before = new ArrayList<>(v.getLivingObjObserver().activeCarrierList);
		double a = 2 * Math.PI * v.rand.nextDouble(), p = v.r * Math.sqrt(v.rand.nextDouble());
		CD40LCarrier c = new CD40LCarrier(v, null, x, v.center[1] + (float) (p * Math.cos(a)),
				v.center[2] + (float) (p * Math.sin(a)), 1);
		c.setMotionStrategy(BrownianMotionBloodStream.getInstance());
		c.setMandatoryCreation(mandatory);
		if (!v.isFreeSpace(before, c)) c.kill();
	}

	public void emissionProcessInVesselDeterministicINITIALIZE_LongVessel(CylindricBloodVesselDomain v) {
		for (int i = 0; i < totalDesideredCells; i++)
			emit(v, v.center[0] - v.h / 2 + v.h * (i + 0.5f) / totalDesideredCells, false);
	}

	public void emissionProcessInVesselDeterministic_LongVessel_NEW_Casson(CylindricBloodVesselDomain v) {
		emit(v, v.center[0] - v.h / 2, true);
	}
}
