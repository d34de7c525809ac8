/*
 * Clips the image to a path with rounded top corners. onSizeChanged rebuilds the path whenever the
 * view's size changes, and onDraw clips the image's drawing to it, so the clip always matches the
 * current bounds.
 */
package com.mibevel.dealer.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** An image view with rounded top corners, for the covers of the video grid. */
public class RoundTopImageView extends AppCompatImageView {
    private final Path clip = new Path();
    private final float radius;

    public RoundTopImageView(Context context) {
        this(context, null);
    }

    public RoundTopImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 8 dp converted to pixels once, when the view is made.
        radius = 8 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        clip.reset();
        // The eight radii are x/y pairs for top-left, top-right, bottom-right and bottom-left.
        // Only the first two pairs are nonzero, so the bottom corners stay square.
        clip.addRoundRect(new RectF(0, 0, w, h), new float[]{radius, radius, radius, radius, 0, 0, 0, 0},
                Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // save and restore confine the clip to the image's own drawing.
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
