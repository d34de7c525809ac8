/*
 * Creates a StringBuilder seeded with a string; null gives an empty builder instead of the
 * NullPointerException the StringBuilder constructor throws.
 */
package app.text;

/** Text building. */
public final class StringUtils {

    private StringUtils() {
    }

    /** A builder that starts with the given text. */
    public static StringBuilder createBuilder(String start) {
        return new StringBuilder(start == null ? "" : start);
    }
}
