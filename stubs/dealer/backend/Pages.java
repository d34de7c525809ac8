// Stand-in backend for tests and the start command, not the real server: the plain pages behind the
// app's web views, the payment pages its QR codes name, uploaded files, the update download and
// the home's banners.
package dealer.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

final class Pages implements Http.Area {
    static final String UPDATE_FILE = "download/dealer-update.apk";
    /** A 1×1 PNG: seed covers, logos and avatars point at files/placeholder.png. */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==");

    /** path → heading of the page the web views load. */
    private static final Map<String, String> PAGES = new LinkedHashMap<>();

    static {
        PAGES.put("h5/chat/", "在线聊天");
        PAGES.put("h5/live/", "直播管理");
        PAGES.put("h5/thread/", "线索管理");
        PAGES.put("h5/market/", "全民营销");
        PAGES.put("h5/share/", "短视频分享");
        PAGES.put("h5/agree.html", "盗抢保障服务协议");
        PAGES.put("tsp/h5/realName/redirect", "车联网卡实名认证");
    }

    private static final class StoredFile {
        final String type;
        final byte[] data;

        StoredFile(String type, byte[] data) {
            this.type = type;
            this.data = data;
        }
    }

    private final DealerBackend backend;
    private final Map<String, StoredFile> files = new HashMap<>();

    Pages(DealerBackend backend) {
        this.backend = backend;
    }

    /** The home's banners (advertiseConfigure), by ad configuration id. */
    private JsonArray banners;

    @Override
    public void load(JsonObject seed) {
        banners = seed.has("banners") ? seed.getAsJsonArray("banners").deepCopy() : new JsonArray();
        files.clear();
        files.put("placeholder.png", new StoredFile("image/png", PNG));
        files.put("sample.mp4", new StoredFile("video/mp4", "sample video".getBytes(StandardCharsets.UTF_8)));
    }

    @Override
    public void register(Http.Router r) {
        r.s("GET", "advertiseConfigure/selectAdsByAdConfigureId", req -> {
            JsonArray list = new JsonArray();
            for (JsonElement banner : banners) {
                if (Http.num(banner.getAsJsonObject(), "adConfigureId", 0) == req.qInt("adConfigureId", -1)) {
                    list.add(banner);
                }
            }
            return list;
        });
        for (Map.Entry<String, String> page : PAGES.entrySet()) {
            String heading = page.getValue();
            r.raw("GET", page.getKey(), req -> Http.Reply.page(heading));
        }
        r.rawPrefix("GET", "pay/insurance/", req -> orderPage("订单支付：", last(req.path),
                backend.insurance.holds(last(req.path), false)));
        r.rawPrefix("GET", "pay/service/", req -> orderPage("订单支付：", last(req.path),
                backend.serviceOrders.holds(last(req.path))));
        r.rawPrefix("GET", "h5/insurance/", req -> orderPage("盗抢保障书：", last(req.path),
                backend.insurance.holds(last(req.path), true)));
        r.rawPrefix("GET", "files/", req -> {
            StoredFile f = files.get(last(req.path));
            return f == null ? Http.Reply.text(404, "not found") : Http.Reply.bytes(f.type, f.data);
        });
        r.raw("GET", UPDATE_FILE, req -> Http.Reply.bytes("application/vnd.android.package-archive",
                "update package".getBytes(StandardCharsets.UTF_8)));
    }

    /** Keeps an uploaded file and returns its URL on this server. */
    String putFile(String name, String type, byte[] data) {
        String safe = name.replaceAll("[^A-Za-z0-9._-]", "_");
        files.put(safe, new StoredFile(type, data));
        return backend.baseUrl() + "files/" + safe;
    }

    /** An order's page, or the not-found answer for an order the backend does not hold. */
    private static Http.Reply orderPage(String heading, String orderNumber, boolean held) {
        return held ? Http.Reply.page(heading + orderNumber) : Http.Reply.text(404, "not found");
    }

    private static String last(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
