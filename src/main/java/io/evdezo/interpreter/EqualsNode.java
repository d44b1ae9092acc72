package io.evdezo.interpreter;

/**
 * The comparison == of its two operands.
 */
public class EqualsNode extends NopNode {

    @Override
    public Object accept(Visitor visitor, Object data) {
        return visitor.visitEquals(this, data);
    }
}
