package MainLibrary;

// A carrier (ligand) of a given type, sized by setting carrierRadius
public class CarrierObj extends NanoObj {
	private int type;

	public CarrierObj(AbstractDomain d, NodeObj owner, float x, float y, float z, int type) {
		super(d, x, y, z, d.getManager().configWrapper.get("carrierRadius"));
		this.type = type;
	}

	public void setMotionStrategy(MotionStrategy s) {
		motionStrategy = s;
	}

	public float[] getVelocityComponent() {
		return velocity;
	}

	public int getType() {
		return type;
	}
}
