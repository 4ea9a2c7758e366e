/*
 * A carrier subtype that adds nothing; like any CarrierObj, its radius comes from carrierRadius.
 */
package simulator;

import MainLibrary.AbstractDomain;
import MainLibrary.CarrierObj;
import MainLibrary.NodeObj;

public class CD40LCarrier extends CarrierObj {
	public CD40LCarrier(AbstractDomain d, NodeObj owner, float x, float y, float z, int type) {
		super(d, owner, x, y, z, type);
	}
}
