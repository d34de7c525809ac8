/*
 * Fans connection status and incoming messages out to registered listeners, posting each event to
 * the given handler so listeners run on that handler's thread. Listeners are held by weak
 * references: one that is no longer strongly reachable can be collected and then drops out without
 * unregistering. Cleared entries are skipped during dispatch and pruned on the next register or
 * unregister. The list is read inside the posted runnables, so an event reaches the listeners
 * registered when it runs, not when it arrived. Login status is not forwarded.
 */
package app.websocket;

import android.os.Handler;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

//UI线程在IO回调进来的socket状态
public class WebSocketCallbackProxy implements WebSocketCallback {
    public final Handler handler;
    public WebSocketCallbackProxy(Handler handler) {
        this.handler = handler;
    }
    public final ArrayList<WeakReference<WebSocketCallback>> callbacks =
            new ArrayList<WeakReference<WebSocketCallback>>();

    public void registerCallback(WebSocketCallback cb) {
        if (null == cb) {
            Log.w("WebSocketCallbackProxy",  "registerCallback is null" );
            return;
        }

        // Duplicates are found by identity, so registering the same object twice is ignored, while
        // an equal but distinct object is added.
        for (WeakReference<WebSocketCallback> old : callbacks) {
            if (old.get() == cb) {
                Log.w("WebSocketCallbackProxy",  "duplicated registerCallback" );
                return;
            }
        }

        WeakReference<WebSocketCallback> cbref = new WeakReference<WebSocketCallback>(cb);

        callbacks.add(cbref);
        Log.d("WebSocketCallbackProxy", "registerCallback " + cb );

        // 清除无效指向
        for (int i = callbacks.size() - 1; i >= 0; --i) {
            // Walking from the end lets remove(i) run without shifting entries not yet visited.
            WeakReference<WebSocketCallback> ref = callbacks.get(i);
            if (null == ref.get()) {
                callbacks.remove(i);
                Log.d("WebSocketCallbackProxy", "remove unref index: " + i );
            }
        }
    }

    public void unregisterCallback(WebSocketCallback cb) {
        // 同时清除已失效的引用
        for (int i = callbacks.size() - 1; i >= 0; --i) {
            WeakReference<WebSocketCallback> ref = callbacks.get(i);
            WebSocketCallback temp = ref.get();
            // Passing null removes only the cleared references.
            if (null == temp || temp == cb) {
                callbacks.remove(i);
                Log.d("WebSocketCallbackProxy", "remove index: "  + i + ", cb=" + temp);
            }
        }
    }

    @Override
    public void onNetStatus(final int status) {
        class callbackNetStatusRunnable implements Runnable {
            @Override
            public void run() {
                for (WeakReference<WebSocketCallback> ref : callbacks) {
                    WebSocketCallback cb = ref.get();
                    if (null != cb) {
                        cb.onNetStatus(status);
                    }
                }
            }
        }

        handler.post(new callbackNetStatusRunnable());
    }

    //在UI线程把收到的消息分发给各回调
    @Override
    public void onReceiveMsg(final String msgInfo) {

        class callbackReceiveMsgRunnable implements Runnable {
            @Override
            public void run() {
                for (WeakReference<WebSocketCallback> ref : callbacks) {
                    WebSocketCallback cb = ref.get();
                    if (null != cb) {
                        cb.onReceiveMsg(msgInfo);
                    }
                }
            }
        }

        handler.post(new callbackReceiveMsgRunnable());
    }

    @Override
    public void onLoginStatus(final String loginStatus) {
    }


}
