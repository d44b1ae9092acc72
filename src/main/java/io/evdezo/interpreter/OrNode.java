package io.evdezo.interpreter;

/**
 * A guarded clause: runs its body when its condition is true (an EmptyNode first means the body comes first).
 */
public class OrNode extends NopNode {

    @Override
    public Object accept(Visitor visitor, Object data) {
        return visitor.visitOr(this, data);
    }
}
