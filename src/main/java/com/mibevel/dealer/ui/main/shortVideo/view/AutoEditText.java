/*
 * An AppCompatEditText with only the two standard constructors, so it can be built in code or
 * inflated from XML; it adds no behaviour of its own.
 */
package com.mibevel.dealer.ui.main.shortVideo.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/** The text field of the comment reply dialog. */
public class AutoEditText extends AppCompatEditText {

    public AutoEditText(Context context) {
        super(context);
    }

    public AutoEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
