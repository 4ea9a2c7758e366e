package MainLibrary;

// Keeps objects on the right side of a domain's border
public abstract class AbstractCollisionDomainStrategy {
	// an object of d that crossed its border is put back inside, touching it
	public abstract void relocateInnerObjs(NanoObj n, AbstractDomain d);

	// an object of another domain inside d is put back outside, touching it
	public abstract void relocateOuterObjs(NanoObj n, AbstractDomain d);

	// Moves n along the line from point c to the side of the border (at distance border from c)
	// where it belongs: inside when inner, else outside
	protected void project(NanoObj n, float[] c, float border, boolean inner) {
		float[] o = n.getCenter();
		float dist = n.getDomain().getDistance(o, c);
		float target = inner ? border - n.getRadius() : border + n.getRadius();
		if (inner ? dist <= target : dist >= target) return;
		float k = target / dist - 1;
		n.translate((o[0] - c[0]) * k, (o[1] - c[1]) * k, (o[2] - c[2]) * k);
	}
}
