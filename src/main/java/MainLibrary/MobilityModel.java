package MainLibrary;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

// How the objects of a domain move and are checked, step by step
public abstract class MobilityModel {
	public AbstractThreadingStrategy threadingStrategy;

	// {theta, fi} of a uniform random direction
	public float[] getRandomAngles() {
		ThreadLocalRandom r = ThreadLocalRandom.current();
		return new float[] { (float) Math.acos(1 - 2 * r.nextDouble()), (float) (2 * Math.PI * r.nextDouble()) };
	}

	// c is put back outside node
	public void relocateObjs(CarrierObj c, NodeObj node) {
		node.getInnerDomain().getCollisionStrategy().relocateOuterObjs(c, node.getInnerDomain());
	}

	// The inner domains of d's nodes, nodes in heap order
	public List<AbstractDomain> reorderDomain_byHeap(AbstractDomain d) {
		List<NanoObj> nodes = new ArrayList<>();
		for (NanoObj o : d.getObjList())
			if (o instanceof NodeObj) nodes.add(o);
		new HeapSorter().sort(nodes);
		List<AbstractDomain> inner = new ArrayList<>();
		for (NanoObj o : nodes) inner.add(((NodeObj) o).getInnerDomain());
		return inner;
	}
}
