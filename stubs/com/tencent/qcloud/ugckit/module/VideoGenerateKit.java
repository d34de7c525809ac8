// Stand-in for Tencent's UGC video kit (com.tencent.qcloud.ugckit), which no registry serves: the
// editor's output: the path of the last video it generated.
package com.tencent.qcloud.ugckit.module;

public class VideoGenerateKit {
    private static final VideoGenerateKit INSTANCE = new VideoGenerateKit();
    private String videoOutputPath;

    public static VideoGenerateKit getInstance() {
        return INSTANCE;
    }

    public synchronized void setVideoOutputPath(String path) {
        videoOutputPath = path;
    }

    public synchronized String getVideoOutputPath() {
        return videoOutputPath;
    }

    /** The stand-in editor generates at once, so there is nothing to stop. */
    public void stopGenerate() {
    }
}
