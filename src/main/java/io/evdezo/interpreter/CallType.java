package io.evdezo.interpreter;

/**
 * What a call or reference is made on: the patched method's own target (SELF), a class's statics,
 * an object, or a constructor.
 */
public enum CallType {
    SELF, CLASS, OBJECT, CONSTRUCTOR
}
