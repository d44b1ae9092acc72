package io.evdezo.interpreter;

/**
 * A for loop over its Init, Condition and Update children and a body.
 */
public class ForNode extends NopNode {

    @Override
    public Object accept(Visitor visitor, Object data) {
        return visitor.visitFor(this, data);
    }
}
