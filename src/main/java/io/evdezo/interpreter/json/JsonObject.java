/*
 * The get methods throw JsonException for a missing or mistyped key, while optObject, optArray and
 * optString return null. put unwraps this package's wrappers, so the underlying JSONObject holds
 * only org.json types, and get can rewrap them later through wrap.
 */
package io.evdezo.interpreter.json;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A JSON object whose failures are unchecked. Nested objects and arrays come back wrapped and
 * share their content; other values, enums too, are kept as put and written with toString.
 */
public class JsonObject {

    final JSONObject json;

    public JsonObject() {
        this(new JSONObject());
    }

    /**
     * Malformed text throws JsonException from parse, before the delegating constructor runs.
     */
    public JsonObject(String text) {
        this(parse(text));
    }

    JsonObject(JSONObject json) {
        this.json = json;
    }

    private static JSONObject parse(String text) {
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            throw new JsonException(e);
        }
    }

    /**
     * Any value other than a JSONObject or JSONArray passes through unchanged, JSONObject.NULL
     * included, so callers of get can see that sentinel.
     */
    static Object wrap(Object value) {
        if (value instanceof JSONObject) {
            return new JsonObject((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            return new JsonArray((JSONArray) value);
        }
        return value;
    }

    public Object get(String key) {
        try {
            return wrap(json.get(key));
        } catch (JSONException e) {
            throw new JsonException(e);
        }
    }

    /**
     * The object under key, or null.
     */
    public JsonObject optObject(String key) {
        JSONObject value = json.optJSONObject(key);
        return value == null ? null : new JsonObject(value);
    }

    public JsonObject getObject(String key) {
        try {
            return new JsonObject(json.getJSONObject(key));
        } catch (JSONException e) {
            throw new JsonException(e);
        }
    }

    public JsonArray getArray(String key) {
        try {
            return new JsonArray(json.getJSONArray(key));
        } catch (JSONException e) {
            throw new JsonException(e);
        }
    }

    /**
     * The array under key, or null.
     */
    public JsonArray optArray(String key) {
        JSONArray value = json.optJSONArray(key);
        return value == null ? null : new JsonArray(value);
    }

    public String getString(String key) {
        try {
            return json.getString(key);
        } catch (JSONException e) {
            throw new JsonException(e);
        }
    }

    /**
     * The value under key as a string, or null when there is none.
     */
    public String optString(String key) {
        // isNull is true both for a missing key and for a JSON null, so either case yields null
        // rather than optString's own text.
        return json.isNull(key) ? null : json.optString(key);
    }

    public int getInt(String key) {
        try {
            return json.getInt(key);
        } catch (JSONException e) {
            throw new JsonException(e);
        }
    }

    /**
     * Wrapper arguments are unwrapped first, so putting a JsonObject nests its live JSONObject,
     * and later changes made through either wrapper show in both.
     */
    public JsonObject put(String key, Object value) {
        if (value instanceof JsonObject) {
            value = ((JsonObject) value).json;
        } else if (value instanceof JsonArray) {
            value = ((JsonArray) value).json;
        }
        try {
            // A JSONException here is the library rejecting the value, for example a NaN or
            // infinite number.
            json.put(key, value);
        } catch (JSONException e) {
            throw new JsonException(e);
        }
        return this;
    }

    /**
     * Unlike the other accessors it throws nothing, and it returns the raw removed value,
     * unwrapped, or null.
     */
    public Object remove(String key) {
        return json.remove(key);
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
