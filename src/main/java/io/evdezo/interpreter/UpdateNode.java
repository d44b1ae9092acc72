package io.evdezo.interpreter;

/**
 * The update of a for loop.
 */
public class UpdateNode extends NopNode {

    @Override
    public Object accept(Visitor visitor, Object data) {
        return visitor.visitUpdate(this, data);
    }
}
