package io.evdezo.interpreter;

/**
 * A dialog button of a result map: attributes "action" and "title".
 */
public class ActionNode extends NopNode {

    @Override
    public Object accept(Visitor visitor, Object data) {
        return visitor.visitAction(this, data);
    }
}
