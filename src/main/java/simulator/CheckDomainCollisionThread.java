/*
 * Works on a worker thread over inner domains [from, to) of a list such as the one
 * reorderDomain_byHeap returns. Each entry is cast to SphericalDomain to reach its host node, and
 * every given carrier that overlaps that node is handed to checkIncomingCarrier. The latch is
 * counted down in finally, so the waiting thread always resumes.
 */
package simulator;

import MainLibrary.AbstractDomain;
import MainLibrary.CarrierObj;
import MainLibrary.MobilityModel;
import MainLibrary.NodeObj;
import MainLibrary.SphericalDomain;

import java.util.List;
import java.util.concurrent.CountDownLatch;

// Each carrier of the active domain that overlaps the host of an inner domain goes to that host
public class CheckDomainCollisionThread implements Runnable {
	private int from, to;
	private List<AbstractDomain> domains;
	private AbstractDomain active;
	private List<CarrierObj> carriers;
	private CountDownLatch latch;

	public CheckDomainCollisionThread(int from, int to, List<AbstractDomain> domains, MobilityModel m,
			AbstractDomain active, List<CarrierObj> carriers, CountDownLatch latch) {
		this.from = from;
		this.to = to;
		this.domains = domains;
		this.active = active;
		this.carriers = carriers;
		this.latch = latch;
	}

	@Override
	public void run() {
		try {
			for (int i = from; i < to; i++) {
				NodeObj host = ((SphericalDomain) domains.get(i)).getNode();
				// Every carrier is tested against every host in the slice, so the work grows with
				// carriers times hosts. A carrier that overlaps two hosts is handed to both.
				for (CarrierObj c : carriers)
					if (active.getDistance(c.getCenter(), host.getCenter()) < c.getRadius() + host.getRadius())
						host.checkIncomingCarrier(c);
			}
		} finally {
			latch.countDown();
		}
	}
}
