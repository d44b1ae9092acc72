package io.evdezo.interpreter;

/**
 * A value converted for a named type, with the class that type stands for.
 */
public class TypedValue2 {

    private final Class type;
    private final Object value;

    public TypedValue2(Evaluator evaluator, Class type, Object value) {
        this.type = type;
        this.value = value;
    }

    public Class getType() {
        return type;
    }

    public Object getValue() {
        return value;
    }
}
