package io.evdezo.interpreter;

/**
 * Collects the type names of its children for a call's parameter types.
 */
public class DatatypeNode extends NopNode {

    @Override
    public Object accept(Visitor visitor, Object data) {
        return visitor.visitDatatypes(this, data);
    }
}
