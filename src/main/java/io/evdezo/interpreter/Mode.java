/*
 * An enum with the one constant DEFAULT and no other members.
 */
package io.evdezo.interpreter;

public enum Mode {
    DEFAULT
}
