package io.evdezo.interpreter;

/**
 * Divides its first operand by its second.
 */
public class DivideNode extends NopNode {

    @Override
    public Object accept(Visitor visitor, Object data) {
        return visitor.visitDivide(this, data);
    }
}
