/*
 * Moves each object of its sublist once with the given model, then counts the latch down in
 * finally, so the waiting caller resumes even after an exception.
 */
package simulator;

import MainLibrary.MobilityModel;
import MainLibrary.NanoObj;

import java.util.List;
import java.util.concurrent.CountDownLatch;

// Moves a slice of the objects
public class FlowModelMoveThread2Timesteps implements Runnable {
	private List<NanoObj> list;
	private CountDownLatch latch;
	private MobilityModel m;

	public FlowModelMoveThread2Timesteps(List<NanoObj> list, CountDownLatch latch, MobilityModel m) {
		this.list = list;
		this.latch = latch;
		this.m = m;
	}

	@Override
	public void run() {
		try {
			// A node's move also moves its inner objects.
			for (NanoObj o : list) o.move(m);
		} finally {
			latch.countDown();
		}
	}
}
