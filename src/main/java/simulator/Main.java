/*
 * Builds one cylindrical vessel centred at the origin, with a blood-flow model and a wall
 * strategy, and registers it on a new Manager. It then fills the vessel with HUVEC nodes along the
 * wall and Macrophage nodes in a row from the inlet end, and main runs it for the configured
 * number of steps.
 */
package simulator;

import MainLibrary.ConfigWrapper;
import MainLibrary.LigandObserver;
import MainLibrary.Manager;

import java.io.IOException;
import java.util.List;

// Builds the blood-vessel scenario from a settings file and runs it
public class Main {
	public static Manager build(String file) throws IOException {
		ConfigWrapper c = new ConfigWrapper(file);
		Manager m = new Manager(c);
		// Each get throws if its key is missing, so the file must hold every key read here.
		float h = c.get("vesselLength"), R = c.get("vesselRadius");
		CylindricBloodVesselDomain v = new CylindricBloodVesselDomain(null,
				new BloodFlowModel((int) c.get("totalCells"), c.get("maxVelocity"), c.get("plugRatio")),
				new CylindricStrategy(), true, true, h, R, new float[3], false);
		m.addDomain(v);
		List<LigandObserver> obs = List.of(new LigandObserver());
		int receptors = (int) c.get("receptors");
		// HUVECs touch the wall, spread along and around it
		int n = (int) c.get("huvecs");
		// A centre distance of R minus the node radius places each HUVEC against the wall. The n
		// nodes are spaced evenly in x and by 2pi/n in angle; for example, 4 nodes sit at 0, 90,
		// 180 and 270 degrees.
		float p = R - c.get("2-nodeRadius");
		for (int i = 0; i < n; i++) {
			double a = 2 * Math.PI * i / n;
			new HUVEC(v, -h / 2 + h * (i + 0.5f) / n, (float) (p * Math.cos(a)), (float) (p * Math.sin(a)), 2, obs)
					.createReceptor(receptors);
		}
		// Macrophages off-axis, one after another from the inlet
		n = (int) c.get("macrophages");
		float r = c.get("1-nodeRadius");
		for (int i = 0; i < n; i++) {
			// Spaced 3r apart from x = -h/2, at y = -R/2; for example, r = 10 puts the first two
			// at -h/2 + 30 and -h/2 + 60.
			Macrophage mc = new Macrophage(v, -h / 2 + 3 * r * (i + 1), -R / 2, 0, 1, obs);
			mc.createReceptor(receptors);
			mc.createCarriers((int) c.get("carriers"));
		}
		return m;
	}

	public static void main(String[] args) throws IOException {
		// With no argument, it reads simulation.properties from the working directory.
		Manager m = build(args.length > 0 ? args[0] : "simulation.properties");
		m.run((long) m.configWrapper.get("steps"), (long) m.configWrapper.get("exportInterval"));
	}
}
