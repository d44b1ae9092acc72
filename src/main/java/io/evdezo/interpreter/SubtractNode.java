package io.evdezo.interpreter;

/**
 * Subtracts its second operand from its first.
 */
public class SubtractNode extends NopNode {

    @Override
    public Object accept(Visitor visitor, Object data) {
        return visitor.visitSubtract(this, data);
    }
}
