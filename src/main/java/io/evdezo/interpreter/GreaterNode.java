package io.evdezo.interpreter;

/**
 * The comparison > of its two operands.
 */
public class GreaterNode extends NopNode {

    @Override
    public Object accept(Visitor visitor, Object data) {
        return visitor.visitGreater(this, data);
    }
}
