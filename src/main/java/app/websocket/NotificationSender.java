/*
 * Builds and posts notifications whose tap sends a broadcast to ServiceBroatcast carrying the
 * msgInfo string given at construction. On Android 8.0 and later it first creates "channel_1" and
 * builds with that channel; older versions use a channel-less builder with a big-text style.
 * sendNotification always posts under id 1, so each call replaces the previous notification, while
 * getNotification only returns the built object for the caller to post. The NotificationManager is
 * fetched once and then cached.
 */
package app.websocket;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import com.mibevel.dealer.R;
import com.mibevel.dealer.cloud.ServiceBroatcast;

public class NotificationSender extends ContextWrapper {


    public Context context;
    public String msgInfo;
    public NotificationManager manager;

    public NotificationSender(Context base, String msgInfo) {
        super(base);
        this.context = base;
        // Copied into the "msginfo" extra of every tap intent this sender builds.
        this.msgInfo = msgInfo;
    }

    /**
     * 创建NotificationManager
     * @return
     */
    public final NotificationManager getNotificationManager() {
        if (manager == null) {
            manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return manager;
    }

    /**
     * 创建通知渠道（Android 8.0）
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void createNotificationChannel() {
        // Creating a channel that already exists with the same values performs no operation, so
        // this can run before every notification; its id must match CHANNEL_ID in
        // getNotification_26.
        String CHANNEL_ID = "channel_1";
        NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "channel_name_1",
                NotificationManager.IMPORTANCE_HIGH);
        getNotificationManager().createNotificationChannel(channel);
    }



    public Notification getNotification(String title, String body) {
        Notification notification = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel();
            notification = getNotification_26(title, body).build();
        } else {
            notification = getNotification_25(title, body).build();
        }
        return notification;

    }

    public NotificationCompat.Builder getNotification_25(String title, String content) {

        //设置样式
        NotificationCompat.BigTextStyle bigText = new NotificationCompat.BigTextStyle();
        // The expanded view shows the title and the whole content.
        bigText.setBigContentTitle(title);
        bigText.bigText(content);

        //设置长文本
        Notification.BigTextStyle style = new Notification.BigTextStyle();
        style.setBigContentTitle(title);
        style.bigText(content);

        Intent intent = new Intent(context, ServiceBroatcast.class);
        intent.putExtra("msginfo",msgInfo);
        // Request code 0 with FLAG_UPDATE_CURRENT makes every notification built here share one
        // PendingIntent, so the newest msgInfo replaces the extra seen by any earlier notification
        // still on screen.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // Built without a channel id, which only versions before Android 8.0 accept; the 8.0+ path
        // uses getNotification_26 instead.
        return new NotificationCompat.Builder(getApplicationContext())
                .setContentTitle(title)               //标题
                .setContentText(content)                  //内容
                .setSmallIcon(R.mipmap.logo)
                .setStyle(bigText)
                .setWhen(System.currentTimeMillis())   //通知时间
                .setPriority(Notification.PRIORITY_HIGH) //设置该通知优先级
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setContentIntent(pendingIntent)
                .setPriority(Notification.PRIORITY_MAX)
                .setAutoCancel(true);
    }

    /**
     * 设置通知内容（Android 8.0）
     * @param title
     * @param content
     * @return
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public NotificationCompat.Builder getNotification_26(String title, String content) {
        Intent intent = new Intent(context, ServiceBroatcast.class);
        intent.putExtra("msginfo",msgInfo);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // Must match the channel created in createNotificationChannel, otherwise the notification
        // is not shown on Android 8.0 and later.
        String CHANNEL_ID = "channel_1";
        //设置让小图标出现标志
        return new NotificationCompat.Builder(getApplicationContext(), CHANNEL_ID)
                .setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(R.mipmap.logo)
                .setNumber(1)
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setWhen(System.currentTimeMillis())
                .setContentIntent(pendingIntent)
                .setPriority(Notification.PRIORITY_MAX)
                .setAutoCancel(true);
    }

    /**
     * 发送通知
     * @param title
     * @param content
     */
    public void sendNotification(String title, String content) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel is created before posting because a notification naming a missing
            // channel is dropped.
            createNotificationChannel();
            Notification notification = getNotification_26(title, content).build();
            getNotificationManager().notify(1, notification);
        } else {
            Notification notification = getNotification_25(title, content).build();
            getNotificationManager().notify(1, notification);
        }
    }
}
