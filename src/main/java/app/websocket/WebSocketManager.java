/*
 * Keeps one WebSocket connection per manager and serializes its commands on a dedicated
 * HandlerThread. openWebSocket, closeWebSocket and sendRequest post messages that WorkHandler
 * turns into openConnection, closeConnection and sendPayload calls. Client callbacks first check
 * that they come from the current client, then route text messages and reassembled fragments to
 * dispatchMessage, which handles the login reply, heartbeat acknowledgements and serveType 2
 * messages. Status changes and received messages reach registered listeners on the creating thread
 * through WebSocketCallbackProxy. Each successful send reschedules a heartbeat, and each heartbeat
 * arms a timeout that closes the connection unless it is acknowledged.
 */
package app.websocket;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import app.util.DeviceInfo;

import app.event.bus.RxBus;
import app.prefs.SpUtils;

import java.net.URI;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.java_websocket.framing.Framedata;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONException;
import org.json.JSONObject;

public class WebSocketManager {

    //获取单例
    public static WebSocketManager instance;

    /**
     * Returns null until create or the constructor has run; after that it returns the newest
     * manager.
     */
    public static WebSocketManager getInstance() {
        return instance;
    }

    /**
     * Application context, kept instead of the caller's context; userLogin reads the device id
     * from it.
     */
    public Context appContext;

    /**
     * Each call builds a new manager and work thread; the previous instance's socket is closed and
     * its work thread ends once that close has run.
     */
    public static void create(Context context) {
        if (null != instance) {
            instance.closeWebSocket();
            // quitSafely still runs the queued close, but delayed heartbeat and timeout messages
            // that are not yet due are dropped.
            instance.workThread.quitSafely();
        }
        // The new manager starts with no client, so openWebSocket must be called again to
        // reconnect.
        instance = new WebSocketManager(context);
    }

    public static void destroy() {
        if (null != instance) {
            // Only the socket is closed; the instance and its work thread stay, so openWebSocket
            // can reconnect later.
            instance.closeWebSocket();
        }
    }

    //WebsocketManager构造函数  初始化线程，client,callBackProxy
    public WebSocketManager(Context context) {
        // Set here as well, so constructing a manager directly also makes it the one getInstance
        // returns.
        instance = this;
        appContext = context.getApplicationContext();

        workThread = new HandlerThread("websocket work");
        workThread.start();

        workHandler = new WorkHandler(workThread.getLooper());
        client = null;

        // Binds to the Looper of the thread running the constructor and throws if that thread has
        // none; listener callbacks from callbackProxy run on that thread.
        mainHandler = new Handler();
        callbackProxy = new WebSocketCallbackProxy(mainHandler);
    }




