/*
 * Carries one reply's code, JSON and bytes so that a single cloudReply call can be posted to a
 * Handler and run on that handler's thread, as ForwardingReplyHandler does with the main handler.
 */
package app.websocket;

import app.websocket.WebSocketManager.CloudReplyCallback;

import org.json.JSONObject;

//UI线程响应WS的消息
public class ReplyRunnable implements Runnable {
    public final CloudReplyCallback callback;
    public final int replyCode;
    public final JSONObject reply;
    public final byte[] replyData;

    public ReplyRunnable(WebSocketManager websocketmanager,CloudReplyCallback callback, int replyCode, JSONObject reply, byte[] replyData) {
        this.callback = callback;
        this.replyCode = replyCode;
        this.reply = reply;
        this.replyData = replyData;
    }

    @Override
    public void run() {
        callback.cloudReply(replyCode, reply, replyData);
    }
}
