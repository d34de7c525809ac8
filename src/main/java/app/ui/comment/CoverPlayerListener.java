/*
 * Player callback for the cover selector. Once the video is prepared, it seeks the layout's player
 * to the layout's startTime; every other playback event is ignored.
 */
package app.ui.comment;

import com.mibevel.dealer.ui.main.shortVideo.view.VideoCoverSelectorLayout;
import com.mibevel.dealer.widget.VideoPlayer;

public class CoverPlayerListener implements VideoPlayer.PlayerListener {

    public final VideoCoverSelectorLayout coverLayout;

    public CoverPlayerListener(VideoCoverSelectorLayout coverLayout) {
        this.coverLayout = coverLayout;
    }

    @Override
    public void onPrepared() {
        coverLayout.videoPlayer.seekTo(coverLayout.startTime);
    }

    @Override
    public void onRenderingStart() {

    }

    @Override
    public void onProgressUpdate(float progress) {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onComplete() {

    }



    @Override
    public void onReset() {

    }
}
