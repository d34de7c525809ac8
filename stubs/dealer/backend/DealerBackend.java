// Stand-in backend for tests and the start command, not the real server: an in-memory dealer
// server on 127.0.0.1 (JDK HttpServer, free port) plus the chat socket, loaded from seed.json.
package dealer.backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class DealerBackend {
    private static DealerBackend instance;

    private final ChatSocket chat;
    private final String base;
    private final Http.Router router = new Http.Router();
    private String failNext;

    final Accounts accounts = new Accounts();
    final Vehicles vehicles = new Vehicles();
    final Pushes pushes = new Pushes(this);
    final Insurance insurance = new Insurance(this);
    final ServiceOrders serviceOrders = new ServiceOrders(this);
    final Coupons coupons = new Coupons();
    final Display display = new Display(this);
    final Verify verify = new Verify();
    final Pages pages = new Pages(this);
    private final List<Http.Area> areas =
            Arrays.asList(accounts, vehicles, pushes, insurance, serviceOrders, coupons, display, verify, pages);

    private DealerBackend() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        for (Http.Area area : areas) {
            area.register(router);
        }
        load();
        ExecutorService executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "dealer-backend");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::exchange);
        server.start();
        chat = ChatSocket.open(this::chatLoginAllowed);
    }

    /** Starts the backend once per class loader, sets dealer.server and dealer.socket, returns it. */
    public static synchronized DealerBackend start() {
        if (instance == null) {
            try {
                instance = new DealerBackend();
            } catch (IOException e) {
                throw new IllegalStateException("dealer backend did not start", e);
            }
            System.setProperty("dealer.server", instance.base);
            System.setProperty("dealer.socket", "ws://127.0.0.1:" + instance.chat.getPort() + "/");
        }
        return instance;
    }

    /** Back to the seed state. */
    public synchronized void reset() {
        failNext = null;
        load();
    }

    /** http://127.0.0.1:port/ (with the trailing slash). */
    public String baseUrl() {
        return base;
    }

    // ---- hooks for what happens outside the app ----

    /** The customer pays an anti-theft insurance order: getPayResult then answers status "2". */
    public synchronized void payInsuranceOrder(String orderNumber) {
        insurance.pay(orderNumber);
    }

    /** The customer pays a theft-protection service order: the order goes from 0 (待支付) to 1 (待生效). */
    public synchronized void payServiceOrder(String orderNumber) {
        serviceOrders.pay(orderNumber);
    }

    /** The back office reviews a marketing push: passed → 待推送, refused → 已拒绝 with the reason. */
    public synchronized void reviewPush(long id, boolean pass, String reason) {
        pushes.review(id, pass, reason);
    }

    /** Publishes a newer app version for the update check; a null/empty url serves the backend's own file. */
    public synchronized void publishUpdate(boolean force, String url) {
        accounts.publishUpdate(force, url == null || url.isEmpty() ? base + Pages.UPDATE_FILE : url);
    }

    /** The next request to this path (e.g. "marketingPush/getPush") fails as in an outage: 503, no envelope. */
    public synchronized void failNext(String path) {
        failNext = path;
    }

    /** Sends a text frame to every chat socket client that has logged in. */
    public void pushChatMessage(String json) {
        chat.push(json);
    }

    // ---- read-only accessors for tests ----

    /** Id of the newest stored push with this content, or -1. */
    public synchronized long pushIdByContent(String content) {
        return pushes.idByContent(content);
    }

    /** Order number of the newest insurance order, or null. */
    public synchronized String lastInsuranceOrderNumber() {
        return insurance.lastOrderNumber();
    }

    /** Order number of the newest service order, or null. */
    public synchronized String lastServiceOrderNumber() {
        return serviceOrders.lastOrderNumber();
    }

    /** The mails sent through dealerApp/sendEmail, each as its JSON request body. */
    public synchronized List<String> sentMails() {
        return insurance.sentMails();
    }

    /** Membership checks the verify service (C11) has answered since the last reset. */
    public synchronized int membershipChecks() {
        return verify.checks();
    }

    /** Chat socket clients that have logged in (10002) and are still connected. */
    public int chatLogins() {
        return chat.logins();
    }

    /** Heartbeats (10003) the chat socket has answered since it started. */
    public int chatHeartbeats() {
        return chat.heartbeats();
    }

    // ---- internals ----

    /** A chat login (10002) passes with a user id and token that the login handed out. */
    private synchronized boolean chatLoginAllowed(String userId, String token) {
        return accounts.handedOut(Http.toInt(userId, -1), token);
    }

    private synchronized void load() {
        JsonObject seed = readSeed();
        for (Http.Area area : areas) {
            area.load(seed);
        }
    }

    private JsonObject readSeed() {
        try (InputStream in = DealerBackend.class.getResourceAsStream("/dealer/backend/seed.json")) {
            if (in == null) {
                throw new IllegalStateException("/dealer/backend/seed.json is not on the class path");
            }
            String text = new String(readAll(in), StandardCharsets.UTF_8).replace("{server}", base);
            return JsonParser.parseString(text).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("seed.json unreadable", e);
        }
    }

    private void exchange(HttpExchange ex) throws IOException {
        Http.Reply reply;
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        try {
            byte[] body = readAll(ex.getRequestBody());
            Http.Req req = new Http.Req(method, path, ex.getRequestURI().getRawQuery(), body,
                    ex.getRequestHeaders().getFirst("Content-Type"), ex.getRequestHeaders().getFirst("accountId"));
            Http.Route route = router.find(method, path);
            if (route == null) {
                reply = router.knowsPath(path) ? Http.Reply.text(405, "method not allowed")
                        : Http.Reply.text(404, "not found");
            } else if (failing(path)) {
                reply = Http.Reply.text(503, "service unavailable");
            } else {
                reply = call(route, req);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = Http.Reply.text(500, "server error: " + e);
        }
        if (Boolean.getBoolean("dealer.backend.log")) {
            System.out.println("[dealer-backend] " + method + " " + ex.getRequestURI() + " -> " + reply.code);
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.code, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private synchronized boolean failing(String path) {
        if (!path.equals(failNext)) {
            return false;
        }
        failNext = null;
        return true;
    }

    private Http.Reply call(Http.Route route, Http.Req req) {
        synchronized (this) {
            try {
                Object data = route.handler.handle(req);
                return route.envelope == Http.Envelope.RAW ? (Http.Reply) data : Http.envelope(route.envelope, data);
            } catch (Http.Fail f) {
                return route.envelope == Http.Envelope.RAW ? Http.Reply.text(400, f.getMessage())
                        : Http.failure(route.envelope, f.getMessage());
            } catch (RuntimeException e) {
                throw e;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
