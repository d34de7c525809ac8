/*
 * Collects finger strokes into one Path, draws it in onDraw, and replays the same Path onto a
 * bitmap when saving. onTouchEvent is the only writer of the path and the sign flag, clear()
 * resets both, and isSign() reads the flag. A caller can therefore check isSign() before save() to
 * know whether anything was drawn.
 */
package com.mibevel.dealer.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The signature pad of the signing screen: draws the strokes of a finger, tells whether anything
 * was drawn, and saves the drawing as a JPEG on a white ground.
 */
public class HandWriteView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    /**
     * Set only by a move, so a single tap with no movement leaves it false.
     */
    private boolean sign;

    public HandWriteView(Context context) {
        this(context, null);
    }

    public HandWriteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        // The width is in pixels and is not scaled by density.
        paint.setStrokeWidth(8f);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    /** Whether a stroke was drawn since the last clear. */
    public boolean isSign() {
        return sign;
    }

    public void clear() {
        path.reset();
        sign = false;
        invalidate();
    }

    /** Writes the drawing to the file at the path. */
    public void save(String file) {
        // Bitmap.createBitmap rejects a zero size, so a view that is not yet laid out still yields
        // a 1x1 white image instead of throwing.
        int w = Math.max(getWidth(), 1);
        int h = Math.max(getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // JPEG keeps no alpha, so the ground is painted white first; the untouched background
        // would otherwise be transparent.
        canvas.drawColor(Color.WHITE);
        canvas.drawPath(path, paint);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            // The IOException is wrapped in an unchecked exception, so a caller that saves must
            // catch it or let it end the flow.
            throw new IllegalStateException("cannot save the signature to " + file, e);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Returning true here is what makes the view receive the later MOVE events of the
                // gesture. moveTo starts a new contour, so earlier strokes stay in the path.
                path.moveTo(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                path.lineTo(event.getX(), event.getY());
                sign = true;
                invalidate();
                return true;
            default:
                // UP and CANCEL go to View's default handling and add nothing to the path.
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(path, paint);
    }
}
