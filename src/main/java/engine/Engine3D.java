package engine;

import MainLibrary.AbstractDomain;
import com.threed.jpct.World;

import java.util.LinkedHashSet;
import java.util.Set;

// 3D view of the run: the world and the domains drawn in it
public class Engine3D {
	public World world = new World();
	public Set<AbstractDomain> domains = new LinkedHashSet<>();

	public void addWrapper3DDomain(AbstractDomain d) {
		domains.add(d);
	}
}
