// Stand-in for the jPCT renderer: keeps the colour and translation it is given, draws nothing.
package com.threed.jpct;

import java.awt.Color;

public class Object3D {
	public Color color;
	public float[] translation = new float[3];

	public void setCulling(boolean on) {}
	public void setEnvmapped(boolean on) {}
	public void build() {}
	public void compileAndStrip() {}

	public void setAdditionalColor(Color c) {
		color = c;
	}

	public void translate(SimpleVector v) {
		translation[0] += v.x; translation[1] += v.y; translation[2] += v.z;
	}
}
