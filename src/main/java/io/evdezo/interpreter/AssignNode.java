package io.evdezo.interpreter;

/**
 * Assigns its second child's value to its first child (a name or a field reference).
 */
public class AssignNode extends NopNode {

    @Override
    public Object accept(Visitor visitor, Object data) {
        return visitor.visitAssign(this, data);
    }
}
