package io.evdezo.interpreter;

/**
 * A call: "mn" the method, "cl" the class, "or" the variable holding the object, "ol" set when the receiver is the value before it, "type" the CallType.
 */
public class RuleNode extends NopNode {

    @Override
    public Object accept(Visitor visitor, Object data) {
        return visitor.visitRule(this, data);
    }
}
