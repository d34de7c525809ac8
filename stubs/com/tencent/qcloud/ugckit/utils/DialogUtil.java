// Stand-in for Tencent's UGC video kit (com.tencent.qcloud.ugckit), which no registry serves: a message
// dialog. A context that is no activity can't hold a dialog, so it gets a toast instead.
package com.tencent.qcloud.ugckit.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

public class DialogUtil {

    public static void showDialog(Context context, String title, String message, DialogInterface.OnClickListener listener) {
        if (context instanceof Activity) {
            new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                    .setPositiveButton(android.R.string.ok, listener).show();
        } else {
            Toast.makeText(context, title + "：" + message, Toast.LENGTH_SHORT).show();
        }
    }
}
