// Stand-in for Tencent's UGC video kit (com.tencent.qcloud.ugckit), which no registry serves: the cut
// view's interface, which the app's cover selector implements.
package com.tencent.qcloud.ugckit.module.cut;

import com.tencent.qcloud.ugckit.basic.UGCKitResult;

public interface IVideoCutKit {

    void setOnCutListener(OnCutListener listener);

    void setVideoPath(String videoPath);

    String getVideoOutputPath();

    void setVideoEditFlag(boolean flag);

    void startPlay();

    void stopPlay();

    void release();

    /** Told when a cut ends: the trimmed video, or the user's back. */
    interface OnCutListener {
        void onCutterCompleted(UGCKitResult result);

        void onCutterCanceled();
    }
}
