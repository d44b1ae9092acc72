package io.evdezo.interpreter;

/**
 * A field reference: "mn" the field, "cl" its class or "or" the variable holding the object, "type" CLASS or OBJECT.
 */
public class ReferenceNode extends NopNode {

    @Override
    public Object accept(Visitor visitor, Object data) {
        return visitor.visitReference(this, data);
    }
}
