package io.evdezo.interpreter;

/**
 * Repeats its OrNode clause while that returns true.
 */
public class WhileNode extends NopNode {

    @Override
    public Object accept(Visitor visitor, Object data) {
        return visitor.visitWhile(this, data);
    }
}
