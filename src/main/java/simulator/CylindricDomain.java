/*
 * A cylinder domain along x. getRadius returns the tube radius r, so radial strategies ignore the
 * length h. Its fields are package-private and read directly by the flow model and motion code.
 */
package simulator;

import MainLibrary.AbstractCollisionDomainStrategy;
import MainLibrary.AbstractDomain;
import MainLibrary.MobilityModel;

// A cylinder of length h and radius r around dCenter, axis along x
public abstract class CylindricDomain extends AbstractDomain {
	float h, r;
	float[] center;

	public CylindricDomain(AbstractDomain parentDomain, MobilityModel model, AbstractCollisionDomainStrategy strategy,
			boolean visible, boolean export, float h, float r, float[] dCenter, boolean useOctree) {
		super(parentDomain, model, strategy, visible, export);
		this.h = h;
		this.r = r;
		// dCenter is kept by reference, so changes to that array move the domain.
		center = dCenter;
	}

	@Override
	public float[] getAbsCenter() {
		return center;
	}

	@Override
	public float getRadius() {
		return r;
	}
}
