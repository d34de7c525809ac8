/*
 * Builds a notification on channel "channel_2" and returns it without posting it. On Android 8.0
 * and later the channel is created first, because the builder only names the channel and the
 * system requires that channel to exist.
 */
package app.websocket;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.mibevel.dealer.R;

public class NoticeHelper {

    /**
     * 创建通知
     */
    public static Notification showOpenHistoryNotice(Context context, String title,
                                                     String content) {
        NotificationManager manager = (NotificationManager) context.getSystemService(
                Context.NOTIFICATION_SERVICE);
        //兼容8.0，必须设置channelId
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // Must equal the id given to the builder below, or the notification is tied to a
            // channel that was never created.
            String channelId = "channel_2";
            //创建 NotificationChannel
            NotificationChannel channel = new NotificationChannel(channelId, "通知", NotificationManager.IMPORTANCE_DEFAULT);
            channel.enableLights(true);//开启指示灯
            channel.setLightColor(ContextCompat.getColor(context,R.color.colorBlue));//指示灯颜色
            channel.setShowBadge(true); //显示桌面角标
            channel.setDescription("互救吧");
            manager.createNotificationChannel(channel);
        }
        // The channel id is ignored before Android 8.0.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "channel_2");
        // DEFAULT_ALL asks for the default sound, vibration and lights; setOnlyAlertOnce keeps a
        // repost under the same id from alerting again.
        builder.setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(R.mipmap.logo)
                .setOnlyAlertOnce(true)
                .setDefaults(NotificationCompat.DEFAULT_ALL);
        return builder.build();
    }
}
