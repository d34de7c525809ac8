/*
 * Shows a CircularProgressDrawable inside an ImageView and ties its animation to the window. The
 * drawable starts when the view is attached and stops when it is detached.
 */
package com.engine.sdk.widget.view;

import android.content.Context;
import android.widget.ImageView;

import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

/** A spinning progress circle, drawn by a CircularProgressDrawable that runs while shown. */
public class CircularProgressView extends ImageView {
    private final CircularProgressDrawable progressDrawable;

    public CircularProgressView(Context context) {
        super(context);
        progressDrawable = new CircularProgressDrawable(context);
        setImageDrawable(progressDrawable);
    }

    public CircularProgressDrawable getProgressDrawable() {
        return progressDrawable;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Starting here rather than in the constructor means the spinner animates only while the
        // view is in a window.
        progressDrawable.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // A later attach starts the drawable again, so hiding and re-adding the view resumes the
        // spin.
        progressDrawable.stop();
        super.onDetachedFromWindow();
    }
}
