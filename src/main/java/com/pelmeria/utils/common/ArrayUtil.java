/*
 * Static helpers for int arrays: joining two arrays, unboxing a List<Integer>, and swapping a null
 * array for an empty one.
 */
package com.pelmeria.utils.common;

import java.util.List;

public class ArrayUtil {

    private ArrayUtil() {
    }

    public static int[] concatArrays(int[] left, int[] right) {

        // Left elements come first, then right: {1,2} and {3} give {1,2,3}.
        int[] newData = new int[left.length + right.length];
        System.arraycopy(left, 0, newData, 0, left.length);
        System.arraycopy(right, 0, newData, left.length, right.length);

        return newData;
    }

    public static int[] toArray(List<Integer> list) {

        int[] array = new int[list.size()];

        for (int i = 0; i < array.length; i++) {

            // Auto-unboxing throws NullPointerException if the list holds a null element.
            array[i] = list.get(i);
        }

        return array;
    }

    public static int[] emptyArrayIfNull(int[] array) {
        return array != null ? array : new int[0];
    }

    public static <T> T[] emptyArrayIfNull(T[] array) {
        return array != null ? array : (T[]) new Object[0];
    }
}
