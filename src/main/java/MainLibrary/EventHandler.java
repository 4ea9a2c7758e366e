package MainLibrary;

// Passes a node's receptor events to the node
public class EventHandler {
	private NodeObj node;

	public EventHandler(NodeObj node) {
		this.node = node;
	}

	public void download() {
		node.informationCount++;
		node.decode();
	}
}