    public final class WorkHandler extends Handler {
        public WorkHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case MSG_OPEN_WEBSOCKET:
                    String server = (String) msg.obj;
                    // msg.obj is the server URI string given to openWebSocket.
                    openConnection(server);
                    break;
                case MSG_CLOSE_WEBSOCKET:
                    closeConnection(null);
                    break;
                case MSG_SEND_MSG: {
                    String payload = (String) msg.obj;
                    // Sent as text; sendPayload returns false and closes the connection if the
                    // client is missing or not open.
                    sendPayload(payload, null);
                    break;
                }
                case MSG_SEND_MSG_BINARY_PB: {
                    byte[] binary_pb = (byte[]) msg.obj;
                    sendPayload(null, binary_pb);
                    break;
                }
                // A heartbeat arms a 10 s timeout; only a TERMINAL_HEARTBEAT reply cancels it. It is
                // armed before the send, so a reply that comes back at once cannot miss it; a failed
                // send closes the connection inside sendPayload, which clears it again.
                case MSG_PERIOD_HEART_BEAT: {
                    workHandler.removeMessages(WebSocketManager.MSG_HEARTBEAT_TIMEOUT);
                    workHandler.sendEmptyMessageDelayed(WebSocketManager.MSG_HEARTBEAT_TIMEOUT,KEEP_ALIVE_TIMEOUT);
                    // A successful heartbeat send itself reschedules the next one, so on an idle
                    // connection heartbeats go out every heartbeatTimeout, each followed by a 10 s
                    // wait for the acknowledgement.
                    sendPayload("k", null);
                    break;
                }
                // The heartbeat reply did not come in time: the connection is closed.
                case MSG_HEARTBEAT_TIMEOUT: {
                    Log.d("WebSocketUtil", "Get keepalive response timeout, close ws now!" );
                    closeConnection(null);
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * The codes only need to be distinct within WorkHandler's switch; their numeric order has no
     * effect.
     */
    public static final int MSG_OPEN_WEBSOCKET = 1000;
    public static final int MSG_CLOSE_WEBSOCKET = 1003;
    public static final int MSG_SEND_MSG = 1002;
    public static final int MSG_SEND_MSG_BINARY_PB = 1001;
    public static final int MSG_PERIOD_HEART_BEAT = 1010;
    public static final int MSG_HEARTBEAT_TIMEOUT = 1022;


    public HandlerThread workThread;
    public WorkHandler workHandler;

    public Handler mainHandler;
    public WebSocketCallbackProxy callbackProxy;

    public static int getStatus() {
        // Throws NullPointerException before the first create. status is set by onOpen,
        // handleLoginReply and closeConnection, and each change is also passed to
        // callbackProxy.onNetStatus.
        return getInstance().status;
    }

    //网络状态0 关闭，1 连接，2 登录成功
    public int status = 0;
    //websocket对象
    public WebSocketClient client;


    //建立连接
    public final void openConnection(String server) {
        // connect() starts the handshake without blocking, and the outcome arrives later through
        // onOpen, onError or onClose. If new URI rejects the string, client is still null, so
        // closeConnection only clears the heartbeat messages and no status is reported.
        try {
            //首先判断client是否为空
            if (null == client) {
                Log.i("WebSocketUtil", "doOpenWebSocket:server = " + server);
                client = new WebSocketClient(new URI(server));
                client.connect();
            } else {
                Log.w("WebSocketUtil", "OpenWebSocket ignored as exists:" + client);
            }

        } catch (Exception e) {
            closeConnection(e);
        }
    }

    public void openWebSocket(String server) {
        // Runs openConnection on the work thread; while a client already exists, even one still
        // connecting, the request is only logged and ignored.
        Message msg = workHandler.obtainMessage(MSG_OPEN_WEBSOCKET, server);
        workHandler.sendMessage(msg);
    }

    //关闭连接方法：关闭心跳发送任务；关闭client,client设置为null;
    public final void closeConnection(Exception e) {
        // Closing is reported once: a second call finds client null and only clears the heartbeat
        // messages below.
        if (null != client) {
            client.close();
            // With client null, the closed client's later onClose sees this != client and returns
            // instead of calling closeConnection again.
            client = null;

            if (null != e) {
                Log.w("WebSocketUtil", new StringBuilder().append("close websocket, err:").append(e.toString()).toString());
            } else {
                Log.w("WebSocketUtil", "close websocket");
            }

            status = STATUS_CLOSED;
            callbackProxy.onNetStatus(status);
        }
        // Always runs, so no periodic heartbeat or timeout survives a close, even when no client
        // existed.
        workHandler.removeMessages(MSG_PERIOD_HEART_BEAT);
        workHandler.removeMessages(MSG_HEARTBEAT_TIMEOUT);
    }


    public void closeWebSocket() {
        // Queued behind any sends already posted, so those sends are attempted before the close.
        workHandler.sendEmptyMessage(MSG_CLOSE_WEBSOCKET);
    }

    //注册WS的回调监听 转到CallbackProxy
    public void registerCallback(WebSocketCallback cb) {
        callbackProxy.registerCallback(cb);
    }

    //取消注册websocket监听
    public void unregisterCallback(WebSocketCallback cb) {
        callbackProxy.unregisterCallback(cb);
    }

    //定义回复消息回调方法
    public static abstract class CloudReplyCallback {
        /**
         * Implementations are stored in replyHandlers by request id; ForwardingReplyHandler treats
         * a null reply or a ret other than 0 as a failure.
         */
        public abstract void cloudReply(int session, JSONObject reply, byte[] payload);
    }

    // replyHandlers不是线程安全的，访问需要加锁
    @SuppressLint("UseSparseArrays")
    public final HashMap<Long, CloudReplyCallback> replyHandlers=new HashMap<Long, CloudReplyCallback>();
    //定义用户事件id
    public long requestId = 0;
    /**
     * Delay from the last successful send, or from login success, to the next heartbeat. Example:
     * sends at 0 s and 30 s put the next heartbeat at 90 s.
     */
    public long heartbeatTimeout = 60*1000L;
    /**
     * Time allowed for the heartbeat acknowledgement before the connection is closed.
     */
    private static final int KEEP_ALIVE_TIMEOUT = 10*1000;
    //发送登录请求
    public void userLogin() {
        JSONObject json = new JSONObject();
        long time = System.currentTimeMillis();
        String city = (String) SpUtils.get("CITYCODE");
        String service = (String) SpUtils.get("DEALERCODE");
        String userName = (String) SpUtils.get("USERNAME");
        String token = (String) SpUtils.get("USER_TOKEN");
        String deviceInfo = DeviceInfo.getUniqueID(appContext);
        String dealerUserId = (String) SpUtils.get("DEALERUSERID");

        try {
            json.put("commandId", "10002");
            json.put("time", time);
            // In org.json, putting null removes the key, so "value" and "clientId" are left out of
            // the sent text; a preference that returns null likewise drops its field.
            json.put("value", null);
            json.put("serveId",dealerUserId);
            json.put("clientId", null);
            json.put("userType", 1);
            json.put("serveType",1);
            json.put("cityCode", city);//城市编号
            json.put("dealerCode", service);//登录经销商编号
            json.put("deviceId", deviceInfo);//设备id
            json.put("userName", userName);//登录用户名
            json.put("token", token);
            // With no handler, the request uses up an id but leaves replyHandlers unchanged.
            sendRequest("userlogin", json, null);
        } catch (Exception e) {
            Log.e("WebSocketUtil", "Exception:", e);
        }
    }

    //发送用户请求：把回调函数添加到固定replyhandler中；并向workhandler发送消息
    public final long sendRequest(String msgid, JSONObject json, CloudReplyCallback handler) {

        // The map itself is the lock shared with removeHandler and removeReplyHandler. requestId
        // only changes inside this lock, so ids start at 1 and grow by one each. Posting inside
        // the lock also keeps the work thread's send order equal to id order. Example: with
        // requestId 4, msgid "relay" and handler h, id 5 maps to a ForwardingReplyHandler for h,
        // requestId becomes 6, relayid 6 is added to json, id 6 maps to h, and 5 is returned.
        // msgid itself is only logged and compared with "relay".
        synchronized (replyHandlers) {
            requestId++;
            long sessionId = requestId;

            if (null != handler) {
                if (msgid.equals("relay")) {
                    replyHandlers.put(requestId, new ForwardingReplyHandler(requestId, handler));
                    try {
                        ++requestId;
                        json.put("relayid", Long.valueOf(requestId));
                        replyHandlers.put(requestId, handler);
                    } catch (JSONException e) {
                        // ignored
                    }
                } else {
                    replyHandlers.put(requestId, handler);
                }
            }

            // A null json is sent as empty text.
            String jsonString = (null != json) ? json.toString() : "";
            Log.d("WebSocketUtil", "Send " + msgid);
            Message msg = workHandler.obtainMessage(MSG_SEND_MSG, jsonString);
            workHandler.sendMessage(msg);
            return sessionId;
        }
    }

    // 移除指定回调对应的所有reply handler
    public int removeHandler(CloudReplyCallback handler){
        // Matches by identity and returns how many entries were removed. For a relay request only
        // the entry holding the handler itself is removed, while its ForwardingReplyHandler entry
        // stays.
        int count = 0;
        synchronized (replyHandlers) {
            Iterator<Map.Entry<Long, CloudReplyCallback>> it=replyHandlers.entrySet().iterator();
            while(it.hasNext()) {
                if (it.next().getValue() == handler) {
                    it.remove();
                    ++count;
                }
            }
        }
        Log.d("WebSocketUtil", "rm " + handler + " count=" + count);
        return count;
    }

    public void removeReplyHandler(long id) {
        synchronized (replyHandlers) {
            // An absent id changes nothing and logs a null handler.
            CloudReplyCallback handler = replyHandlers.remove(id);
            Log.d("WebSocketUtil", "rm " + id + " reply handler=" + handler);
        }
    }

    /**
     * Stored under a relay request's own id; its target sits under the next id, which sendRequest
     * wrote into the request as relayid.
     */
    public final class ForwardingReplyHandler extends CloudReplyCallback {
        public long requestId;
        public CloudReplyCallback target;
        public ForwardingReplyHandler(long relayRequestId, CloudReplyCallback handler) {
            requestId = relayRequestId;
            target = handler;
        }

        @Override
        public void cloudReply(int session, JSONObject reply, byte[] payload) {
            // relay如果失败了，再把错误上报回去，以此提示用户
            if (null == reply || 0 != reply.optInt("ret", -1)) {
                mainHandler.post(new ReplyRunnable(WebSocketManager.this,target, session, reply, payload));
                //清除relayid对应的handler
                removeReplyHandler(requestId + 1);
            }
        }

    }

    // 登录成功后，处理socket状态回调

    public final void handleLoginReply(JSONObject jsonObj) {
        // Only responseType decides: "SUCCEED" starts heartbeats and sets status 2, and any other
        // value, or none, closes the connection.
        try {
            String command = (null != jsonObj && jsonObj.has("command")) ? jsonObj.getString("command") : "";
            String response = (null != jsonObj && jsonObj.has("responseType")) ? jsonObj.getString("responseType") : "";
            //判断登录是否成功
            if (response.equals("SUCCEED")) {
                // 更新状态,回调UI
                Log.i("WebSocketUtil", "mBeatHeartTimeout = "+heartbeatTimeout);
                scheduleHeartbeat();
                status = STATUS_LOGIN_SUCCESS;
                callbackProxy.onNetStatus(status);
            } else {
                closeConnection(null);
            }
        } catch (JSONException e) {
            Log.w("WebSocketUtil", new StringBuilder().append("handleUserLogin:").append(e.toString()).toString());
        }
    }

    /**
     * Removing first keeps at most one periodic heartbeat queued; each call moves it to
     * heartbeatTimeout from now.
     */
    public final void scheduleHeartbeat() {
        workHandler.removeMessages(MSG_PERIOD_HEART_BEAT);
        workHandler.sendEmptyMessageDelayed(MSG_PERIOD_HEART_BEAT, heartbeatTimeout);
    }

    //最基础的发送数据
    public final boolean sendPayload(String jsonString, byte[] binary_pb) {
        // Binary data wins when both arguments are given. A send while the client exists but is
        // not yet open also ends in closeConnection, which closes that client. Example: a
        // heartbeat sent at t arms a timeout at t+10 s and, once sent, moves the next heartbeat to
        // t+60 s.
        Exception except = null;

        try {
            String newtextMsg = jsonString;
            Log.d("WebSocketUtil", "Send newtextMsg length=" + (null != newtextMsg ? newtextMsg.length() : 0));
            // "k"表示心跳，替换为心跳命令
            if ("k".equals(newtextMsg)) {
                JSONObject kjson = new JSONObject();
                kjson.put("commandId", "10003");
                newtextMsg = kjson.toString();
                Log.d("WebSocketUtil", "Send " + newtextMsg );
            }

            if (null != client&& client.isOpen()) {
                if (null != binary_pb) {
                    client.send(binary_pb);
                } else {
                    client.send(newtextMsg);
                }

                scheduleHeartbeat();
                return true;
            }
        } catch (Exception e) {
            except = e;
        }
        closeConnection(except);

        return false;
    }

    private static final int STATUS_CLOSED = 0;
    private static final int STATUS_OPENED = 1;
    private static final int STATUS_LOGIN_SUCCESS = 2;

    /**
     * Collects a fragmented message: the first fragment's opcode decides how the whole message is
     * handled at fin, and header caches the parsed binary head for progress reports.
     */
    public static final class PendingFrame {
        public Framedata frame;
        public Framedata.Opcode opcode;
        public JSONObject header;
        public PendingFrame(Framedata frame, Framedata.Opcode opcode) {
            this.frame = frame;
            this.opcode = opcode;
        }
    }

    /**
     * Every callback first compares itself with client. Callbacks from a replaced or closed client
     * close that client, and onClose just returns, so only the current client changes state.
     */
    public class WebSocketClient extends org.java_websocket.client.WebSocketClient {
        public PendingFrame pendingFrame;

        public WebSocketClient(URI uri) {
            super(uri);
        }

        @Override
        public void onOpen(ServerHandshake handshake) {
            Log.i("WebSocketUtil", "onOpen:this = " + this);
            if (this != client) {
                close();
                return;
            }
            pendingFrame = null;
            status = STATUS_OPENED;
            callbackProxy.onNetStatus(status);
        }

        @Override
        public void onMessage(String message) {
            Log.i("WebSocketUtil", "onMessage : message = " + message + ", this = " + this);
            if (this != client) {
                this.close();
                return;
            }

            // 过程中如果断开，则未接收完的数据丢弃
            pendingFrame = null;

            JSONObject jsonObj;
            try {
                // Text that is not a JSON object is logged and dropped.
                jsonObj = new JSONObject(message);
            } catch (JSONException e) {
                Log.w("WebSocketUtil", "onMessage bad json: message = " + message);
                return;
            }
            // A text message is always complete, so it is dispatched with progress 100.
            dispatchMessage(jsonObj, 100);
        }

        @Override
        public void onMessage(ByteBuffer bytes) {
            Log.i("WebSocketUtil", "onMessage : this = " + this);
            if (this != client) {
                this.close();
                return;
            }

            // 过程中如果断开，则未接收完的数据丢弃
            pendingFrame = null;
            Log.i("WebSocketUtil", "onMessage bytes");

            handleBinaryMessage(bytes);

        }

        @Override
        public void onError(Exception ex) {
            Log.w("WebSocketUtil", "onError : this = " + this, ex);
            if (this != client) {
                this.close();
                return;
            }
            pendingFrame = null;
            // Called by the library rather than through the work thread; closeConnection reports
            // the closed status and stops heartbeats.
            WebSocketManager.this.closeConnection(null);
        }

        @Override
        public void onClose(int code, String reason, boolean remote) {
            Log.i("WebSocketUtil", "onClose code=" + code + ",reason=" + reason + ",remote=" + remote+", this = " + this);
            if (this != client) {
                return;
            }
            pendingFrame = null;
            WebSocketManager.this.closeConnection(null);
        }

        @Override
        public void onFragment(Framedata fragment) {
            Log.i("WebSocketUtil", "onFragment : this = " + this);
            if (this != client) {
                this.close();
                return;
            }

            Framedata.Opcode opcode = fragment.getOpcode();
            Log.i("WebSocketUtil", new StringBuilder().append("onFragment, fin=").append(fragment.isFin()).append(",opcode=").append(opcode).toString());

            // Control frames such as ping or close fall outside this branch and are ignored here.
            if(opcode == Framedata.Opcode.CONTINUOUS || opcode == Framedata.Opcode.BINARY || opcode == Framedata.Opcode.TEXT) {
                if (null == pendingFrame) {
                    // A CONTINUOUS fragment arriving with nothing pending also starts a frame; at
                    // fin it matches neither branch below and is only logged.
                    pendingFrame = new PendingFrame(fragment, opcode);
                } else {
                    try {
                        pendingFrame.frame.append(fragment);
                    }catch(Exception e) {
                        Log.e("WebSocketUtil", "append(frame) error", e);
                    }
                }

                if (fragment.isFin()) {
                    if (pendingFrame.opcode == Framedata.Opcode.BINARY) {
                        handleBinaryMessage(pendingFrame.frame.getPayloadData());
                    } else if (pendingFrame.opcode == Framedata.Opcode.TEXT) {
                        // Decoded with the platform default charset and passed through onMessage,
                        // which clears pendingFrame and parses the JSON.
                        onMessage(new String(pendingFrame.frame.getPayloadData().array()));
                    } else {
                        Log.e("WebSocketUtil", new StringBuilder().append("mPendingFrame.msgType=").append(pendingFrame.opcode).append(" Error??????").toString());
                    }
                    pendingFrame = null;
                } else {
                    // 只处理二进制消息的中间解析逻辑
                    if (pendingFrame.opcode == Framedata.Opcode.BINARY) {
                        // The head is parsed once per message; if it has no NUL yet or is not
                        // JSON, parsing is tried again on the next fragment.
                        if (null == pendingFrame.header) {
                            // 先把payload解析出来
                            pendingFrame.header = parseBinaryJson(pendingFrame.frame.getPayloadData());
                        }
                        if (null != pendingFrame.header) {
                            int totalSize = pendingFrame.header.optInt("size");
                            ByteBuffer payload = pendingFrame.frame.getPayloadData();
                            int n = payload.remaining();
                            if (0 == totalSize) {
                                // 文件大小未知，按512K估算进度
                                Log.w("WebSocketUtil", "miss size field for fragment data" );
                                totalSize = 512*1024;
                            }

                            // Example: size 1048576 with 262144 bytes so far gives 25. With no
                            // size, the 512K guess turns 600000 bytes into 114, which is capped at
                            // 99 so only fin reports 100. Because dispatchMessage acts only on
                            // 100, these reports change nothing there.
                            int progress = (int)(n*100.0/totalSize);
                            if (progress >= 100) {
                                progress = 99;
                            }
                            dispatchMessage(pendingFrame.header, progress);
                        }
                    }
                }
            }
        }
    };

    //消息解析完成后的消息分发
    public final void dispatchMessage(JSONObject jsonObj, int progress) {
        // 仅处理progress为100的完整消息
        switch (progress) {
            //消息分发
            case 100:
                // command, responseType and serveType default to "", "" and 0 when missing, so
                // such a message falls through to the unknown-message log.
                try {
                    String command = (null != jsonObj && jsonObj.has("command")) ? jsonObj.getString("command") : "";
                    String response = (null != jsonObj && jsonObj.has("responseType")) ? jsonObj.getString("responseType") : "";
                    // A serveType that cannot be read as an int throws JSONException, which is
                    // caught and logged below.
                    int type = (null != jsonObj && jsonObj.has("serveType")) ? jsonObj.getInt("serveType") : 0;
                    //当command FIRST CONNECTION,response SUCCEED为长链接创建
                    if (command.equals("FIRST_CONNECTION")) {
                        // Order matters: command checks come first, so a heartbeat or login reply
                        // is never routed by serveType. A refused login reaches handleLoginReply too,
                        // which closes the connection.
                        handleLoginReply(jsonObj);
                    } else if (command.equals("TERMINAL_HEARTBEAT") && response.equals("SUCCEED")) {
                        // An acknowledgement pushes the next heartbeat out by a full
                        // heartbeatTimeout.
                        scheduleHeartbeat();
                        //移除掉超时发起的心跳检测
                        workHandler.removeMessages(MSG_HEARTBEAT_TIMEOUT);
                    }else if(type==2){
                        handleMessageList(jsonObj);
                    }  else {
                        Log.w("WebSocketUtil", new StringBuilder().append("recv unknown messsage:").append(command).toString());
                    }
                } catch (JSONException e) {
                    Log.w("WebSocketUtil", new StringBuilder().append("doParseMessage:").append(e.toString()).toString());
                }

                break;
            default:
                break;
        }
    }

    public final void handleBinaryMessage(ByteBuffer bytes) {
        // Logs the size of the whole backing array, which can differ from the bytes remaining.
        int length = bytes.array().length;
        Log.i("WebSocketUtil", new StringBuilder().append("doParseBinary:length = ").append(length).toString());
        // Only the NUL-terminated head is dispatched, as a complete message; a buffer without a
        // terminated JSON head is dropped.
        JSONObject head = parseBinaryJson(bytes);
        if (null == head) {
            return;
        }

        byte[] dst = new byte[bytes.remaining()];
        bytes.get(dst);
        dispatchMessage(head, 100);
    }

    // 读取以'\0'结尾的JSON头
    public final JSONObject parseBinaryJson(ByteBuffer bytes) {
        // Parsing always restarts at position 0, and once a NUL is found the position sits just
        // past it. ch starts at 1, so an empty buffer counts as unterminated. Example: a buffer
        // holding {"size":10}, then a NUL, then data yields a JSON object with size 10.
        bytes.position(0);
        StringBuffer strbuf = new StringBuffer();
        char ch = 1;
        while (bytes.hasRemaining()) {
            // One char per byte, unsigned; the header's UTF-8 is decoded once the NUL is found.
            ch = (char)(bytes.get() & 0xff);
            if( ch == 0) {
                break;
            }
            strbuf.append(ch);
        }
        if( ch != 0) {
            Log.i("WebSocketUtil", "parseBinaryJson no null-terminted");
            return null;
        }

        // Each char holds one byte value from 0 to 255, so ISO-8859-1 encoding restores the exact
        // bytes before the UTF-8 decode.
        String head = new String(strbuf.toString().getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
        Log.i("WebSocketUtil", new StringBuilder().append("doParseBinary:head = ").append(head).toString());

        JSONObject jsonObj;
        try {
            jsonObj = new JSONObject(head);
        } catch (JSONException e) {
            Log.w("WebSocketUtil", new StringBuilder().append("doParseBinary err:").append(e.toString()).toString());
            Log.w("WebSocketUtil", "Not json, unknown head:" + head);
            return null;
        }
        return jsonObj;
    }




    public final void handleMessageList(JSONObject jsonObj) throws JSONException {
        Log.w("WebSocketUtil", new StringBuilder().append("handleMsgList:").append(jsonObj.toString()).toString());
        try{
            Log.w("WebSocketUtil", "msgInfo:" + jsonObj.toString() );
            //更新消息状态
            RxBus.post("SHOW_RED_ICON",
                    "succeed");
            // The message text reaches listeners later, on mainHandler's thread, through the
            // proxy's posted runnable.
            callbackProxy.onReceiveMsg(jsonObj.toString());
        } catch (Exception e){
            Log.e("WebSocketUtil", "Exception:", e);
        }
    }


}
