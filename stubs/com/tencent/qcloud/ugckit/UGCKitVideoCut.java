// Stand-in for Tencent's UGC video kit (com.tencent.qcloud.ugckit), which no registry serves: the cut
// view. The app calls none of its members; it shows nothing of its own.
package com.tencent.qcloud.ugckit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class UGCKitVideoCut extends FrameLayout {

    public UGCKitVideoCut(Context context) {
        super(context);
    }

    public UGCKitVideoCut(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
