/*
 * Wraps one lazily created MediaPlayer and a TextureView. setTextureView registers this object for
 * the texture's surface, and player() builds the MediaPlayer with all its callbacks and attaches
 * whichever Surface already exists. The surface callbacks attach or detach the Surface later, so
 * either the player or the surface may come first. The expected order is setDataSource, then
 * prepare, then startOrPause and seekTo once prepared is true; sourceSet and prepared gate these
 * steps. reset() returns to a state ready for setDataSource, while release() drops the player and
 * surface, and the next call then creates a fresh player.
 */
package com.mibevel.dealer.widget;

import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.util.Logger;

/**
 * Plays one video at a time on a TextureView through the platform's MediaPlayer. prepare() loads
 * the source without starting it; startOrPause() toggles playback. State changes go to the
 * listener.
 */
public class VideoPlayer implements TextureView.SurfaceTextureListener {
    private MediaPlayer mediaPlayer;
    private TextureView textureView;
    private Surface surface;
    private PlayerListener listener;
    /** Whether the texture view is resized to the video's aspect ratio. */
    private boolean changeSize = true;
    /**
     * True only after setDataSource succeeded; prepare() does nothing without it.
     */
    private boolean sourceSet;
    /**
     * Set by the prepared callback and cleared on error, reset and release. startOrPause and
     * seekTo do nothing while it is false.
     */
    private boolean prepared;

    public void setTextureView(TextureView textureView) {
        this.textureView = textureView;
        textureView.setSurfaceTextureListener(this);
        // A texture that already exists will not fire onSurfaceTextureAvailable again, so the
        // callback is run by hand here.
        if (textureView.isAvailable()) {
            onSurfaceTextureAvailable(textureView.getSurfaceTexture(), textureView.getWidth(), textureView.getHeight());
        }
    }

    public void setChangeSize(boolean changeSize) {
        this.changeSize = changeSize;
    }

    public void setOnStateChangeListener(PlayerListener listener) {
        this.listener = listener;
    }

    private MediaPlayer player() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnPreparedListener(mp -> {
                prepared = true;
                if (listener != null) {
                    listener.onPrepared();
                }
            });
            // Returning false leaves the info unhandled. Only the first-frame event is passed on,
            // as onRenderingStart.
            mediaPlayer.setOnInfoListener((mp, what, extra) -> {
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START && listener != null) {
                    listener.onRenderingStart();
                }
                return false;
            });
            mediaPlayer.setOnCompletionListener(mp -> {
                if (listener != null) {
                    listener.onComplete();
                }
            });
            // Returning true marks the error as handled, so MediaPlayer does not follow it with
            // the completion callback. The owner hears onStop instead of onComplete.
            mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                Logger.error("VideoPlayer", "error " + what + "/" + extra);
                prepared = false;
                if (listener != null) {
                    listener.onStop();
                }
                return true;
            });
            mediaPlayer.setOnVideoSizeChangedListener((mp, width, height) -> fitTexture(width, height));
            // If the surface came first, it is attached now; otherwise onSurfaceTextureAvailable
            // attaches it later.
            if (surface != null) {
                mediaPlayer.setSurface(surface);
            }
        }
        return mediaPlayer;
    }

    public void setDataSource(String path) {
        try {
            player().setDataSource(path);
            sourceSet = true;
        } catch (Exception e) {
            Logger.error("VideoPlayer", "can't open " + path + ": " + e);
            sourceSet = false;
        }
    }

    /** Loads the source in the background; the listener hears onPrepared when it is ready. */
    public void prepare() {
        if (sourceSet) {
            player().prepareAsync();
        }
    }

    public boolean isPrepared() {
        return prepared;
    }

    /** Starts a paused video or pauses a playing one; true when it now plays. */
    public boolean startOrPause() {
        if (!prepared) {
            return false;
        }
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            if (listener != null) {
                listener.onPause();
            }
            return false;
        }
        // Starting sends no callback from here; the owner learns of the first frame through
        // onRenderingStart.
        mediaPlayer.start();
        return true;
    }

    public void seekTo(long ms) {
        if (prepared) {
            // MediaPlayer takes milliseconds as an int, so the long is narrowed.
            mediaPlayer.seekTo((int) ms);
        }
    }

    /** Stops and forgets the current source, ready for a new one. */
    public void reset() {
        // MediaPlayer.reset returns the player to its idle state, so setDataSource can be called
        // again. The listener hears onReset even when no player was ever made.
        prepared = false;
        sourceSet = false;
        if (mediaPlayer != null) {
            mediaPlayer.reset();
        }
        if (listener != null) {
            listener.onReset();
        }
    }

    /**
     * After this the object can be reused: player() builds a new MediaPlayer, and a Surface is
     * attached again only once onSurfaceTextureAvailable runs, for example through setTextureView.
     */
    public void release() {
        prepared = false;
        sourceSet = false;
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
            if (listener != null) {
                listener.onStop();
            }
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
    }

    /**
     * Fits the video inside the parent while keeping its aspect ratio. A 1920x1080 video in a
     * 1080x1920 parent gives scale min(0.5625, 1.78) = 0.5625 and a 1080x607 texture, centred when
     * the parent uses FrameLayout params. Zero sizes, changeSize false, or a texture that is not
     * in a ViewGroup leave the layout untouched.
     */
    private void fitTexture(int videoWidth, int videoHeight) {
        if (!changeSize || textureView == null || videoWidth == 0 || videoHeight == 0
                || !(textureView.getParent() instanceof ViewGroup)) {
            return;
        }
        ViewGroup parent = (ViewGroup) textureView.getParent();
        float scale = Math.min(parent.getWidth() / (float) videoWidth, parent.getHeight() / (float) videoHeight);
        ViewGroup.LayoutParams params = textureView.getLayoutParams();
        params.width = (int) (videoWidth * scale);
        params.height = (int) (videoHeight * scale);
        if (params instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) params).gravity = Gravity.CENTER;
        }
        textureView.setLayoutParams(params);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        // The player stops drawing into the dying surface. Returning true lets the TextureView
        // release the SurfaceTexture itself.
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(null);
        }
        surface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }

    /** What the player tells its owner. */
    public interface PlayerListener {
        void onPrepared();

        void onRenderingStart();

        void onReset();

        void onStop();

        void onPause();

        void onComplete();

        void onProgressUpdate(float progress);
    }
}
