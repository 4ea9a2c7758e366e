package MainLibrary;

import java.util.List;

// Moves and checks a domain's objects, on threads
public abstract class AbstractThreadingStrategy {
	protected MobilityModel m;

	public AbstractThreadingStrategy(MobilityModel m) {
		this.m = m;
	}

	public abstract void move(List<NanoObj> nanoList);

	public abstract void checkCollision(List<NanoObj> objsToCheck);
}
