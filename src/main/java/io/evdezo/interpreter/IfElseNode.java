package io.evdezo.interpreter;

/**
 * An OrNode clause with an optional else statement.
 */
public class IfElseNode extends NopNode {

    @Override
    public Object accept(Visitor visitor, Object data) {
        return visitor.visitIfElse(this, data);
    }
}
