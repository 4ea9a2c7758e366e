package MainLibrary;

// Prints each binding of a carrier to a node's receptor
public class LigandObserver {
	public void update(NodeObj node, CarrierObj c) {
		System.out.println("t=" + node.getManager().getCurrentTime() + " " + node.assignName() + "-" + node.ID
				+ " bound carrier " + c.ID);
	}
}
