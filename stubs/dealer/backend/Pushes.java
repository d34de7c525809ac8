// Stand-in backend for tests and the start command, not the real server: marketing pushes.
// The back office's review happens only through DealerBackend.reviewPush.
package dealer.backend;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.ToLongFunction;

final class Pushes implements Http.Area {
    static final int MAX_LENGTH = 70;

    static final class Push {
        int id;
        String content = "";
        String remark = "";
        long createTime;
        long updateTime;
        String dealerName = "";
        int dealerId;
        String userPhone = "";
        long pushTime;
        /** 0 in review, 1 passed, 2 refused. */
        int auditStatus;
        String auditor = "";
        long auditTime;
        int isPush;
        String failureReason = "";
        int isDelete;
        int detailType;
    }

    private final DealerBackend backend;
    private List<Push> pushes;
    private int nextId;

    Pushes(DealerBackend backend) {
        this.backend = backend;
    }

    @Override
    public void load(JsonObject seed) {
        pushes = Http.GSON.fromJson(seed.get("pushes"), new TypeToken<List<Push>>() { }.getType());
        nextId = pushes.stream().mapToInt(p -> p.id).max().orElse(0) + 1;
    }

    @Override
    public void register(Http.Router r) {
        r.s("GET", "marketingPush/getPush", this::list);
        r.s("POST", "marketingPush/addPush", this::add);
        r.s("POST", "marketingPush/updatePush", this::update);
        r.s("POST", "marketingPush/push", this::push);
    }

    private Push find(long id) {
        return pushes.stream().filter(p -> p.id == id && p.isDelete == 0).findFirst().orElse(null);
    }

    void review(long id, boolean pass, String reason) {
        Push p = find(id);
        if (p == null) {
            throw new IllegalArgumentException("no push " + id);
        }
        if (p.auditStatus != 0) {
            throw new IllegalStateException("push " + id + " is not in review");
        }
        p.auditStatus = pass ? 1 : 2;
        p.auditor = "运营审核员";
        p.auditTime = System.currentTimeMillis();
        p.failureReason = pass ? "" : (reason == null ? "" : reason);
    }

    long idByContent(String content) {
        for (int i = pushes.size() - 1; i >= 0; i--) {
            if (pushes.get(i).content.equals(content)) {
                return pushes.get(i).id;
            }
        }
        return -1;
    }

    /** The user's pushes of one tab (auditStatus, isPush), newest first by the order column. */
    private Object list(Http.Req req) {
        String phone = req.need("userPhone");
        int dealerId = req.qInt("dealerId", -1);
        int auditStatus = req.qInt("auditStatus", -1);
        int isPush = req.qInt("isPush", -1);
        ToLongFunction<Push> key;
        switch (req.q("order")) {
            case "audit_time":
                key = p -> p.auditTime;
                break;
            case "push_time":
                key = p -> p.pushTime;
                break;
            default:
                key = p -> p.createTime;
        }
        List<Push> rows = new ArrayList<>();
        for (Push p : pushes) {
            if (p.isDelete == 0 && p.userPhone.equals(phone) && p.dealerId == dealerId
                    && p.auditStatus == auditStatus && p.isPush == isPush) {
                rows.add(p);
            }
        }
        rows.sort(Comparator.comparingLong(key).thenComparingInt(p -> p.id).reversed());
        return Http.page(rows, req.qInt("pageIndex", 1), req.qInt("pageSize", 10));
    }

    private static String content(JsonObject b) {
        String content = Http.required(Http.str(b, "content"), "推送内容不能为空");
        if (content.length() > MAX_LENGTH) {
            throw new Http.Fail("推送内容不能超过" + MAX_LENGTH + "个字");
        }
        return content;
    }

    private Object add(Http.Req req) {
        JsonObject b = req.json();
        String content = content(b);
        String phone = Http.required(Http.str(b, "userPhone"), "缺少参数：userPhone");
        Accounts.Dealer d = backend.accounts.dealerById(Http.num(b, "dealerId", -1));
        if (d == null) {
            throw new Http.Fail("经销商不存在");
        }
        Push p = new Push();
        p.id = nextId++;
        p.content = content;
        p.userPhone = phone;
        p.dealerId = d.id;
        p.dealerName = d.name;
        p.createTime = System.currentTimeMillis();
        p.updateTime = p.createTime;
        pushes.add(p);
        return String.valueOf(p.id);
    }

    /** New content for a push not yet sent; it goes back into review. */
    private Object update(Http.Req req) {
        JsonObject b = req.json();
        Push p = find(Http.num(b, "id", -1));
        if (p == null) {
            throw new Http.Fail("推送信息不存在");
        }
        if (p.isPush == 1) {
            throw new Http.Fail("已推送的信息不能修改");
        }
        p.content = content(b);
        p.auditStatus = 0;
        p.auditor = "";
        p.auditTime = 0;
        p.failureReason = "";
        p.updateTime = System.currentTimeMillis();
        return String.valueOf(p.id);
    }

    /** Sends (or sends again) a passed push to the terminals. */
    private Object push(Http.Req req) {
        Push p = find(Http.num(req.json(), "id", -1));
        if (p == null) {
            throw new Http.Fail("推送信息不存在");
        }
        if (p.auditStatus != 1) {
            throw new Http.Fail("该推送尚未审核通过");
        }
        p.isPush = 1;
        p.pushTime = System.currentTimeMillis();
        return String.valueOf(p.id);
    }
}
