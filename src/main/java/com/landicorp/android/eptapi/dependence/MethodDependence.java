/*
 * Method entry whose parent name stores its owning class name, plus an optional signature that
 * lets lookups tell overloads with the same name apart.
 */
package com.landicorp.android.eptapi.dependence;

public class MethodDependence extends Dependence {

    public String signature;

    public MethodDependence(String className, String methodName) {
        super("method", methodName);
        setParentName(className);
    }


    /**
     * Looks the owning class up by parent name through DependenceResolver.INSTANCE; the cast
     * assumes that resolver returns a ClassDependence.
     */
    public ClassDependence findClassDependence() {
        String className = getClassName();
        DependenceResolver resolver = DependenceResolver.INSTANCE;
        ClassDependence classDependence = (ClassDependence) resolver.getClassDependence(className);
        return classDependence;
    }

    public String getClassName() {
        return getParentName();
    }

    public String getSignature() {
        return signature;
    }

    /**
     * An empty signature counts as none, so such a method takes the unsigned path in overload
     * lookup.
     */
    public boolean hasSignature() {
        return signature != null && !"".equals(signature);
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }


}
