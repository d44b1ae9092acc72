/*
 * It holds no logic of its own; accept dispatches to visitNot.
 */
package io.evdezo.interpreter;

/**
 * Negates its boolean operand.
 */
public class NotNode extends NopNode {

    @Override
    public Object accept(Visitor visitor, Object data) {
        return visitor.visitNot(this, data);
    }
}
