/*
 * accept passes this node and the unchanged data to visitNegate.
 */
package io.evdezo.interpreter;

/**
 * Negates its integer operand.
 */
public class NegateNode extends NopNode {

    @Override
    public Object accept(Visitor visitor, Object data) {
        return visitor.visitNegate(this, data);
    }
}
