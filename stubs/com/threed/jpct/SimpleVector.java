// Stand-in for the jPCT renderer (not served by any registry here): a plain 3D vector.
package com.threed.jpct;

public class SimpleVector {
	public float x, y, z;

	public SimpleVector(float[] v) {
		x = v[0]; y = v[1]; z = v[2];
	}
}
