package MainLibrary;

import java.util.HashMap;
import java.util.Map;

// Idle state of a node: idle() every step, encode() once its execution time has passed
public class nIdle {
	private NodeObj node;
	private long start;
	private int executionTime;

	public nIdle(NodeObj node) {
		this.node = node;
		start = node.getManager().getCurrentTime();
	}

	public void setExecutionTime(int t) {
		executionTime = t;
	}

	private long elapsed() {
		return node.getManager().getCurrentTime() - start;
	}

	public void execute() {
		node.idle();
		if (elapsed() >= executionTime) node.encode();
	}

	public Map<Object, Object> export() {
		Map<Object, Object> m = new HashMap<>();
		m.put("State", "nIdle");
		m.put("StateSteps", elapsed());
		return m;
	}
}
