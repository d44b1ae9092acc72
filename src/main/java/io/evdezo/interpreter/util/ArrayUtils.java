/*
 * Each typed overload exists only to accept one primitive array kind and then funnels into a
 * single reflective copy, so callers get compile-time type checking while one loop does the work.
 */
package io.evdezo.interpreter.util;

import java.lang.reflect.Array;
import java.util.ArrayList;

/**
 * Copies arrays, primitive ones boxed, into lists.
 */
public class ArrayUtils {

    public static ArrayList toList(boolean[] array) {
        return copy(array);
    }

    public static ArrayList toList(byte[] array) {
        return copy(array);
    }

    public static ArrayList toList(short[] array) {
        return copy(array);
    }

    public static ArrayList toList(int[] array) {
        return copy(array);
    }

    public static ArrayList toList(long[] array) {
        return copy(array);
    }

    public static ArrayList toList(float[] array) {
        return copy(array);
    }

    public static ArrayList toList(double[] array) {
        return copy(array);
    }

    public static ArrayList toList(char[] array) {
        return copy(array);
    }

    public static ArrayList toList(Object[] array) {
        return copy(array);
    }

    /**
     * Array.getLength and Array.get work on any array type, and a null array throws from
     * getLength. The list is presized to the length, so an int[] {1, 2} yields [Integer 1, Integer
     * 2].
     */
    private static ArrayList copy(Object array) {
        int length = Array.getLength(array);
        ArrayList list = new ArrayList(length);
        for (int i = 0; i < length; i++) {
            list.add(Array.get(array, i));
        }
        return list;
    }
}
