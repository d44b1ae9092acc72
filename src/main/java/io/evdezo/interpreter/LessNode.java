package io.evdezo.interpreter;

/**
 * The comparison < of its two operands.
 */
public class LessNode extends NopNode {

    @Override
    public Object accept(Visitor visitor, Object data) {
        return visitor.visitLess(this, data);
    }
}
