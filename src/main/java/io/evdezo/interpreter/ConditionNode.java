package io.evdezo.interpreter;

/**
 * The condition of a for loop.
 */
public class ConditionNode extends NopNode {

    @Override
    public Object accept(Visitor visitor, Object data) {
        return visitor.visitCondition(this, data);
    }
}
