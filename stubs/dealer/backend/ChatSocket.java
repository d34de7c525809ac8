// Stand-in backend for tests and the start command, not the real server: the chat socket (C12 / E)
// on Java-WebSocket's server. It answers login (10002) and heartbeat (10003) and lets a test push
// a message to every connected client.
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

final class ChatSocket extends WebSocketServer {
    private final CountDownLatch started = new CountDownLatch(1);
    private final Set<WebSocket> loggedIn = ConcurrentHashMap.newKeySet();
    private final AtomicInteger heartbeats = new AtomicInteger();

    private ChatSocket() {
        super(new InetSocketAddress("127.0.0.1", 0));
        setReuseAddr(true);
    }

    /** Starts on a free port and waits until it listens. */
    static ChatSocket open() {
        ChatSocket socket = new ChatSocket();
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
        broadcast(json);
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
        String command;
        try {
            JsonElement e = JsonParser.parseString(message);
            command = e.isJsonObject() && e.getAsJsonObject().has("commandId")
                    ? e.getAsJsonObject().get("commandId").getAsString() : "";
        } catch (RuntimeException ex) {
            return;
        }
        if (command.equals("10002")) {
            loggedIn.add(conn);
            conn.send(reply("FIRST_CONNECTION"));
        } else if (command.equals("10003")) {
            heartbeats.incrementAndGet();
            conn.send(reply("TERMINAL_HEARTBEAT"));
        }
    }

    private static String reply(String command) {
        JsonObject o = new JsonObject();
        o.addProperty("command", command);
        o.addProperty("responseType", "SUCCEED");
        return o.toString();
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        if (conn == null) {
            ex.printStackTrace();
        }
    }
}
