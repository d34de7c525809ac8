/*
 * A plain AppCompatEditText that adds no behaviour of its own. Both constructors only forward to
 * the parent, and the one taking attributes is what layout inflation calls.
 */
package com.mibevel.dealer.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/** The app's text field for phone numbers, e-mail addresses and codes. */
public class ClearEditText extends AppCompatEditText {

    public ClearEditText(Context context) {
        super(context);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
