package io.evdezo.interpreter;

/**
 * Adds or joins its two operands.
 */
public class AddNode extends NopNode {

    @Override
    public Object accept(Visitor visitor, Object data) {
        return visitor.visitAdd(this, data);
    }
}
