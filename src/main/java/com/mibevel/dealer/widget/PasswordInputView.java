/*
 * A plain AppCompatEditText that adds no behaviour of its own. Both constructors only forward to
 * the parent, and the one taking attributes is what layout inflation calls.
 */
package com.mibevel.dealer.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/** The field a coupon code is typed into on the write-off screen. */
public class PasswordInputView extends AppCompatEditText {

    public PasswordInputView(Context context) {
        super(context);
    }

    public PasswordInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
