/*
 * Abstract base for a patch bound to one class and method. The constructor stores both and calls
 * initialize, which caches the method's name and parameter types for the subclasses'
 * isApplicableForMethod checks; apply runs the patch for a join point.
 */
package io.evdezo.pebbletracesdk.codepatch.patch;

import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;

import java.lang.reflect.Method;

public abstract class Patch {

    protected Class classForPatch;
    protected Method methodForPatch;
    protected String methodName;
    protected Class[] methodParameterTypes;

    public Patch(Class cls, Method method) {
        this.classForPatch = cls;
        this.methodForPatch = method;
        initialize();
    }

    public abstract Object apply(PatchJoinPoint patchJoinPoint);

    public Class getClassForPatch() {
        return this.classForPatch;
    }

    public Method getMethodForPatch() {
        return this.methodForPatch;
    }

    protected void initialize() {
        this.methodName = this.methodForPatch.getName();
        this.methodParameterTypes = this.methodForPatch.getParameterTypes();
    }

    public abstract boolean isApplicableForMethod(String str, Class[] clsArr);
}
