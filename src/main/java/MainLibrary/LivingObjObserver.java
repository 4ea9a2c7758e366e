package MainLibrary;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

// Told of each object entering or leaving a domain
public class LivingObjObserver {
	public List<CarrierObj> activeCarrierList = new CopyOnWriteArrayList<>();

	public LivingObjObserver(AbstractDomain d) {}

	public void objAdded(NanoObj o) {
		if (o instanceof CarrierObj) activeCarrierList.add((CarrierObj) o);
	}

	public void objRemoved(NanoObj o) {
		activeCarrierList.remove(o);
	}
}
