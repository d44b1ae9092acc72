package io.evdezo.pebbletracesdk.codepatch;

/**
 * Unboxes patch results for methods that return primitives; null gives the zero value.
 */
public class Conversions {

    public static int intValue(Object value) {
        return value == null ? 0 : ((Number) value).intValue();
    }

    public static boolean booleanValue(Object value) {
        return value != null && (Boolean) value;
    }

    public static float floatValue(Object value) {
        return value == null ? 0f : ((Number) value).floatValue();
    }
}
