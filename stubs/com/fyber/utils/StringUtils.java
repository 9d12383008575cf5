// Stand-in for the Fyber SDK's StringUtils.
package com.fyber.utils;

public final class StringUtils {

    public static boolean isNotEmpty(String s) {
        return s != null && s.length() > 0;
    }
}
