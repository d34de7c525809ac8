// Stand-in for PressableTextView (com.wtuadn.pressable), which no registry serves: the app uses it
// as a plain TextView (click listener and text).
package com.wtuadn.pressable;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class PressableTextView extends AppCompatTextView {

    public PressableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
