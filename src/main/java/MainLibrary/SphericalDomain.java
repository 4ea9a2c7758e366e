package MainLibrary;

// Inner domain of a node: same centre and radius as its host
public class SphericalDomain extends AbstractDomain {
	private NodeObj node;

	public SphericalDomain(NodeObj host) {
		super(host.getDomain(), host.getDomain().getMobilityModel(), null, false, false);
		node = host;
	}

	public NodeObj getNode() {
		return node;
	}

	@Override
	public float[] getAbsCenter() {
		return node.getCenter();
	}

	@Override
	public float getRadius() {
		return node.getRadius();
	}

	@Override
	public String getType() {
		return "Spherical Domain";
	}
}
