package io.evdezo.interpreter;

/**
 * The remainder of its first operand by its second.
 */
public class ModuloNode extends NopNode {

    @Override
    public Object accept(Visitor visitor, Object data) {
        return visitor.visitModulo(this, data);
    }
}
