// Stand-in for Tencent's UGC video kit (com.tencent.qcloud.ugckit), which no registry serves: the
// editor's shared state: the video being edited, its info and its thumbnails (frames read with
// MediaMetadataRetriever on a worker thread).
package com.tencent.qcloud.ugckit.module.effect;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import com.tencent.qcloud.ugckit.UGCKitImpl;
import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoEditer;
import com.tencent.ugc.TXVideoInfoReader;

public class VideoEditerSDK {
    private static final VideoEditerSDK INSTANCE = new VideoEditerSDK();
    private TXVideoEditer editer;
    private String videoPath;
    private TXVideoEditConstants.TXVideoInfo videoInfo;
    /** Bumped by releaseSDK so a running thumbnail job stops reporting. */
    private volatile int generation;

    public static VideoEditerSDK getInstance() {
        return INSTANCE;
    }

    public synchronized void initSDK() {
        if (editer == null) {
            editer = new TXVideoEditer(UGCKitImpl.getAppContext());
        }
    }

    public synchronized TXVideoEditer getEditer() {
        return editer;
    }

    public synchronized void releaseSDK() {
        generation++;
        // Only the reference is dropped in this stub, unlike the kit, whose releaseSDK also calls
        // release on the editer.
        editer = null;
    }

    public synchronized void clear() {
        videoPath = null;
        videoInfo = null;
    }

    public synchronized void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
        videoInfo = null;
    }

    public synchronized String getVideoPath() {
        return videoPath;
    }

    public synchronized void setTXVideoInfo(TXVideoEditConstants.TXVideoInfo info) {
        videoInfo = info;
    }

    /** Length of the current video in milliseconds, 0 when it can't be read. */
    public synchronized long getVideoDuration() {
        if (videoInfo == null && videoPath != null) {
            videoInfo = TXVideoInfoReader.getInstance(UGCKitImpl.getAppContext()).getVideoFileInfo(videoPath);
        }
        return videoInfo == null ? 0 : videoInfo.duration;
    }

    /** Reports count frames spread evenly over the current video, index 0 first. */
    public void initThumbnailList(TXVideoEditer.TXThumbnailListener listener, int count, boolean fast) {
        final String path = getVideoPath();
        final long duration = getVideoDuration();
        final int job = generation;
        if (path == null || count <= 0) {
            return;
        }
        new Thread(() -> {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(path);
                for (int i = 0; i < count && job == generation; i++) {
                    long timeMs = duration * i / count;
                    Bitmap frame = retriever.getFrameAtTime(timeMs * 1000,
                            fast ? MediaMetadataRetriever.OPTION_CLOSEST_SYNC : MediaMetadataRetriever.OPTION_CLOSEST);
                    listener.onThumbnail(i, timeMs, frame);
                }
            } catch (RuntimeException e) {
                // an unreadable file has no thumbnails
            } finally {
                try {
                    retriever.release();
                } catch (Exception ignored) {
                    // nothing to free
                }
            }
        }, "ugc-thumbnails").start();
    }
}
