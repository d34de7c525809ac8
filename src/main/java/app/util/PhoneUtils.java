/*
 * Checks and masks mainland mobile numbers.
 */
package app.util;

import android.text.TextUtils;

public final class PhoneUtils {

    private PhoneUtils() {
    }

    /** A mainland mobile number: 11 digits starting with 1 and 3-9. */
    public static boolean isTruePhone(String phone) {
        // matches needs the whole string to fit: 13812345678 passes, 12812345678 fails at the
        // second digit.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /** The number with its middle four digits hidden, e.g. 138****5678. */
    public static String EncryptPhoneNumber(String phone) {
        if (TextUtils.isEmpty(phone) || phone.length() < 11) {
            return phone;
        }
        // Keeps the first three characters and everything from index 7, so longer input keeps its
        // extra tail.
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }
}
