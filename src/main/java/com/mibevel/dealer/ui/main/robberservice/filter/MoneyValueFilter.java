package com.mibevel.dealer.ui.main.robberservice.filter;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.DigitsKeyListener;

public class MoneyValueFilter extends DigitsKeyListener {
    public static final String TAG = "MoneyValueFilter";
    //小数点后的位数
    public int digits = 2;

    public MoneyValueFilter() {
        // Sign not allowed, decimal point allowed, so only digits and a single dot get past the
        // base filter.
        super(false, true);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // The base filter strips characters it does not accept; a non-null result is the changed
        // text, which the checks below then use.
        CharSequence out = super.filter(source, start, end, dest, dstart, dend);
        // if changed, replace the source
        if (out != null) {
            source = out;
            start = 0;
            end = out.length();
        }
        int len = end - start;
        // if deleting, always ok
        if (len == 0) {
            return source;
        }
        //限制输入
        if (source.toString().equals(".") && dstart == 0) {
            // A dot typed at the very start becomes "0.", e.g. "." into an empty field gives "0.".
            return "0.";
        }
        // Once the field is exactly "0", only a dot may follow, so "00" and "05" are refused.
        if (!source.toString().equals(".") && dest.toString().equals("0")) {
            return "";
        }

        int dlen = dest.length();
        // find the position of the decimal .
        for (int i = 0; i < dstart; i++) {
            // The dot is before the insertion point: e.g. dest "12.3", digits 2, one digit typed
            // at the end gives 4-3+1 = 2 decimals, accepted; a further digit would make 3,
            // refused.
            if (dest.charAt(i) == '.') {
                // being here means, that a number has
                // been inserted after the dot
                // check if the amount of digits is right
                return (dlen - (i + 1) + len > digits) ? "" : new SpannableStringBuilder(source, start, end);
            }
        }

        for (int i = start; i < end; ++i) {
            // A dot is being inserted: the decimals are the dest characters after dend plus the
            // inserted characters after the dot.
            if (source.charAt(i) == '.') {
                // being here means, dot has been inserted
                // check if the amount of digits is right
                if ((dlen - dend) + (end - (i + 1)) > digits) {
                    return "";
                } else {
                    break;
                }
            }
        }

        // if the dot is after the inserted part,
        // nothing can break
        return new SpannableStringBuilder(source, start, end);
    }

    /**
     * 设置要显示到小数点后几位
     *
     * @param digits 位数
     */
    public MoneyValueFilter setDigits(int digits) {
        this.digits = digits;
        return this;

    }
}
