package io.evdezo.interpreter;

/**
 * Pushes the value of the variable in "name".
 */
public class VariableNode extends NopNode {

    @Override
    public Object accept(Visitor visitor, Object data) {
        return visitor.visitVariable(this, data);
    }
}
