package io.evdezo.interpreter;

/**
 * The comparison >= of its two operands.
 */
public class GreaterEqualsNode extends NopNode {

    @Override
    public Object accept(Visitor visitor, Object data) {
        return visitor.visitGreaterEquals(this, data);
    }
}
