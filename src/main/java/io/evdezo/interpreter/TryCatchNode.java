package io.evdezo.interpreter;

/**
 * A try statement with a BlockNode catch clause.
 */
public class TryCatchNode extends NopNode {

    @Override
    public Object accept(Visitor visitor, Object data) {
        return visitor.visitTryCatch(this, data);
    }
}
