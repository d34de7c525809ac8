/*
 * Draws one horizontal white line across the whole view, centred vertically.
 */
package com.engine.sdk.widget.view.shortvideo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** The thin bar a player page shows while its video loads. */
public class VideoLoadingProgressbar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public VideoLoadingProgressbar(Context context) {
        this(context, null);
    }

    public VideoLoadingProgressbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        // The stroke is as thick as the view is tall, and at least 1 pixel. For example, a
        // 3-pixel-high view gets a 3-pixel stroke centred at y 1.5, which fills rows 0 to 3.
        paint.setStrokeWidth(Math.max(1, getHeight()));
        canvas.drawLine(0, y, getWidth(), y, paint);
    }
}
