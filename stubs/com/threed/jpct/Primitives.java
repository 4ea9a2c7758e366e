// Stand-in for the jPCT renderer: the box is a bare Object3D.
package com.threed.jpct;

public class Primitives {
	public static Object3D getBox(float scale, float scaleHeight) {
		return new Object3D();
	}
}
