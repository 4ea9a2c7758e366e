/*
 * A node sphere that owns a SphericalDomain with the same centre and radius, so carriers can live
 * inside it. Subclasses supply the behaviour: the lifecycle hooks are driven by nIdle and by
 * receptor events, and the motion strategy is chosen by setMotionStrategy. translate and move
 * carry the inner objects along, and checkIncomingCarrier settles a carrier that touches the
 * membrane.
 */
package MainLibrary;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

// A cell: receptors on its surface, carriers in its inner domain, a state
public abstract class NodeObj extends NanoObj {
	protected List<UniversalReceptor> receptorList = new ArrayList<>();
	protected ReceptorService receptorService = new ReceptorService();
	protected EventHandler eventHandler = new EventHandler(this);
	protected Random rand = new Random();
	protected int informationCount;
	protected int receptorNumberType;
	private List<LigandObserver> obsList;
	private SphericalDomain innerDomain;
	private nIdle state;

	public NodeObj(AbstractDomain d, float x, float y, float z, int nodeNumberType,
			List<LigandObserver> observerList) {
		// The radius comes from the key <type>-nodeRadius; for example, type 2 reads 2-nodeRadius.
		super(d, x, y, z, d.getManager().configWrapper.get(nodeNumberType + "-nodeRadius"));
		receptorNumberType = nodeNumberType;
		obsList = observerList;
		// Built after super so the inner domain can read this node's domain and mobility model.
		// setMotionStrategy runs after that, when the inner domain is ready.
		innerDomain = new SphericalDomain(this);
		setMotionStrategy();
	}

	public abstract void idle();
	public abstract void decode();
	public abstract void encode();
	public abstract void searchNeighbor();
	public abstract void transmit();
	public abstract void setMotionStrategy();
	public abstract void createSingleReceptor(float[] center, float radius, short receptorRadius, int receptorType);
	public abstract Map<Object, Object> specializedExport();
	public abstract String assignName();

	public List<LigandObserver> getObsList() {
		return obsList;
	}

	public SphericalDomain getInnerDomain() {
		return innerDomain;
	}

	public void setState(nIdle s) {
		state = s;
	}

	public nIdle getState() {
		return state;
	}

	public long getCollisionTime(CarrierObj c) {
		// Steps since the carrier's last recorded collision; 0 if it was stamped this step.
		return getManager().getCurrentTime() - c.collisionTime;
	}

	// The inner objects follow the node
	@Override
	public void translate(float dx, float dy, float dz) {
		super.translate(dx, dy, dz);
		// Inner objects get the same displacement, so they keep their position relative to the
		// node.
		for (NanoObj o : innerDomain.getObjList()) o.translate(dx, dy, dz);
	}

	@Override
	public void move(MobilityModel m) {
		super.move(m);
		// The node moves first, and its translate already shifts the inner objects. Each inner
		// object then takes its own step on top of that.
		for (NanoObj o : innerDomain.getObjList()) o.move(m);
	}

	public void checkIncomingCarrier(CarrierObj c) {
		// A carrier already inside is pushed back within the membrane. One from outside is pushed
		// out to the node's surface through the outer domain's mobility model.
		if (c.getDomain() == innerDomain) innerDomain.getCollisionStrategy().relocateInnerObjs(c, innerDomain);
		else getDomain().getMobilityModel().relocateObjs(c, this);
	}
}
