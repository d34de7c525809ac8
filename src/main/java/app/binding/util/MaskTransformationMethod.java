/*
 * Displays lowercase Latin letters as their capitals through ReplacementTransformationMethod,
 * which swaps each character in getOriginal for the one at the same index in getReplacement, so
 * both arrays must keep equal length and matching order.
 */
package app.binding.util;

import android.text.method.ReplacementTransformationMethod;

/** Shows the letters of a frame number (VIN) in capitals; the text itself is left as typed. */
public class MaskTransformationMethod extends ReplacementTransformationMethod {
    private static final char[] LOWER = "abcdefghijklmnopqrstuvwxyz".toCharArray();
    private static final char[] UPPER = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    @Override
    protected char[] getOriginal() {
        return LOWER;
    }

    @Override
    protected char[] getReplacement() {
        return UPPER;
    }
}
