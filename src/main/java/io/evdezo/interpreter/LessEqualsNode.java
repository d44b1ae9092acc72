package io.evdezo.interpreter;

/**
 * The comparison <= of its two operands.
 */
public class LessEqualsNode extends NopNode {

    @Override
    public Object accept(Visitor visitor, Object data) {
        return visitor.visitLessEquals(this, data);
    }
}
