// Stand-in for Tencent's UGC video kit (com.tencent.qcloud.ugckit), which no registry serves: the edit
// view's listener.
package com.tencent.qcloud.ugckit.module.editer;

import com.tencent.qcloud.ugckit.basic.UGCKitResult;

public interface IVideoEditKit {

    interface OnEditListener {
        void onEditCompleted(UGCKitResult result);

        void onEditCanceled();
    }
}
