package MainLibrary;

// How an object moves in one step
public interface MotionStrategy {
	void move(NanoObj o, MobilityModel m);
}
