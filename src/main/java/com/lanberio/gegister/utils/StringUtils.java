package com.lanberio.gegister.utils;

import java.util.regex.Pattern;

/**
 * Text checks.
 */
public class StringUtils {

    /** A mainland mobile number: 11 digits starting with 1. */
    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");

    /** True for null or "". */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /** The text for display: "" for null. */
    public static String isEmptyString(String str) {
        return str == null ? "" : str;
    }

    public static boolean isMobileNO(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }
}
