/*
 * A tree node whose evaluation is done entirely by the visitor's visitAndShort method.
 */
package io.evdezo.interpreter;

/**
 * Short-circuit &&.
 */
public class AndShortNode extends NopNode {

    @Override
    public Object accept(Visitor visitor, Object data) {
        return visitor.visitAndShort(this, data);
    }
}
