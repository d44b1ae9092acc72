/*
 * Holds the context of one replaced call: the patched method, its declaring class, the receiver
 * and the arguments. The nested builder creates a single instance up front, fills it field by
 * field and hands that same object out. Any field that is never set stays null.
 */
package io.evdezo.pebbletracesdk.codepatch;

import java.lang.reflect.Method;

/**
 * The call a patch replaces: the patched method, its receiver (or class when static) and its
 * arguments.
 */
public class PatchJoinPoint {

    private Class classOfMethod;
    private Method method;
    private Object target;
    private Object[] args;

    public Class getClassOfMethod() {
        return this.classOfMethod;
    }

    public Method getMethod() {
        return this.method;
    }

    public Object getTarget() {
        return this.target;
    }

    /**
     * The array the caller passed, not a copy.
     */
    public Object[] getArgs() {
        // Changing an element here changes the caller's array too.
        return this.args;
    }

    public static class PatchJoinPointBuilder {

        /**
         * The builder owns exactly one join point from the moment it is created, so every setter
         * writes into the object that toPatchJoinPoint later returns.
         */
        private final PatchJoinPoint joinPoint = new PatchJoinPoint();

        public PatchJoinPointBuilder setClassOfMethod(Class cls) {
            this.joinPoint.classOfMethod = cls;
            return this;
        }

        public PatchJoinPointBuilder setMethod(Method method) {
            this.joinPoint.method = method;
            return this;
        }

        public PatchJoinPointBuilder setTarget(Object target) {
            this.joinPoint.target = target;
            return this;
        }

        public PatchJoinPointBuilder setArguments(Object[] args) {
            this.joinPoint.args = args;
            return this;
        }

        /**
         * Each call returns the same instance. A setter called afterwards still changes an object
         * that was already handed out.
         */
        public PatchJoinPoint toPatchJoinPoint() {
            return this.joinPoint;
        }
    }
}
