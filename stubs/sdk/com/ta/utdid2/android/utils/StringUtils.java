/*
 * Stand-in for the string helper of the utdid library; no registry serves it.
 */
package com.ta.utdid2.android.utils;

public class StringUtils {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
