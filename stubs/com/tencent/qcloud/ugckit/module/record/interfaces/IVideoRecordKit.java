// Stand-in for Tencent's UGC video kit (com.tencent.qcloud.ugckit), which no registry serves: the record
// view's listeners.
package com.tencent.qcloud.ugckit.module.record.interfaces;

import com.tencent.qcloud.ugckit.basic.UGCKitResult;

public interface IVideoRecordKit {

    interface OnRecordListener {
        void onRecordCanceled();

        void onRecordCompleted(UGCKitResult result);
    }

    interface OnMusicChooseListener {
        void onChooseMusic(int position);
    }

    interface OnVideoChooseListener {
        void onChooseVideo();
    }
}
