// Stand-in for the jPCT renderer: a world that only keeps its objects.
package com.threed.jpct;

import java.util.ArrayList;
import java.util.List;

public class World {
	public List<Object3D> objects = new ArrayList<>();

	public void addObject(Object3D o) {
		objects.add(o);
	}
}
