/*
 * A concrete receptor with no behaviour of its own; it passes every argument to UniversalReceptor.
 */
package MainLibrary;

public class Receptor extends UniversalReceptor {
	public Receptor(NodeObj node, boolean canDownload, float[] relCoords, float theta, float fi,
			short radius, int type, EventHandler eventHandler) {
		super(node, canDownload, relCoords, theta, fi, radius, type, eventHandler);
	}
}
