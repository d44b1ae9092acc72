package io.evdezo.interpreter;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Iterator;

/**
 * Reads patch statements, the JSON {"statements": [node, ...]}, into nodes under a ResultNode.
 * A node is {"node": kind, "children": [node, ...], attribute: value, ...}: the kind is the node
 * class's name without "Node" ("Add", "Rule", "Datatype", ...); every other key is an attribute
 * the evaluator reads ("value", "name", "mn", "cl", "or", "ol", "classname", "title", "message",
 * "occurrence", "action"). "type" is a CallType name and is stored as the CallType; "classname"
 * is stored quoted, as the evaluator strips its first and last character. One parser is shared:
 * load gives it the next input.
 */
public class Parser {

    private static InputStream input;

    public Parser(InputStream stream) {
        load(stream);
    }

    public static void load(InputStream stream) {
        input = stream;
    }

    /**
     * Parses the loaded input.
     */
    public static NopNode getRunner() throws InterpreterException {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n = input.read(buffer); n != -1; n = input.read(buffer)) {
                bytes.write(buffer, 0, n);
            }
            NopNode root = new ResultNode();
            addChildren(root, new JSONObject(bytes.toString("UTF-8")).getJSONArray("statements"));
            return root;
        } catch (Exception e) {
            throw new InterpreterException("Unreadable patch statements", e);
        }
    }

    private static void addChildren(NopNode parent, JSONArray nodes) throws Exception {
        for (int i = 0; i < nodes.length(); i++) {
            parent.children.add(node(nodes.getJSONObject(i)));
        }
    }

    private static NopNode node(JSONObject json) throws Exception {
        String kind = Parser.class.getPackage().getName() + "." + json.getString("node") + "Node";
        NopNode node = Class.forName(kind).asSubclass(NopNode.class).newInstance();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = json.get(key);
            if (key.equals("children")) {
                addChildren(node, (JSONArray) value);
            } else if (key.equals("type")) {
                node.attributes.put(key, CallType.valueOf((String) value));
            } else if (key.equals("classname")) {
                node.attributes.put(key, "\"" + value + "\"");
            } else if (!key.equals("node")) {
                node.attributes.put(key, value == JSONObject.NULL ? null : value);
            }
        }
        return node;
    }
}
