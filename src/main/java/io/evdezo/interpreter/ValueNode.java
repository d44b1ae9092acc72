package io.evdezo.interpreter;

/**
 * Pushes the literal in "value".
 */
public class ValueNode extends NopNode {

    @Override
    public Object accept(Visitor visitor, Object data) {
        return visitor.visitValue(this, data);
    }
}
