package io.evdezo.interpreter;

/**
 * Repeats its AndNode clause while that returns true.
 */
public class DoWhileNode extends NopNode {

    @Override
    public Object accept(Visitor visitor, Object data) {
        return visitor.visitDoWhile(this, data);
    }
}
