/*
 * Gives form code one address check, returning whatever RegexUtils.isEmail returns for the same
 * input.
 */
package app.binding.tools;

import com.app.dealer.utils.RegexUtils;

/** Form input checks. */
public final class CheckUtils {

    private CheckUtils() {
    }

    /** The same address rule as the settings screen's RegexUtils.isEmail. */
    public static boolean isTrueEmail(String email) {
        return RegexUtils.isEmail(email);
    }
}
