// Stand-in for Tencent's UGC video kit (com.tencent.qcloud.ugckit), which no registry serves: the
// application context its parts use. The app never calls the kit's init, so the context is the
// running application's.
package com.tencent.qcloud.ugckit;

import android.content.Context;

public class UGCKitImpl {

    public static Context getAppContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                    .invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no running application", e);
        }
    }
}
