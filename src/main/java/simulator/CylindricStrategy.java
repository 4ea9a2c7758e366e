/*
 * Keeps objects inside or outside the tube wall by projecting from the point on the axis level
 * with the object, so x never changes.
 */
package simulator;

import MainLibrary.AbstractCollisionDomainStrategy;
import MainLibrary.AbstractDomain;
import MainLibrary.NanoObj;

// Wall of a cylindric domain: objects are moved radially from its axis
public class CylindricStrategy extends AbstractCollisionDomainStrategy {
	@Override
	public void relocateInnerObjs(NanoObj n, AbstractDomain d) {
		project(n, axisPoint(n, d), d.getRadius(), true);
	}

	@Override
	public void relocateOuterObjs(NanoObj n, AbstractDomain d) {
		project(n, axisPoint(n, d), d.getRadius(), false);
	}

	private float[] axisPoint(NanoObj n, AbstractDomain d) {
		// For example, with the axis at y = z = 0 and radius 50, an inner object of radius 2 at
		// (7, 60, 0) moves to (7, 48, 0).
		return new float[] { n.getCenter()[0], d.getAbsCenter()[1], d.getAbsCenter()[2] };
	}
}
