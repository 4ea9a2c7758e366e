/*
 * Sorts receptors into eight lists, so a carrier need only be matched against the receptors of its
 * own eighth of the node.
 */
package MainLibrary;

import java.util.ArrayList;
import java.util.List;

// A node's receptors by quadrant: fi in four quarters, times theta below or above pi/2
public class ReceptorService {
	private List<ArrayList<UniversalReceptor>> quadrants = new ArrayList<>();

	public ReceptorService() {
		for (int q = 0; q < 8; q++) quadrants.add(new ArrayList<>());
	}

	public short getQuadrant(float fi, float theta) {
		// fi is wrapped into [0, 2pi) and split into quarters, with min(3, ...) catching rounding
		// at the top. For example, fi = -pi/4 wraps to 7pi/4, giving quarter 3, and theta 2 (above
		// pi/2) then gives list 7.
		double f = fi % (2 * Math.PI);
		if (f < 0) f += 2 * Math.PI;
		int q = Math.min(3, (int) (f / (Math.PI / 2)));
		return (short) (theta < Math.PI / 2 ? q : q + 4);
	}

	public void addReceptor(UniversalReceptor r) {
		quadrants.get(getQuadrant(r.fi, r.theta)).add(r);
	}

	public ArrayList<UniversalReceptor> getQuadrantList(short q) {
		return quadrants.get(q);
	}

	public short getQuadrantForCarrier(NodeObj node, CarrierObj c) {
		float[] n = node.getCenter(), p = c.getCenter();
		float x = p[0] - n[0], y = p[1] - n[1], z = p[2] - n[2];
		// Uses the direction from the node centre to the carrier. A carrier exactly at the centre
		// gives r 0 and a NaN theta, which falls into the upper four lists.
		float[] a = node.convertSphericalAngles(x, y, z, (float) Math.sqrt(x * x + y * y + z * z));
		return getQuadrant(a[0], a[1]);
	}
}
