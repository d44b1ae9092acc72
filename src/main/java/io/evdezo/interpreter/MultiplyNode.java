/*
 * accept hands this node and the data to the visitor's visitMultiply method.
 */
package io.evdezo.interpreter;

/**
 * Multiplies its two operands.
 */
public class MultiplyNode extends NopNode {

    @Override
    public Object accept(Visitor visitor, Object data) {
        return visitor.visitMultiply(this, data);
    }
}
