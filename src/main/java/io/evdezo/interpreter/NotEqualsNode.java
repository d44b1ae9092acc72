package io.evdezo.interpreter;

/**
 * The comparison != of its two operands.
 */
public class NotEqualsNode extends NopNode {

    @Override
    public Object accept(Visitor visitor, Object data) {
        return visitor.visitNotEquals(this, data);
    }
}
