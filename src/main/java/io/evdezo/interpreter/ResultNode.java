package io.evdezo.interpreter;

/**
 * The root of a patch: runs its statements and returns the variables.
 */
public class ResultNode extends NopNode {

    @Override
    public Object accept(Visitor visitor, Object data) {
        return visitor.visitResult(this, data);
    }
}
