package io.evdezo.interpreter.json;

/**
 * Malformed JSON or a missing or mistyped value.
 */
public class JsonException extends RuntimeException {

    public JsonException(Throwable cause) {
        super(cause);
    }
}
