package io.evdezo.interpreter;

/**
 * A node of a parsed patch that a Visitor can run.
 */
public interface Executable {

    Object accept(Visitor visitor, Object data);
}
