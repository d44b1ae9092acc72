/*
 * The visitor's visitOrShort method decides how this node's children run.
 */
package io.evdezo.interpreter;

/**
 * Short-circuit ||.
 */
public class OrShortNode extends NopNode {

    @Override
    public Object accept(Visitor visitor, Object data) {
        return visitor.visitOrShort(this, data);
    }
}
