package io.evdezo.interpreter;

/**
 * A catch clause: its children are InstanceOf handlers, tried in order.
 */
public class BlockNode extends NopNode {

    @Override
    public Object accept(Visitor visitor, Object data) {
        return visitor.visitBlock(this, data);
    }
}
