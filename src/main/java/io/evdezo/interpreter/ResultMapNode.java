package io.evdezo.interpreter;

/**
 * A message dialog: "title", "message", "occurrence" and ActionNode children.
 */
public class ResultMapNode extends NopNode {

    @Override
    public Object accept(Visitor visitor, Object data) {
        return visitor.visitResultMap(this, data);
    }
}
