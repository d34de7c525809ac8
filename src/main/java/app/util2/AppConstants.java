/*
 * Shared static fields, null until VerifyManager.checkUser fills them; any call that reads them
 * depends on checkUser having run first.
 */
package app.util2;

/**
 * The verify service's keys and product codes, filled by VerifyManager.checkUser and read by its
 * later calls.
 */
public class AppConstants {
    public static String apiKey;
    public static String apiSecretKey;
    /** Product code of card OCR (id 1985). */
    public static String cardOcrProduct;
    /** Product code of real-name (id 1882), from the d list. */
    public static String realNameProduct;
    /** Product code of face compare (id 2061), from the d list. */
    public static String compareProduct;
    /** Real-name code from the e list (type 2). */
    public static String realNameProductAlt;
    /** Compare code from the e list (type 2). */
    public static String compareProductAlt;
}
