package io.evdezo.interpreter;

/**
 * A do-while clause: runs its body and then its condition (an EmptyNode first means the body comes second).
 */
public class AndNode extends NopNode {

    @Override
    public Object accept(Visitor visitor, Object data) {
        return visitor.visitAnd(this, data);
    }
}
