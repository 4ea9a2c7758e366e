/*
 * Counts removals in destroyedCell under the vessel's lock. refreshBloodCellsCounter prints how
 * many carriers are active and resets that count.
 */
package simulator;

import MainLibrary.LivingObjObserver;
import MainLibrary.NanoObj;

// Counts the objects leaving the vessel in its destroyedCell
public class LivingBloodObjObserver extends LivingObjObserver {
	private CylindricBloodVesselDomain vessel;

	public LivingBloodObjObserver(CylindricBloodVesselDomain vessel) {
		super(vessel);
		this.vessel = vessel;
	}

	@Override
	public void objRemoved(NanoObj o) {
		// Every removal is counted, whether the object is a carrier or not.
		super.objRemoved(o);
		synchronized (vessel) {
			vessel.destroyedCell++;
		}
	}

	public void refreshBloodCellsCounter() {
		System.out.println(vessel.getType() + ": " + activeCarrierList.size() + " blood cells");
		vessel.resetDeadCounter();
	}
}
