/*
 * Works on a worker thread over objects [from, to) and skips anything that is not a node. For each
 * node, it hands every inner carrier whose outer edge reaches the membrane to
 * checkIncomingCarrier, then counts the latch down in finally.
 */
package simulator;

import MainLibrary.AbstractDomain;
import MainLibrary.CarrierObj;
import MainLibrary.NanoObj;
import MainLibrary.NodeObj;

import java.util.List;
import java.util.concurrent.CountDownLatch;

// Each carrier inside a node that reaches the membrane goes to the node
public class CheckInnerDomainCollisionThread implements Runnable {
	private int from, to;
	private AbstractDomain active;
	private List<NanoObj> objs;
	private CountDownLatch latch;

	public CheckInnerDomainCollisionThread(int from, int to, AbstractDomain active, List<NanoObj> objs,
			CountDownLatch latch) {
		this.from = from;
		this.to = to;
		this.active = active;
		this.objs = objs;
		this.latch = latch;
	}

	@Override
	public void run() {
		try {
			for (int i = from; i < to; i++) {
				if (!(objs.get(i) instanceof NodeObj)) continue;
				NodeObj n = (NodeObj) objs.get(i);
				// For example, a carrier of radius 5 at distance 96 from a node of radius 100
				// touches, since 101 >= 100. Because the test is >=, exactly touching also counts.
				for (NanoObj o : n.getInnerDomain().getObjList())
					if (o instanceof CarrierObj
							&& active.getDistance(o.getCenter(), n.getCenter()) + o.getRadius() >= n.getRadius())
						n.checkIncomingCarrier((CarrierObj) o);
			}
		} finally {
			latch.countDown();
		}
	}
}
