/*
 * Drives the simulation loop. At each step it visits every top-level domain in insertion order: it
 * triggers the domain, moves and checks a snapshot of its objects through the threading strategy,
 * then runs each node's state. At export intervals it prints the domain's and the nodes' export
 * maps. The constructor registers itself as the static current manager, which every domain's
 * getManager returns.
 */
package MainLibrary;

import engine.Engine3D;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

// Runs the top-level domains step by step
public class Manager {
	static Manager current;
	public ConfigWrapper configWrapper;
	public Engine3D engine = new Engine3D();
	public boolean is3DEnable;
	public List<AbstractDomain> domains = new ArrayList<>();
	private long currentTime;

	public Manager(ConfigWrapper c) {
		configWrapper = c;
		is3DEnable = Boolean.parseBoolean(c.p.getProperty("threeD", "false").trim());
		current = this;
	}

	public long getCurrentTime() {
		return currentTime;
	}

	public void addDomain(AbstractDomain d) {
		domains.add(d);
		d.initializeWrapper3D(this);
	}

	public void run(long steps, long exportInterval) {
		// Time starts at 1, so with exportInterval 10, exports happen at steps 10, 20 and so on.
		// An exportInterval of 0 throws ArithmeticException at the modulo.
		for (currentTime = 1; currentTime <= steps; currentTime++) {
			for (AbstractDomain d : domains) {
				d.trigger();
				// The copy fixes which objects this step handles; objects added during the step
				// wait for the next one.
				List<NanoObj> list = new ArrayList<>(d.getObjList());
				d.getMobilityModel().threadingStrategy.move(list);
				d.getMobilityModel().threadingStrategy.checkCollision(list);
				for (NanoObj o : list)
					if (o instanceof NodeObj) ((NodeObj) o).getState().execute();
				if (currentTime % exportInterval != 0) continue;
				if (d.export) System.out.println(d.export());
				for (NanoObj o : list) {
					if (!(o instanceof NodeObj)) continue;
					Map<Object, Object> m = ((NodeObj) o).specializedExport();
					if (!m.isEmpty()) System.out.println(m);
				}
			}
		}
	}
}
