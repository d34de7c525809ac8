// Stand-in backend for tests and the start command, not the real server: the chat socket
// on Java-WebSocket's server. It answers login (10002): SUCCEED for a user id (serveId) and token
// that the backend's login handed out, FAILED otherwise; and heartbeat (10003). A test's push goes
// to the logged-in clients.
package dealer.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BiPredicate;

final class ChatSocket extends WebSocketServer {
    private final CountDownLatch started = new CountDownLatch(1);
    private final Set<WebSocket> loggedIn = ConcurrentHashMap.newKeySet();
    private final AtomicInteger heartbeats = new AtomicInteger();
    /** (user id, token) → whether the backend's login handed that token out to that user. */
    private final BiPredicate<String, String> handedOut;

    private ChatSocket(BiPredicate<String, String> handedOut) {
        super(new InetSocketAddress("127.0.0.1", 0));
        setReuseAddr(true);
        this.handedOut = handedOut;
    }

    /** Starts on a free port and waits until it listens. */
    static ChatSocket open(BiPredicate<String, String> handedOut) {
        ChatSocket socket = new ChatSocket(handedOut);
        socket.start();
        try {
            if (!socket.started.await(10, TimeUnit.SECONDS)) {
                throw new IllegalStateException("chat socket did not start");
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        }
        return socket;
    }

    void push(String json) {
        for (WebSocket conn : loggedIn) {
            conn.send(json);
        }
    }

    int logins() {
        return loggedIn.size();
    }

    int heartbeats() {
        return heartbeats.get();
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        loggedIn.remove(conn);
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        JsonObject request;
        try {
            JsonElement e = JsonParser.parseString(message);
            request = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException ex) {
            return;
        }
        String command = text(request, "commandId");
        if (command.equals("10002")) {
            boolean passed = handedOut.test(text(request, "serveId"), text(request, "token"));
            if (passed) {
                loggedIn.add(conn);
            }
            conn.send(reply("FIRST_CONNECTION", passed ? "SUCCEED" : "FAILED"));
        } else if (command.equals("10003")) {
            heartbeats.incrementAndGet();
            conn.send(reply("TERMINAL_HEARTBEAT", "SUCCEED"));
        }
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static String reply(String command, String responseType) {
        JsonObject o = new JsonObject();
        o.addProperty("command", command);
        o.addProperty("responseType", responseType);
        return o.toString();
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        if (conn == null) {
            ex.printStackTrace();
        }
    }
}
