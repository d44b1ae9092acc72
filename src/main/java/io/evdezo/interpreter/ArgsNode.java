package io.evdezo.interpreter;

/**
 * Collects the values of its children as call arguments.
 */
public class ArgsNode extends NopNode {

    @Override
    public Object accept(Visitor visitor, Object data) {
        return visitor.visitArgs(this, data);
    }
}
