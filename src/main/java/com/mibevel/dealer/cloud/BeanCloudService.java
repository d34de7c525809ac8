/*
 * Keeps a websocket connection, held by the WebSocketManager singleton, running inside a sticky
 * foreground service. onCreate attaches the static handler, makes sure the manager exists,
 * registers SocketCallback and queues an open request. From then on the socket's status reports,
 * arriving through SocketCallback.onNetStatus, queue a login or a delayed reopen, and
 * processMessage makes the actual manager calls on the handler. Each received message becomes a
 * notification. A "FINISH_S" bus value of 1 stops the service. onDestroy closes the socket and
 * broadcasts "com.mibevel.dealer.destroy", which ServiceBroatcast answers by starting this service
 * again.
 */
package com.mibevel.dealer.cloud;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import app.signing.AppConfig;
import app.websocket.EmptyWebSocketCallback;
import app.websocket.NoticeHelper;
import app.websocket.NotificationSender;
import app.websocket.WebSocketManager;
import app.event.bus.RxBus;

import com.mibevel.dealer.R;
import com.mibevel.dealer.ui.main.activity.InnerBrowserActivity;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Started service that owns the websocket connection. Handler messages drive it:
 * MSG_OPEN_WEBSOCKET opens the socket and MSG_LOGIN logs in.
 */
public class BeanCloudService extends Service {

    /**
     * Returned from onBind. LocalBinder.getService hands a bound client this exact instance, so it
     * can call registerCallback and unregisterCallback.
     */
    public final IBinder binder = new LocalBinder();
    /**
     * Static, so one handler outlives any single service instance. Handler() binds it to the
     * looper of the thread that initialises the class, and it reaches the current service only
     * through the weak reference set by attach.
     */
    public static final ServiceHandler serviceHandler = new ServiceHandler();

    /**
     * This one instance is registered in onCreate and unregistered in onDestroy, so unregistering
     * depends on it being the same object both times.
     */
    public final SocketCallback socketCallback = new SocketCallback();

    /** The "FINISH_S" subscription of this instance, disposed in onDestroy. */
    public Disposable finishSubscription;

    /**
     * Handler message that opens the websocket
     */
    public final static int MSG_OPEN_WEBSOCKET = 2;
    /**
     * Handler message that logs the user in on the websocket
     */
    public final static int MSG_LOGIN = 3;

