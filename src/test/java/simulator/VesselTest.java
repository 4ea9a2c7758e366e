/*
 * Exercises the blood vessel and its flow model: the printed run report, filling, emission,
 * movement and removal of cells, overlap checks on placement, the emission period, and
 * multithreaded collision counting. Each test builds a fresh Manager with the random fill left on.
 * vessel() makes a separate vessel whose period depends on the Manager's time unit, and cell()
 * places a carrier in v that follows the blood stream.
 */
package simulator;

import static org.junit.Assert.*;

import MainLibrary.Manager;
import MainLibrary.NanoObj;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.junit.Before;
import org.junit.Test;

public class VesselTest {
	private Manager m;
	private CylindricBloodVesselDomain v;

	@Before
	public void build() throws Exception {
		m = Main.build("simulation.properties");
		v = (CylindricBloodVesselDomain) m.domains.get(0);
	}

	private CylindricBloodVesselDomain vessel(int cells) {
		return new CylindricBloodVesselDomain(null, new BloodFlowModel(cells, 50, 0.1f), new CylindricStrategy(),
				false, true, 100000, 5000, new float[3], false);
	}

	private CD40LCarrier cell(float x, float y) {
		CD40LCarrier c = new CD40LCarrier(v, null, x, y, 0, 1);
		c.setMotionStrategy(BrownianMotionBloodStream.getInstance());
		return c;
	}

	@Test
	public void runPrintsFillCountDeathsAndNodes() {
		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		// System.out is restored in the finally block, so a failing run does not leave later tests
		// writing into the buffer.
		System.setOut(new PrintStream(buf));
		try {
			m.run(100, 50);
		} finally {
			System.setOut(out);
		}
		String s = buf.toString();
		// (?s) lets .* span the lines after the opening count line.
		assertTrue(s, s.matches("(?s)Blood Vessel Domain: \\d+ blood cells\n.*"));
		// each of the two exports: the vessel's line and one line per HUVEC
		assertEquals(2, s.split("Typev=DeathCounter").length - 1);
		// 2 exports times 8 HUVECs gives 16 node lines.
		assertEquals(16, s.split("Type=Node").length - 1);
	}

	@Test
	public void bloodFlowFillsEmitsMovesAndKills() {
		// One cell sits 10 short of the outlet, one has its centre on the wall, and one is on the
		// axis.
		CD40LCarrier atOutlet = cell(v.h / 2 - 10, 0), inWall = cell(0, v.r), onAxis = cell(10000, 0);
		m.run(7, 100);
		assertFalse(v.getObjList().contains(atOutlet));
		assertTrue(v.destroyedCell > 0);
		// The wall cell is moved so its whole body lies inside the radius.
		assertTrue(Math.hypot(inWall.getCenter()[1], inWall.getCenter()[2]) + inWall.getRadius() <= v.r + 0.01);
		// the axis is in the plug: maxVelocity each step
		assertEquals(350, onAxis.getCenter()[0] - 10000, 50);
		int nearInlet = 0;
		for (NanoObj o : v.getObjList())
			if (o instanceof CD40LCarrier && o.getCenter()[0] < -v.h / 2 + 300) nearInlet++;
		// emitted at step 4 only (period 4); the first filled cell stays at -h/2 + 500 and beyond
		assertEquals(1, nearInlet);
	}

	@Test
	public void isFreeSpaceRefusesOverlapUnlessMandatory() {
		// With a at the origin, a carrier 1000 away is free and one 999 away is not, so touching
		// exactly at the radius sum counts as free.
		CD40LCarrier a = new CD40LCarrier(v, null, 0, 0, 0, 1);
		ArrayList<NanoObj> before = new ArrayList<>(List.of(a));
		assertTrue(v.isFreeSpace(before, new CD40LCarrier(v, null, 1000, 0, 0, 1)));
		assertFalse(v.isFreeSpace(before, new CD40LCarrier(v, null, 999, 0, 0, 1)));
		CD40LCarrier b = new CD40LCarrier(v, null, 10, 0, 0, 1);
		b.setMandatoryCreation(true);
		long dead = v.destroyedCell;
		// A mandatory carrier is always placed; the overlapping cell is removed and counted as
		// destroyed.
		assertTrue(v.isFreeSpace(before, b));
		assertFalse(v.getObjList().contains(a));
		assertEquals(dead + 1, v.destroyedCell);
	}

	@Test
	public void emissionPeriodAndItsClamp() {
		m.configWrapper.timeUnit = 1000;
		assertEquals(442, vessel(100).thresholdEmission);
		m.configWrapper.timeUnit = 1000000000L;
		// A huge time unit drives the period below 1, and it is clamped to 1.
		assertEquals(1, vessel(100).thresholdEmission);
	}

	@Test
	public void checkCollisionRecordsEachOverlapOnce() {
		CylindricBloodVesselDomain d = vessel(1);
		// A fixed seed makes the layout repeatable.
		Random r = new Random(7);
		// The count scales with the processor count and leaves a remainder of 5, so every thread
		// gets work and the split is uneven.
		for (int i = 12 * Runtime.getRuntime().availableProcessors() + 5; i > 0; i--)
			new CD40LCarrier(d, null, r.nextFloat() * 20000, r.nextFloat() * 3000, r.nextFloat() * 3000, 1);
		List<NanoObj> objs = new ArrayList<>(d.getObjList());
		d.getMobilityModel().threadingStrategy.checkCollision(objs);
		for (NanoObj a : objs) {
			int overlaps = 0;
			for (NanoObj b : objs)
				if (a != b && d.getDistance(a.getCenter(), b.getCenter()) < a.getRadius() + b.getRadius()) overlaps++;
			assertEquals(overlaps, a.getCollisionCount());
		}
	}

	/**
	 * The timeout proves checkCollision returns instead of waiting forever when its threads throw.
	 */
	@Test(timeout = 10000)
	public void checkCollisionReturnsWhenItsThreadsFail() {
		CylindricBloodVesselDomain d = vessel(1);
		for (int i = 0; i < 40; i++) new CD40LCarrier(d, null, i * 100, 0, 0, 1);
		// Without a collision strategy every collision test in the worker threads fails.
		d.setCollisionStrategy(null);
		d.getMobilityModel().threadingStrategy.checkCollision(new ArrayList<>(d.getObjList()));
	}
}
