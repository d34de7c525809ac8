// Stand-in for Tencent's UGC video kit (com.tencent.qcloud.ugckit), which no registry serves: short
// toasts with the application's context, shown on the main thread.
package com.tencent.qcloud.ugckit.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.tencent.qcloud.ugckit.UGCKitImpl;

public class ToastUtil {

    public static void toastShortMessage(String message) {
        new Handler(Looper.getMainLooper()).post(
                () -> Toast.makeText(UGCKitImpl.getAppContext(), message, Toast.LENGTH_SHORT).show());
    }
}
