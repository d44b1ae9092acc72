package io.evdezo.interpreter;

/**
 * A catch handler for the class named by "classname".
 */
public class InstanceOfNode extends NopNode {

    @Override
    public Object accept(Visitor visitor, Object data) {
        return visitor.visitInstanceOf(this, data);
    }
}
