/*
 * Lays a horizontal RecyclerView of thumbnails under a white-bordered frame view and takes every
 * touch itself, so a drag moves the frame rather than scrolling the strip. The strip's offset is
 * summed from onScrolled deltas; together with the frame's translation, it becomes a time in the
 * video. Callers add thumbnails, set the video info and the listener, and call loadComplete(true)
 * before drags are reported. clearThumbnail resets the offset and the loaded flag.
 */
package com.mibevel.dealer.ui.main.shortVideo.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.shortvideo.adapter.ShortVideoThumbAdapter;

import com.tencent.qcloud.ugckit.R;
import com.tencent.qcloud.ugckit.module.effect.utils.Edit;
import com.tencent.ugc.TXVideoEditConstants;

/**
 * The thumbnail strip of the cover picker with a frame, one thumbnail wide, that the finger drags
 * along it. Once the strip is loaded, each drag reports the time under the frame and the frame's
 * place (0 at the left edge, 100 at the right) to the cut listener.
 */
public class CoverSelectorView extends FrameLayout {
    private final RecyclerView thumbList;
    private final ShortVideoThumbAdapter thumbAdapter;
    private final View frame;
    private final int thumbWidth;
    private Edit.OnCutChangeListener cutChangeListener;
    private TXVideoEditConstants.TXVideoInfo videoInfo;
    private boolean loaded;
    private int position;
    /**
     * Sum of every dx seen by onScrolled; it matches the strip offset because it starts at 0 and
     * clearThumbnail sets it back to 0.
     */
    private int mCurrentScroll;
    private float lastX;

    public CoverSelectorView(Context context) {
        this(context, null);
    }

    public CoverSelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbWidth = getResources().getDimensionPixelOffset(R.dimen.ugc_item_thumb_width);
        thumbList = new RecyclerView(context);
        thumbList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        thumbAdapter = new ShortVideoThumbAdapter(context);
        thumbList.setAdapter(thumbAdapter);
        thumbList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                mCurrentScroll += dx;
            }
        });
        addView(thumbList, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        frame = new View(context);
        GradientDrawable border = new GradientDrawable();
        border.setStroke((int) (2 * getResources().getDisplayMetrics().density), Color.WHITE);
        frame.setBackground(border);
        addView(frame, new LayoutParams(thumbWidth, LayoutParams.MATCH_PARENT));
    }

    public void setCutChangeListener(Edit.OnCutChangeListener listener) {
        cutChangeListener = listener;
    }

    public void setVideoInfo(TXVideoEditConstants.TXVideoInfo videoInfo) {
        this.videoInfo = videoInfo;
    }

    public void addThumbnail(int index, Bitmap bitmap) {
        thumbAdapter.add(index, bitmap);
    }

    public void clearThumbnail() {
        thumbAdapter.clearAllBitmap();
        mCurrentScroll = 0;
        loaded = false;
    }

    public void loadComplete(boolean complete) {
        loaded = complete;
    }

    /** Scrolls the strip to the offset x, in pixels. */
    public void startScrollTo(int x) {
        // Scrolls by the difference from the tracked offset; at an offset of 300,
        // startScrollTo(500) scrolls by 200.
        thumbList.scrollBy(x - mCurrentScroll, 0);
    }

    public void startScrollBy(int dx) {
        thumbList.smoothScrollBy(dx, 0);
    }

    public float getmCurrentScroll() {
        return mCurrentScroll;
    }

    /** Puts the frame at a place from 0 (left edge) to 100 (right edge). */
    public void setPosition(int position) {
        this.position = Math.max(0, Math.min(100, position));
        placeFrame();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        placeFrame();
    }

    private int track() {
        // At least 1, so moveFrame never divides by zero, either before layout or when the view is
        // no wider than one thumbnail.
        return Math.max(1, getWidth() - thumbWidth);
    }

    private void placeFrame() {
        // Example: a width of 1000 with thumbnails 100 wide gives a track of 900, so position 50
        // puts the frame at 450.
        frame.setTranslationX(track() * position / 100f);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Intercepting every event keeps touches away from the RecyclerView; the strip then moves
        // only through the scroll methods.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that come before loading or setup are consumed and dropped.
        if (!loaded || cutChangeListener == null || videoInfo == null) {
            return true;
        }
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = x;
                cutChangeListener.onCutChangeKeyDown();
                moveFrame(x, 0);
                break;
            case MotionEvent.ACTION_MOVE:
                // moveTrend is -1, 0 or 1, following the direction since the last event.
                moveFrame(x, (int) Math.signum(x - lastX));
                lastX = x;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                long start = frameTime();
                cutChangeListener.onCutChangeKeyUp(start, start + thumbDuration(), position);
                break;
            default:
                break;
        }
        return true;
    }

    private void moveFrame(float x, int moveTrend) {
        // The finger is taken as the frame's centre. With a 900 track and thumbnails 100 wide, x =
        // 500 gives 450 and position 50; any x below 50 clamps to 0.
        position = Math.round(Math.max(0, Math.min(track(), x - thumbWidth / 2f)) * 100 / track());
        placeFrame();
        long start = frameTime();
        cutChangeListener.onCutChangeKeyMove(start, start + thumbDuration(), position, moveTrend);
    }

    /** Length of the video one thumbnail stands for. */
    private long thumbDuration() {
        int count = thumbAdapter.getItemCount();
        // With no thumbnails the span is 0; for example, a duration of 30000 over 10 thumbnails
        // gives 3000.
        return count == 0 ? 0 : videoInfo.duration / count;
    }

    /** The time under the frame's left edge. */
    private long frameTime() {
        // The long multiplication keeps the strip width from overflowing an int.
        long stripWidth = (long) thumbAdapter.getItemCount() * thumbWidth;
        if (stripWidth == 0) {
            return 0;
        }
        float left = mCurrentScroll + frame.getTranslationX();
        // Example: an offset of 200 with the frame at 450 gives a left edge of 650 on a 1000-wide
        // strip, so 30000 × 650 / 1000 = 19500, which is then clamped to 0..duration.
        return Math.max(0, Math.min(videoInfo.duration, (long) (videoInfo.duration * left / stripWidth)));
    }
}
