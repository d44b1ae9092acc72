package io.evdezo.interpreter.json;

/**
 * A request parameter that JSON cannot hold.
 */
public class ParamException extends Exception {

    public ParamException(Throwable cause) {
        super(cause);
    }
}
