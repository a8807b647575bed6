/*
 * Holds one class entry: its own module dependents, with the tag "class" passed to Dependence,
 * plus a mutable list of its method entries that the XML loader fills directly.
 */
package com.landicorp.android.eptapi.dependence;

import java.util.ArrayList;
import java.util.List;

public class ClassDependence extends Dependence{

	public List<MethodDependence> methodDependences = new ArrayList<MethodDependence>();
	public ClassDependence(String name) {
		super("class", name);
	}
	public List<MethodDependence> getMethodDependences() {
		return methodDependences;
	}
}