    @Override
    public void onCreate() {
        super.onCreate();
        // Must run before any message is posted; until attach, handleMessage sees a null reference
        // and silently drops the message.
        serviceHandler.attach(this);

        // A service that the system restarts in a new process finds no manager yet.
        if (WebSocketManager.getInstance() == null) {
            WebSocketManager.create(this);
        }
        // Registering before the open request is queued ensures the first status report from the
        // new connection reaches onNetStatus.
        WebSocketManager.getInstance().registerCallback(socketCallback);
        Message message = serviceHandler.obtainMessage(MSG_OPEN_WEBSOCKET);
        serviceHandler.sendMessage(message);


        finishSubscription = RxBus.observe("FINISH_S", Integer.class).
                subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        // Only the value 1 stops the service; any other value is ignored.
                        if (integer == 1) {
                            Log.d("BeanService", "Integer====" + integer.toString());
                            BeanCloudService.this.stopForeground(true);
                            BeanCloudService.this.stopSelf();
                        }
                    }
                });

    }

    /**
     * Posts a notification with fixed texts under id 0 that opens InnerBrowserActivity. Because
     * the id is fixed, each call replaces the previous notification rather than adding another.
     */
    public static void showNotificationIcon(Context context) {

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);

        builder.setAutoCancel(true);

        builder.setSmallIcon(R.mipmap.ic_launcher);//设置通知图标
        builder.setDefaults(NotificationCompat.DEFAULT_SOUND);
        builder.setTicker("状态栏显示的文字");
        builder.setContentTitle("标题");
        builder.setContentText("通知内容");
        Intent intent = new Intent(context, InnerBrowserActivity.class);
        // Request code 0 with FLAG_CANCEL_CURRENT cancels any earlier PendingIntent with the same
        // request code and intent, so only the newest one stays valid.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        builder.setContentIntent(pendingIntent);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);

        notificationManager.notify(0, builder.build());
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        Log.d("BeanService", "beancloudservice  ondesory====");
        // Detaching first makes messages still queued on the static handler get dropped instead of
        // running against this destroyed instance.
        serviceHandler.detach(this);
        finishSubscription.dispose();
        if (WebSocketManager.getInstance() != null) {
            WebSocketManager.getInstance().unregisterCallback(socketCallback);
        }
        WebSocketManager.getInstance().closeWebSocket();
        stopForeground(true);
        // ServiceBroatcast receives this action and starts BeanCloudService again, so the service
        // comes back after being destroyed.
        sendBroadcast(new Intent("com.mibevel.dealer.destroy"));

        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // GrayInnerService enters the foreground with the same id 1001, then immediately leaves it
        // and stops itself.
        this.startService(new Intent(this, GrayInnerService.class));
        // Runs on every start command, so repeated starts post the same notification id 1001 again
        // rather than stacking new ones.
        startForeground(1001, NoticeHelper.showOpenHistoryNotice(this, "", ""));

        if (WebSocketManager.getInstance() != null) {
            Log.i("BeanService", "onStartCommand WebSocketUtil.getStatus()=" + WebSocketManager.getStatus());
            // status 2 needs nothing; status 0 reopens the socket, any other status logs in again
            if (WebSocketManager.getStatus() != 2) {

                if (WebSocketManager.getStatus() == 0) {
                    Message message = serviceHandler.obtainMessage(MSG_OPEN_WEBSOCKET);
                    serviceHandler.sendMessage(message);

                } else {
                    serviceHandler.sendEmptyMessage(MSG_LOGIN);
                }

            }
        }


        // START_STICKY asks the system to recreate the service after it is killed. A recreated
        // start may deliver a null intent, which this method never reads.
        return START_STICKY;
    }

    public void registerCallback(EmptyWebSocketCallback callback) {
        WebSocketManager.getInstance().registerCallback(callback);
    }

    public void unregisterCallback(EmptyWebSocketCallback callback) {
        WebSocketManager.getInstance().unregisterCallback(callback);
    }

    /**
     * Static bridge that lets the static ServiceHandler reach the instance methods of whichever
     * service is currently attached.
     */
    public static void dispatchMessage(BeanCloudService service, Message message) {
        service.processMessage(message);
    }

    /**
     * Each case first removes queued copies of its own message, so a burst collapses into one
     * manager call. For example, with two MSG_LOGIN messages queued, the first one handled removes
     * the second, and userLogin runs once. Any other message code is ignored.
     */
    public final void processMessage(Message message) {
        switch (message.what) {
            case MSG_LOGIN:
                serviceHandler.removeMessages(MSG_LOGIN);
                WebSocketManager.getInstance().userLogin();
                break;

            case MSG_OPEN_WEBSOCKET:
                Log.i("BeanService", "MSG_OPEN_WEBSOCKET");
                serviceHandler.removeMessages(MSG_OPEN_WEBSOCKET);
                WebSocketManager.getInstance().openWebSocket(AppConfig.getDisplaysocketHost());
                break;


        }
    }

    public class LocalBinder extends Binder {

        public BeanCloudService getService() {
            return BeanCloudService.this;
        }
    }

    /**
     * The weak reference keeps the long-lived static handler from holding a destroyed service in
     * memory. Once the reference is cleared or collected, incoming messages are discarded.
     */
    public static final class ServiceHandler extends Handler {
        public WeakReference<BeanCloudService> serviceRef;

        public ServiceHandler() {
        }

        public void attach(BeanCloudService service) {
            serviceRef = new WeakReference<>(service);
        }

        /**
         * Only clears the reference when it still points at the given service or has already been
         * collected. A newer instance attached in the meantime therefore stays attached when the
         * old one is destroyed.
         */
        public void detach(BeanCloudService service) {
            if (serviceRef != null) {
                BeanCloudService currentService = serviceRef.get();
                if (currentService == null || currentService == service) {
                    serviceRef = null;
                }
            }
        }

        @Override
        public void handleMessage(Message msg) {
            if (serviceRef != null) {
                BeanCloudService currentService = serviceRef.get();
                if (currentService != null) {
                    BeanCloudService.dispatchMessage(currentService, msg);
                }
            }
        }
    }

    public static class GrayInnerService extends Service {

        @Nullable
        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }

        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            // startForeground followed by stopForeground(true) removes the notification again, and
            // stopSelf then ends this service.
            startForeground(1001, NoticeHelper.showOpenHistoryNotice(GrayInnerService.this, "", ""));
            stopForeground(true);
            stopSelf();
            return super.onStartCommand(intent, flags, startId);
        }
    }

    public final class SocketCallback extends EmptyWebSocketCallback {
        @Override
        public void onLoginStatus(String status) {
            super.onLoginStatus(status);
        }

        @Override
        public void onNetStatus(int statusCode) {
            // Clearing both pending messages first means only the latest status decides what is
            // queued. Status 1 queues a login at once, 0 queues a reopen after 5000 ms, and 2 or
            // any other code leaves nothing pending.
            super.onNetStatus(statusCode);
            Log.i("BeanService", "onWebSocketStatus:status = " + statusCode);
            serviceHandler.removeMessages(MSG_LOGIN);
            serviceHandler.removeMessages(MSG_OPEN_WEBSOCKET);
            if (statusCode == 1) {
                serviceHandler.sendEmptyMessage(MSG_LOGIN);
            } else if (statusCode == 2) {

            } else if (statusCode == 0) {
                serviceHandler.sendEmptyMessageDelayed(MSG_OPEN_WEBSOCKET, 5000);
            }
        }

        @Override
        public void onReceiveMsg(String msg) {
            super.onReceiveMsg(msg);
            Log.i("BeanService", "onReceiveMsg: mi = " + msg);
            // Every received message produces a notification; there is no filtering here.
            showForumNotification(BeanCloudService.this, msg);
        }
    }

    /**
     * Returns without notifying when the system gives no NotificationManager. Otherwise msg must
     * parse as a JSON object: the title is its "userName" string, or "" when that key is absent,
     * and the content is a fixed string. Text that is not valid JSON only logs a warning, and no
     * notification is sent.
     */
    public static void showForumNotification(BeanCloudService cloudService, String msg) {
        NotificationManager notificationmanager = (NotificationManager) cloudService.getSystemService(NOTIFICATION_SERVICE);
        if (notificationmanager == null)
            return;

        // The sender is built with the raw, unparsed message text before parsing begins.
        NotificationSender sender = new NotificationSender(cloudService, msg);
        try {
            JSONObject jsonObject = new JSONObject(msg);
            String title = "";
            if (jsonObject.has("value"))
                jsonObject.getString("value");
            String content = "你有一条新消息";
            if (jsonObject.has("userName"))
                title = jsonObject.getString("userName");

            sender.sendNotification(title, content);

        } catch (JSONException e) {
            Log.w("BeanService", "sendForumNotification:" + e.toString());
        }
    }
}
