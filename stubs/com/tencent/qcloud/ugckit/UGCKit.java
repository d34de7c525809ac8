// Stand-in for Tencent's UGC video kit (com.tencent.qcloud.ugckit), which no registry serves: the kit's
// entry point, here only its application context.
package com.tencent.qcloud.ugckit;

import android.content.Context;

public class UGCKit {

    public static Context getAppContext() {
        return UGCKitImpl.getAppContext();
    }
}
