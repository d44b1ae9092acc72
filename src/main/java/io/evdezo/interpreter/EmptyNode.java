package io.evdezo.interpreter;

/**
 * Marks the order of the children of And and Or clauses.
 */
public class EmptyNode extends NopNode {

    @Override
    public Object accept(Visitor visitor, Object data) {
        return visitor.visitEmpty(this, data);
    }
}
