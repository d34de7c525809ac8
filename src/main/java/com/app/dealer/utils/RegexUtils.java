/*
 * Validates email addresses against one precompiled pattern.
 */
package com.app.dealer.utils;

import java.util.regex.Pattern;

/** Input checks by pattern. */
public final class RegexUtils {
    /** name@domain.tld: letters, digits and . _ % + - before the @, a dotted domain after it. */
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

    private RegexUtils() {
    }

    public static boolean isEmail(CharSequence input) {
        return input != null && EMAIL.matcher(input).matches();
    }
}
