/*
 * Relays drag events from a video cut bar to a VideoCoverSelectorLayout. Each key-up or move
 * copies the handle position into the layout. A move also stores the left time, seeks the player
 * there, hides the cover image and scrolls the selector when the handle nears either end.
 */
package app.ui.comment;

import android.view.View;

import app.util.Logger;
import app.util.ScreenUtils;

import com.mibevel.dealer.ui.main.shortVideo.view.VideoCoverSelectorLayout;
import com.tencent.qcloud.ugckit.module.effect.utils.Edit;

public class CutChangeListener implements Edit.OnCutChangeListener {

    public final VideoCoverSelectorLayout layout;

    public CutChangeListener(VideoCoverSelectorLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onCutChangeKeyDown() {

    }

    @Override
    public void onCutChangeKeyUp(long leftTime, long rightTime, int position) {
        layout.position = position;

    }

    @Override
    public void onCutClick() {

    }

    @Override
    public void onCutChangeKeyMove(long leftTime, long rightTime, int position, int moveTrend) {
        Logger.error("onCutChangeKeyMove st = " + leftTime + " et = " + rightTime + " type = " + position + " moveX = " + moveTrend);
        layout.position = position;
        layout.startTime = leftTime;
        layout.videoPlayer.seekTo(leftTime);
        layout.coverImage.setVisibility(View.GONE);
        // A position above 80 while moving right (moveTrend > 0) scrolls forward by 150 dp, and
        // one below 20 while moving left scrolls back by 150 dp. Positions from 20 to 80 do not
        // scroll.
        if (position > 80 && moveTrend > 0) {
            layout.coverSelectorView.startScrollBy(ScreenUtils.dip2px(150f));
        } else if (position < 20 && moveTrend < 0) {
            layout.coverSelectorView.startScrollBy(-ScreenUtils.dip2px(150f));
        }
    }
}
