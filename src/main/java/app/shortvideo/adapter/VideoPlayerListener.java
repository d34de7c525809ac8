package app.shortvideo.adapter;

import android.view.View;

import com.mibevel.dealer.widget.VideoPlayer;

/**
 * Updates the overlay views of the VideoPagerAdapter's current holder as the player changes state.
 * It reads host.holder on every callback, so updates follow whichever holder the adapter holds at
 * that moment. Most callbacks hide the loading bar. The cover is shown again on reset and stop,
 * and hidden once the first frame renders.
 */
public class VideoPlayerListener implements VideoPlayer.PlayerListener {
    public final VideoPagerAdapter host;

    public VideoPlayerListener(VideoPagerAdapter host) {
        this.host = host;
    }

    @Override
    public void onPrepared() {
        host.holder.mPauseIcon.setVisibility(View.VISIBLE);
        host.holder.mLoadingBar.setVisibility(View.INVISIBLE);
    }
    //渲染第一帧
    @Override
    public void onRenderingStart() {
        host.holder.mCover.setVisibility(View.GONE);
        host.holder.mLoadingBar.setVisibility(View.INVISIBLE);
    }
    //重置
    @Override
    public void onReset() {
        host.holder.mCover.setVisibility(View.VISIBLE);
        host.holder.mLoadingBar.setVisibility(View.INVISIBLE);
    }
    //停止
    @Override
    public void onStop() {
        host.holder.mCover.setVisibility(View.VISIBLE);
        host.holder.mLoadingBar.setVisibility(View.INVISIBLE);
    }
    //暂停
    @Override
    public void onPause() {
        host.holder.mLoadingBar.setVisibility(View.INVISIBLE);
    }
    //播放完毕
    @Override
    public void onComplete() {
        // Only the pause icon is shown here; the loading bar and the cover are left as they are.
        host.holder.mPauseIcon.setVisibility(View.VISIBLE);
    }

    @Override
    public void onProgressUpdate(float progress) {

    }

}
