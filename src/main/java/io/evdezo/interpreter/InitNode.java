package io.evdezo.interpreter;

/**
 * The initialisation of a for loop.
 */
public class InitNode extends NopNode {

    @Override
    public Object accept(Visitor visitor, Object data) {
        return visitor.visitInit(this, data);
    }
}
