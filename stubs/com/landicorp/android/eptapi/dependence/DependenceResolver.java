/*
 * Stand-in for the payment terminal's device SDK: the type of the table of which terminal module
 * versions each SDK class and method needs; DefaultDependenceResolver (kept from the SDK) is it.
 */
package com.landicorp.android.eptapi.dependence;

import java.util.List;
import java.util.Set;

public interface DependenceResolver {
    DependenceResolver INSTANCE = DefaultDependenceResolver.getInstance();

    ClassDependence getClassDependence(String className);

    MethodDependence getMethodDependence(String className, String methodName, String signature);

    List<Dependence> getAllDependences();

    Set<String> getAllModuleNames();

    void loadDependenceXml(String dependenceXml) throws Exception;
}
