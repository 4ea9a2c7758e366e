/*
 * Projects objects onto a sphere of the domain radius plus margin around its centre. For example,
 * radius 100 and margin 5 keep an inner object of radius 2 within 103 of the centre.
 */
package MainLibrary;

// Border of a spherical domain, widened by margin
public class InnerSphericalStrategy extends AbstractCollisionDomainStrategy {
	private int margin;

	public InnerSphericalStrategy(int margin) {
		this.margin = margin;
	}

	@Override
	public void relocateInnerObjs(NanoObj n, AbstractDomain d) {
		project(n, d.getAbsCenter(), d.getRadius() + margin, true);
	}

	@Override
	public void relocateOuterObjs(NanoObj n, AbstractDomain d) {
		project(n, d.getAbsCenter(), d.getRadius() + margin, false);
	}
}
