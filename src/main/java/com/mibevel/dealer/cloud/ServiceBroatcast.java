/*
 * Answers two kinds of broadcast. The action "com.mibevel.dealer.destroy", sent from
 * BeanCloudService.onDestroy, starts that service again. Any other intent is treated as a tapped
 * message carrying a "msginfo" extra. When ProcessUtils.isAppAlive returns 1 or 2, the receiver
 * opens ChatWebviewActivity directly; for any other result it starts the package's launch
 * activity. Both paths attach msginfo and the chat URL only when msginfo is non-empty.
 */
package com.mibevel.dealer.cloud;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import app.signing.AppConfig;
import app.dealer.base.util.ProcessUtils;

import com.mibevel.dealer.ui.main.activity.ChatWebviewActivity;

public class ServiceBroatcast extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        // A null action falls through to the message branch.
        if (intent.getAction() != null && intent.getAction().equals("com.mibevel.dealer.destroy")) {
            context.startService(new Intent(context, BeanCloudService.class));

        } else {
            String msginfo = intent.getStringExtra("msginfo");
            Log.i("NotificationReceiver", "msginfo==" + msginfo);

            Log.i("isalive===== ", ProcessUtils.isAppAlive(context, "com.mibevel.dealer") + "");
            if (ProcessUtils.isAppAlive(context, "com.mibevel.dealer") != 1
                    && ProcessUtils.isAppAlive(context, "com.mibevel.dealer") != 2) {
                Log.i("NotificationReceiver", "the app process is dead");
                Intent mainIntent = context.getPackageManager().getLaunchIntentForPackage("com.mibevel.dealer");
                // FLAG_ACTIVITY_NEW_TASK is needed because a receiver's context is not an activity
                // and cannot start one without it.
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                // A missing or empty msginfo launches the activity with neither extra, not even
                // the chat URL.
                if (!TextUtils.isEmpty(msginfo)) {
                    mainIntent.putExtra("msginfo", msginfo);
                    mainIntent.putExtra("chaturl", AppConfig.getDisplaymessageH5());
                }
                context.startActivity(mainIntent);

            } else {
                Log.i("NotificationReceiver", "the app process is alive");
                Intent chatIntent = new Intent(context, ChatWebviewActivity.class);
                if (!TextUtils.isEmpty(msginfo)) {
                    chatIntent.putExtra("msginfo", msginfo);
                    chatIntent.putExtra("chaturl", AppConfig.getDisplaymessageH5());
                }
                // NEW_TASK here too, for the same reason as the launch intent above.
                chatIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(chatIntent);
            }

        }
    }
}
