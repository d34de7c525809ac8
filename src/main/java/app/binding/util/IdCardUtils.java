/*
 * Works out an age from the birth date inside an ID number, against Calendar's current date in the
 * device's default time zone.
 */
package app.binding.util;

import java.util.Calendar;

/** Reads a mainland resident ID card number. */
public final class IdCardUtils {

    private IdCardUtils() {
    }

    /**
     * Age in whole years today of the holder of an 18-digit (birth date yyyyMMdd at 7-14) or
     * 15-digit (yyMMdd at 7-12, born in the 1900s) number; 0 when the birth date can't be read.
     */
    public static int getAgeByIDNumber(String idNumber) {
        String birth;
        if (idNumber != null && idNumber.length() == 18) {
            birth = idNumber.substring(6, 14);
        } else if (idNumber != null && idNumber.length() == 15) {
            // A 15-digit number holding 650412 at positions 7-12 yields 19650412.
            birth = "19" + idNumber.substring(6, 12);
        } else {
            return 0;
        }
        // Non-digits return 0 here, before parseInt could throw.
        if (!birth.matches("\\d{8}")) {
            return 0;
        }
        int year = Integer.parseInt(birth.substring(0, 4));
        int month = Integer.parseInt(birth.substring(4, 6));
        int day = Integer.parseInt(birth.substring(6, 8));
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - year;
        // Calendar.MONTH counts from 0, hence the + 1.
        int nowMonth = now.get(Calendar.MONTH) + 1;
        // A birthday falling tomorrow in this month: the year difference is 24, today's day is
        // lower, so the age is 23.
        if (nowMonth < month || (nowMonth == month && now.get(Calendar.DAY_OF_MONTH) < day)) {
            age--;
        }
        // A birth year after the current one would give a negative age; it becomes 0.
        return Math.max(age, 0);
    }
}
