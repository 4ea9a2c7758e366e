/*
 * Checks, on a freshly built simulation, that HUVECs on the vessel wall record their first
 * contact, that macrophage receptors bind matching carriers and keep the rest on their side of the
 * membrane, that points map to receptor quadrants, and that the 3D mode marks each receptor. Each
 * test gets a new Manager from build(), whose random fill is switched off. The nodes and distance
 * helpers read that Manager's first domain.
 */
package MainLibrary;

import static org.junit.Assert.*;

import com.threed.jpct.Object3D;
import simulator.BloodFlowModel;
import simulator.BrownianMotionBloodStream;
import simulator.CD40LCarrier;
import simulator.CylindricBloodVesselDomain;
import simulator.HUVEC;
import simulator.Macrophage;
import simulator.Main;

import java.awt.Color;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class NodeTest {
	private Manager m;
	private CylindricBloodVesselDomain v;

	@Before
	public void build() throws Exception {
		m = Main.build("simulation.properties");
		// The tests depend on the configuration listing the cylindric vessel as its first domain.
		v = (CylindricBloodVesselDomain) m.domains.get(0);
		// no random fill: only the cells a test places, and the inlet's
		((BloodFlowModel) v.getMobilityModel()).totalDesideredCells = 0;
	}

	/**
	 * Keeps the domain's list order, so get(0) and get(7) always pick the same nodes.
	 */
	private static <T> List<T> nodes(Manager m, Class<T> k) {
		List<T> l = new ArrayList<>();
		for (NanoObj o : m.domains.get(0).getObjList())
			if (k.isInstance(o)) l.add(k.cast(o));
		return l;
	}

	/**
	 * Measures in a's domain, so for the inner carrier this is the macrophage's inner metric.
	 */
	private static float distance(NanoObj a, NanoObj b) {
		return a.getDomain().getDistance(a.getCenter(), b.getCenter());
	}

	@Test
	public void huvecRecordsItsFirstContactOnce() {
		List<HUVEC> hs = nodes(m, HUVEC.class);
		assertEquals(8, hs.size());
		for (HUVEC h : hs) {
			// The axial distance plus the cell's own radius equals the vessel radius, so each
			// HUVEC touches the wall from inside.
			assertEquals(v.getRadius(), Math.hypot(h.getCenter()[1], h.getCenter()[2]) + h.getRadius(), 0.5);
			assertEquals(40, h.receptorList.size());
			for (UniversalReceptor r : h.receptorList)
				assertEquals(h.getRadius(), Math.sqrt(r.cx * r.cx + r.cy * r.cy + r.cz * r.cz), 0.5);
			// A value of -1 means no contact has been recorded yet.
			assertEquals(-1L, h.specializedExport().get("firstContact"));
		}
		HUVEC a = hs.get(0);
		// Cloned so the last assertion compares against the starting position and shows the HUVEC
		// never moved.
		float[] c = a.getCenter().clone();
		new CD40LCarrier(v, null, c[0], c[1] - 1000, c[2], 1);
		// a blood cell at a's height, reaching it after step 2
		float speed = ((BloodFlowModel) v.getMobilityModel()).getVelocity(c[1], v.getRadius());
		new CD40LCarrier(v, null, c[0] - 2000 - 2.5f * speed, c[1], c[2], 1)
				.setMotionStrategy(BrownianMotionBloodStream.getInstance());
		m.run(6, 6);
		assertTrue(a.getCollisionCount() >= 2);
		// It stays 1 although the second carrier touches later, so only the first contact is kept.
		assertEquals(1L, a.specializedExport().get("firstContact"));
		// The last HUVEC is out of reach of both carriers.
		assertEquals(-1L, hs.get(7).specializedExport().get("firstContact"));
		assertArrayEquals(c, a.getCenter(), 0);
	}

	@Test
	public void macrophageAssimilatesACarrierTouchingAReceptor() {
		Macrophage mc = nodes(m, Macrophage.class).get(0);
		// Holds the macrophage still, so the receptor coordinates read below stay where the
		// carrier is placed.
		mc.motionStrategy = NoMotion.getInstance();
		int registered = 0;
		// Summing the eight quadrant lists to 40 shows each receptor is registered in exactly one
		// quadrant.
		for (short q = 0; q < 8; q++) registered += mc.receptorService.getQuadrantList(q).size();
		assertEquals(40, registered);
		assertEquals(5, mc.getInnerDomain().getObjList().size());
		assertTrue(mc.specializedExport().isEmpty());
		float[] p = mc.receptorList.get(0).getAbsoluteCoords();
		CD40LCarrier c = new CD40LCarrier(v, null, p[0], p[1], p[2], 1);
		m.run(3, 3);
		assertFalse(v.getObjList().contains(c));
		assertEquals(1, mc.specializedExport().get("Assimilationsv"));
		// Exactly one receptor is taken, the one the carrier was placed on.
		assertEquals(1, mc.receptorList.stream().filter(r -> !r.isFree()).count());
		// a receptor at a given position binds as well
		Macrophage single = new Macrophage(v, 0, 0, 0, 1, List.of(new LigandObserver()));
		single.createSingleReceptor(new float[] { 1200, 0, 1600 }, single.getRadius(), (short) 200, 1);
		new CD40LCarrier(v, null, 1200, 0, 1600, 1);
		// Calling checkCollision on a copy of the list runs collision handling alone, without a
		// simulation step.
		v.getMobilityModel().threadingStrategy.checkCollision(new ArrayList<>(v.getObjList()));
		assertEquals(1, single.informationCount);
	}

	@Test
	public void carriersNotBoundEndOnTheirSideOfTheMembrane() {
		Macrophage mc = new Macrophage(v, 0, 0, 0, 1, List.of(new LigandObserver()));
		mc.createReceptor(1);
		float[] p = mc.receptorList.get(0).getAbsoluteCoords();
		// incompatible, out of reach (the opposite quadrant), compatible, then on the bound receptor
		CD40LCarrier[] cs = { new CD40LCarrier(v, null, p[0], p[1], p[2], 2),
				new CD40LCarrier(v, null, -p[0], -p[1], -p[2], 1), new CD40LCarrier(v, null, p[0], p[1], p[2], 1),
				new CD40LCarrier(v, null, p[0], p[1], p[2], 1) };
		// Placed in the macrophage's own inner domain, 1900 from its centre, to test the inner
		// side.
		CD40LCarrier inner = new CD40LCarrier(mc.getInnerDomain(), mc, 0, 0, 1900, 1);
		v.getMobilityModel().threadingStrategy.checkCollision(new ArrayList<>(v.getObjList()));
		// Only cs[2] binds: cs[0] has the wrong type, cs[1] is mirrored through the centre, and
		// cs[3] arrives at a receptor already bound.
		assertEquals(1, mc.informationCount);
		assertFalse(v.getObjList().contains(cs[2]));
		for (int i : new int[] { 0, 1, 3 })
			assertEquals(mc.getRadius() + cs[i].getRadius(), distance(cs[i], mc), 0.5);
		// The inner carrier is kept inside, touching the membrane from within.
		assertEquals(mc.getRadius() - inner.getRadius(), distance(inner, mc), 0.5);
	}

	@Test
	public void quadrantOfAPoint() {
		ReceptorService s = new ReceptorService();
		assertEquals(0, s.getQuadrant(0.1f, 0.1f));
		assertEquals(3, s.getQuadrant(-0.1f, 0.1f));
		assertEquals(6, s.getQuadrant(3.5f, 2f));
		Macrophage mc = new Macrophage(v, 100, 0, 0, 1, List.of(new LigandObserver()));
		// The carrier's offset from the macrophage is (-10, 10, -10), which the service maps to
		// quadrant 5.
		assertEquals(5, s.getQuadrantForCarrier(mc, new CD40LCarrier(v, null, 90, 10, -10, 1)));
	}

	@Test
	public void threeDMarksEachMacrophageReceptorInItsQuadrantColour() throws Exception {
		Path p = Files.createTempFile("threeD", ".properties");
		// Relies on the properties file containing the literal text threeD=false.
		Files.writeString(p, Files.readString(Path.of("simulation.properties")).replace("threeD=false", "threeD=true"));
		Manager m3 = Main.build(p.toString());
		assertEquals(List.of(m3.domains.get(0)), new ArrayList<>(m3.engine.domains));
		Color[] colours = { Color.WHITE, Color.black, Color.cyan, Color.DARK_GRAY, Color.green, Color.magenta,
				Color.orange, Color.yellow };
		// One mark per receptor is expected, in the order macrophages and their receptors are
		// listed.
		Iterator<Object3D> marks = m3.engine.world.objects.iterator();
		for (Macrophage mc : nodes(m3, Macrophage.class))
			for (UniversalReceptor r : mc.receptorList) {
				Object3D o = marks.next();
				assertArrayEquals(r.getAbsoluteCoords(), o.translation, 0.01f);
				// The mark's colour is the quadrant colour, looked up with the receptor's fi and
				// theta.
				assertEquals(colours[mc.receptorService.getQuadrant(r.fi, r.theta)], o.color);
			}
		assertFalse(marks.hasNext());
		// Runs a short simulation to show 3D mode steps without throwing.
		m3.run(2, 1);
	}
}
