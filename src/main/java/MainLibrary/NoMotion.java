/*
 * A shared, stateless strategy that leaves objects in place; it is the default for every NanoObj.
 */
package MainLibrary;

public class NoMotion implements MotionStrategy {
	private static final NoMotion instance = new NoMotion();

	public static NoMotion getInstance() {
		return instance;
	}

	@Override
	public void move(NanoObj o, MobilityModel m) {}
}
