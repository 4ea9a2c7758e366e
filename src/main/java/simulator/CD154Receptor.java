/*
 * A receptor subtype with no behaviour of its own. The carrier type it binds is the type argument,
 * checked in UniversalReceptor.
 */
package simulator;

import MainLibrary.EventHandler;
import MainLibrary.NodeObj;
import MainLibrary.Receptor;

public class CD154Receptor extends Receptor {
	public CD154Receptor(NodeObj node, boolean canDownload, float[] relCoords, float theta, float fi,
			short radius, int type, EventHandler eventHandler) {
		super(node, canDownload, relCoords, theta, fi, radius, type, eventHandler);
	}
}
