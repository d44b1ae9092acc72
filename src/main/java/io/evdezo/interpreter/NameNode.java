package io.evdezo.interpreter;

/**
 * Pushes the variable name in "name" as an assignment target.
 */
public class NameNode extends NopNode {

    @Override
    public Object accept(Visitor visitor, Object data) {
        return visitor.visitName(this, data);
    }
}
