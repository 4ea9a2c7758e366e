/*
 * A sphere with a centre, a radius and a unique ID. It joins its domain's list when constructed
 * and leaves it on kill. Movement is delegated to a swappable MotionStrategy, and translate
 * records the last displacement as velocity. Distances to the origin, minus or plus the radius,
 * give the sort key and the reach bound used by the collision scans.
 */
package MainLibrary;

import java.awt.Color;
import java.util.concurrent.atomic.AtomicInteger;

// A sphere living in a domain
public class NanoObj {
	private static final AtomicInteger ids = new AtomicInteger();
	/**
	 * IDs come from one AtomicInteger shared by all subclasses, so they start at 1 and stay unique
	 * across threads.
	 */
	public final int ID = ids.incrementAndGet();
	AbstractDomain domain;
	private float[] center;
	private float radius;
	protected MotionStrategy motionStrategy = NoMotion.getInstance();
	// last displacement
	float[] velocity = new float[3];
	int collisionCount;
	long collisionTime;
	private boolean mandatory, dead;
	private Color color;

	public NanoObj(AbstractDomain d, float x, float y, float z, float radius) {
		domain = d;
		center = new float[] { x, y, z };
		this.radius = radius;
		d.add(this);
	}

	public float[] getCenter() {
		return center;
	}

	public float getRadius() {
		return radius;
	}

	public AbstractDomain getDomain() {
		return domain;
	}

	public Manager getManager() {
		return domain.getManager();
	}

	public void setColor(Color c) {
		color = c;
	}

	/**
	 * Synchronized and guarded by dead, so concurrent kills remove the object and notify the
	 * observer once.
	 */
	public synchronized void kill() {
		if (dead) return;
		dead = true;
		domain.remove(this);
	}

	public boolean mandatoryCreation() {
		return mandatory;
	}

	public void setMandatoryCreation(boolean m) {
		mandatory = m;
	}

	public void move(MobilityModel m) {
		motionStrategy.move(this, m);
	}

	public void translate(float dx, float dy, float dz) {
		center[0] += dx;
		center[1] += dy;
		center[2] += dz;
		velocity = new float[] { dx, dy, dz };
	}

	public float getAbsDistance() {
		// Measured from the coordinate origin, not from the domain centre.
		return domain.getDistance(center, new float[3]);
	}

	public float getAbsDistancePlusRadius() {
		return getAbsDistance() + radius;
	}

	public float getAbsDistanceMinusRadius() {
		return getAbsDistance() - radius;
	}

	public int getCollisionCount() {
		return collisionCount;
	}

	// {fi, theta} of the point (x, y, z) at distance r
	public float[] convertSphericalAngles(float x, float y, float z, float r) {
		// Returns fi first, then theta. An r of 0 makes theta NaN.
		return new float[] { (float) Math.atan2(y, x), (float) Math.acos(z / r) };
	}
}
