/*
 * Holds a region's objects in a copy-on-write list and tells its observer of each add and remove,
 * which NanoObj's constructor and kill drive. Border handling is delegated to the collision
 * strategy given at construction or by setCollisionStrategy. Overlapping pairs found by worker
 * threads go into a concurrent queue, which joinAllCollisionsLists later drains on one thread,
 * stamping each object with the manager's current time. getDistance is plain Euclidean distance on
 * the first three coordinates.
 */
package MainLibrary;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;

// A region of space holding nano objects
public abstract class AbstractDomain {
	private MobilityModel model;
	private AbstractCollisionDomainStrategy strategy;
	private LivingObjObserver observer = new LivingObjObserver(this);
	private boolean visible;
	boolean export;
	/**
	 * Copy-on-write lets move and check threads iterate while objects are added or killed; each
	 * iteration sees the list as it was when it began.
	 */
	private List<NanoObj> objList = new CopyOnWriteArrayList<>();
	/**
	 * A lock-free queue, so several threads can call addCollision at once.
	 */
	private Queue<NanoObj[]> collisions = new ConcurrentLinkedQueue<>();
	protected Map exportString = new HashMap();
	protected int ObjFor1Check, ObjFor2Check;

	public AbstractDomain(AbstractDomain parent, MobilityModel model,
			AbstractCollisionDomainStrategy strategy, boolean visible, boolean export) {
		this.model = model;
		this.strategy = strategy;
		this.visible = visible;
		this.export = export;
	}

	public abstract float[] getAbsCenter();
	public abstract float getRadius();
	public abstract String getType();

	public AbstractCollisionDomainStrategy getCollisionStrategy() {
		return strategy;
	}

	public void setCollisionStrategy(AbstractCollisionDomainStrategy s) {
		strategy = s;
	}

	public LivingObjObserver getLivingObjObserver() {
		return observer;
	}

	public void setLivingObjObserver(LivingObjObserver o) {
		observer = o;
	}

	public MobilityModel getMobilityModel() {
		return model;
	}

	/**
	 * Reads the static Manager.current, which is the manager constructed last, not one stored per
	 * domain.
	 */
	public Manager getManager() {
		return Manager.current;
	}

	public boolean isVisible() {
		return visible;
	}

	public List<NanoObj> getObjList() {
		return objList;
	}

	void add(NanoObj o) {
		objList.add(o);
		observer.objAdded(o);
	}

	void remove(NanoObj o) {
		objList.remove(o);
		observer.objRemoved(o);
	}

	public float getDistance(float[] a, float[] b) {
		float dx = a[0] - b[0], dy = a[1] - b[1], dz = a[2] - b[2];
		return (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
	}

	public void trigger() {}

	public void initializeWrapper3D(Manager m) {}

	public Map<Object, Object> export() {
		return exportString;
	}

	/**
	 * The three overloads do the same thing; the compile-time type of the argument only picks
	 * which one runs.
	 */
	public void handleBoundCollision(NanoObj n) {
		getCollisionStrategy().relocateInnerObjs(n, this);
	}

	public void handleBoundCollision(NodeObj n) {
		getCollisionStrategy().relocateInnerObjs(n, this);
	}

	public void handleBoundCollision(CarrierObj c) {
		getCollisionStrategy().relocateInnerObjs(c, this);
	}

	// Called from any thread; the pairs are recorded by joinAllCollisionsLists
	public void addCollision(NanoObj a, NanoObj b) {
		collisions.add(new NanoObj[] { a, b });
	}

	/**
	 * An object in several pairs is counted once per pair: if a met b and c, a.collisionCount
	 * rises by 2 while b and c each rise by 1, and all three get the same time t.
	 */
	public void joinAllCollisionsLists() {
		long t = getManager().getCurrentTime();
		for (NanoObj[] pair; (pair = collisions.poll()) != null;)
			for (NanoObj o : pair) {
				o.collisionCount++;
				o.collisionTime = t;
			}
	}
}
