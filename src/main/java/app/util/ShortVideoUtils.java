/*
 * Formats counts for display under a video.
 */
package app.util;

public final class ShortVideoUtils {

    private ShortVideoUtils() {
    }

    /** A count as shown under a video: as is below ten thousand, else in 万 with one decimal. */
    public static String getShortVideoNumber(int number) {
        if (number < 10000) {
            return String.valueOf(number);
        }
        // 12345 becomes 1.2345, printed as 1.2万; 10000 gives 1.0万. Locale.CHINA fixes the decimal
        // point.
        return String.format(java.util.Locale.CHINA, "%.1f万", number / 10000f);
    }
}
