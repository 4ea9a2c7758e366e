package MainLibrary;

// A receptor on a node's surface that binds carriers of its own type
public class UniversalReceptor {
	private NodeObj node;
	private boolean canDownload;
	// position relative to the node centre
	public float cx, cy, cz;
	public float theta, fi;
	public short radius;
	private int type;
	private EventHandler eventHandler;
	private LigandObserver obs;
	private CarrierObj bound;

	public UniversalReceptor(NodeObj node, boolean canDownload, float[] relCoords, float theta,
			float fi, short radius, int type, EventHandler eventHandler) {
		this.node = node;
		this.canDownload = canDownload;
		cx = relCoords[0];
		cy = relCoords[1];
		cz = relCoords[2];
		this.theta = theta;
		this.fi = fi;
		this.radius = radius;
		this.type = type;
		this.eventHandler = eventHandler;
	}

	public float[] getAbsoluteCoords() {
		float[] c = node.getCenter();
		return new float[] { c[0] + cx, c[1] + cy, c[2] + cz };
	}

	public void attachObs(LigandObserver o) {
		obs = o;
	}

	public boolean isFree() {
		return bound == null;
	}

	public boolean canDownload() {
		return canDownload;
	}

	public boolean checkCarrierCompatibility(CarrierObj c) {
		return c.getType() == type;
	}

	// Binds c, which leaves its domain
	public void configureForDownload(CarrierObj c) {
		bound = c;
		c.kill();
		obs.update(node, c);
		eventHandler.download();
	}

	// c leaves the inner domain for the node's domain, at this receptor
	public void configureForUpload(CarrierObj c) {
		float[] p = getAbsoluteCoords(), o = c.getCenter();
		c.domain.remove(c);
		c.translate(p[0] - o[0], p[1] - o[1], p[2] - o[2]);
		c.domain = node.getDomain();
		c.domain.add(c);
		obs.update(node, c);
		node.transmit();
	}
}
