// Stand-in for Tencent's UGC video kit (com.tencent.qcloud.ugckit), which no registry serves: the cut
// view's interface, which the app's cover selector implements.
package com.tencent.qcloud.ugckit.module.cut;

public interface IVideoCutKit {

    void setOnCutListener(OnCutListener listener);

    void setVideoPath(String videoPath);

    String getVideoOutputPath();

    void setVideoEditFlag(boolean flag);

    void startPlay();

    void stopPlay();

    void release();

    /** Told when a cut ends; the app implements none of it. */
    interface OnCutListener {
    }
}
