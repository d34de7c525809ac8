// Stand-in for Tencent's UGC video SDK (com.tencent.ugc), which no registry serves: the editor
// of one video; here it keeps the preview volume.
package com.tencent.ugc;

import android.content.Context;
import android.graphics.Bitmap;

public class TXVideoEditer {
    private float volume = 1f;

    public TXVideoEditer(Context context) {
    }

    /**
     * Only stores the value; nothing in this stub reads it back. The SDK's editor applies it to
     * the video's own sound when previewing and generating.
     */
    public void setVideoVolume(float volume) {
        this.volume = volume;
    }

    /** Told of each thumbnail of a video, off the main thread. */
    public interface TXThumbnailListener {
        void onThumbnail(int index, long timeMs, Bitmap bitmap);
    }
}
