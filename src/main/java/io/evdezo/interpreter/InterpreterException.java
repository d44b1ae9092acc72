package io.evdezo.interpreter;

/**
 * Patch statements that cannot be read into nodes.
 */
public class InterpreterException extends Exception {

    public InterpreterException(String message, Throwable cause) {
        super(message, cause);
    }
}
