package io.evdezo.interpreter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The base of every node: its children in order and the attributes the parser read for it. On
 * its own it only runs its children.
 */
public class NopNode implements Executable {

    final ArrayList<Executable> children = new ArrayList<>();
    final HashMap attributes = new HashMap();

    @Override
    public Object accept(Visitor visitor, Object data) {
        return visitor.visitNop(this, data);
    }

    /**
     * Runs the children in order and returns data.
     */
    public Object acceptChildren(Visitor visitor, Object data) {
        for (Executable child : children) {
            child.accept(visitor, data);
        }
        return data;
    }

    public Executable getChild(int index) {
        return children.get(index);
    }

    public int getChildCount() {
        return children.size();
    }
}
