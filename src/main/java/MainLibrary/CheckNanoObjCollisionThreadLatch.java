/*
 * Works on a worker thread over indices [from, to) of a list sorted by getAbsDistanceMinusRadius.
 * Each object is pushed back inside the domain border, then tested only against later objects that
 * can still reach it. The latch is counted down in finally, so the waiting caller resumes even if
 * a check throws.
 */
package MainLibrary;

import java.util.List;
import java.util.concurrent.CountDownLatch;

// Phase A on objs[from, to) of a heap-sorted list: border, then overlaps with the objects after each
public class CheckNanoObjCollisionThreadLatch implements Runnable {
	private int from, to;
	private List<NanoObj> objs;
	private AbstractDomain domain;
	private CountDownLatch latch;

	public CheckNanoObjCollisionThreadLatch(int from, int to, List<NanoObj> objs, MobilityModel m,
			AbstractDomain domain, CountDownLatch latch) {
		this.from = from;
		this.to = to;
		this.objs = objs;
		this.domain = domain;
		this.latch = latch;
	}

	@Override
	public void run() {
		try {
			for (int i = from; i < to; i++) {
				NanoObj o = objs.get(i);
				domain.handleBoundCollision(o);
				// Sorted order lets the scan stop early: for o at distance 10 with radius 2 (reach
				// 12), a p at 15 with radius 2 gives 13 > 12 and ends it. Testing only j > i
				// queues each pair once.
				for (int j = i + 1; j < objs.size()
						&& objs.get(j).getAbsDistanceMinusRadius() <= o.getAbsDistancePlusRadius(); j++) {
					NanoObj p = objs.get(j);
					if (domain.getDistance(o.getCenter(), p.getCenter()) < o.getRadius() + p.getRadius())
						domain.addCollision(o, p);
				}
			}
		} finally {
			latch.countDown();
		}
	}
}
