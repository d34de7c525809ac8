// Stand-in backend for tests and the start command, not the real server: the display host:
// home statistics, dealer city info, short videos, labels, comments and replies, cover upload and
// the upload signature. Every reply uses the C envelope.
package dealer.backend;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class Display implements Http.Area {
    static final String VIDEO = "gw-operation-video-service/videoService/v1.0/";
    /** videoStatus: the three tabs of the video manager. */
    static final int PUBLISHED = 1;
    static final int PRIVATE = 2;
    static final int DELETED = 3;

    static final class Video {
        int id;
        String title = "";
        String coverUrl = "";
        String videoUrl = "";
        int videoTime;
        String label = "";
        long createTime;
        long publishTime;
        String createdBy = "";
        String userUuid = "";
        int videoStatus;
        /** The status a deleted video goes back to on restore. */
        int restoreStatus;
        int examineStatus = 1;
        int stars;
        int forward;
        int brandName = 1;
        String cityCode = "";
        String cityName = "";
        String dealerCode = "";
        int source = 1;
        long deleteStartTime;
        long deleteEndTime;
        String fileId = "";
        int review;
    }

    static final class Label {
        int id;
        int brandName = 1;
        String fourLabelName = "";
    }

    static final class Comment {
        int id;
        int videoShortId;
        int videoReplyId;
        String reviewName = "";
        String reviewNameUrl = "";
        String reviewContent = "";
        long reviewTime;
        String reviewUuid = "";
        String replyContent = "";
        long replyTime;
        int isShield;
        int isStick;
        int reviewLike;
        String videoLikeType = "";
        long createTime;
    }

    private final DealerBackend backend;
    /** dealerCode → time ("1", "7", "30") → {countAppoint, countLiving, countPendingAppoint}. */
    private Map<String, Map<String, JsonObject>> stats;
    private List<Video> videos;
    private List<Label> labels;
    private List<Comment> comments;
    private int nextVideoId;
    private int nextReplyId;

    Display(DealerBackend backend) {
        this.backend = backend;
    }

    @Override
    public void load(JsonObject seed) {
        stats = Http.GSON.fromJson(seed.get("homeStats"), new TypeToken<Map<String, Map<String, JsonObject>>>() { }.getType());
        videos = Http.GSON.fromJson(seed.get("videos"), new TypeToken<List<Video>>() { }.getType());
        labels = Http.GSON.fromJson(seed.get("videoLabels"), new TypeToken<List<Label>>() { }.getType());
        comments = Http.GSON.fromJson(seed.get("videoComments"), new TypeToken<List<Comment>>() { }.getType());
        nextVideoId = videos.stream().mapToInt(v -> v.id).max().orElse(0) + 1;
        nextReplyId = comments.stream().mapToInt(c -> c.videoReplyId).max().orElse(0) + 1;
    }

    @Override
    public void register(Http.Router r) {
        r.c("GET", "eshowroom/v1.0/countTotal", this::countTotal);
        r.c("GET", "eshowroom/v1.0/getDealerInfoCode", this::dealerInfo);
        r.c("GET", VIDEO + "getVideoShortByUserUuid", this::videoList);
        r.c("GET", VIDEO + "getVideoLabelList", this::labelList);
        r.c("GET", VIDEO + "getVideoDemandSign", req -> "sign-" + UUID.randomUUID().toString().replace("-", ""));
        r.c("POST", VIDEO + "uploadFile", this::uploadCover);
        r.c("POST", VIDEO + "saveVideoShortPublish", req -> save(req, true));
        r.c("POST", VIDEO + "saveVideoShort", req -> save(req, false));
        r.c("POST", VIDEO + "updataIsDeleted", this::deleteOrRestore);
        r.c("POST", VIDEO + "updataTitle", this::updateTitle);
        r.c("GET", VIDEO + "findStarsVideoReviewList", this::commentList);
        r.c("POST", VIDEO + "saveVideoReply", this::reply);
        r.c("POST", VIDEO + "updataReplyContent", this::editReply);
        r.c("POST", VIDEO + "deleteVideoReplyById", this::deleteReply);
        r.c("POST", VIDEO + "updataShield", req -> flag(req, "shieldType", true));
        r.c("POST", VIDEO + "updataStick", req -> flag(req, "stickType", false));
    }

    // ---- home ----

    private Object countTotal(Http.Req req) {
        String code = req.need("dealerCode");
        String time = req.q("time");
        if (!time.equals("1") && !time.equals("7") && !time.equals("30")) {
            throw new Http.Fail("统计周期不正确");
        }
        JsonObject row = stats.getOrDefault(code, Map.of()).get(time);
        JsonObject data = new JsonObject();
        for (String key : new String[]{"countAppoint", "countLiving", "countPendingAppoint"}) {
            data.addProperty(key, row != null && row.has(key) ? row.get(key).getAsInt() : 0);
        }
        return data;
    }

    /** {dealerCode, dealerName, cityCode, cityName, brandName, brandType} (the source of CITYCODE). */
    private Object dealerInfo(Http.Req req) {
        Accounts.Dealer d = backend.accounts.dealerByCode(req.need("dealerCode"));
        if (d == null) {
            throw new Http.Fail("经销商不存在");
        }
        JsonObject o = new JsonObject();
        o.addProperty("dealerCode", d.code);
        o.addProperty("dealerName", d.name);
        o.addProperty("cityCode", d.cityCode);
        o.addProperty("cityName", d.cityName);
        o.addProperty("brandName", d.brandName);
        o.addProperty("brandType", d.brandType);
        return o;
    }

    // ---- videos ----

    /** {pageData, pageIndex, pageSize, totalCount, totalPage, hasMore}. */
    private static JsonObject paged(List<?> all, int pageIndex, int pageSize) {
        JsonObject o = new JsonObject();
        o.add("pageData", Http.GSON.toJsonTree(Http.page(all, pageIndex, pageSize)));
        int totalPage = Http.totalPages(all.size(), pageSize);
        o.addProperty("pageIndex", pageIndex);
        o.addProperty("pageSize", pageSize);
        o.addProperty("totalCount", all.size());
        o.addProperty("totalPage", totalPage);
        o.addProperty("hasMore", Math.max(pageIndex, 1) < totalPage);
        return o;
    }

    private Video video(int id) {
        Video v = videos.stream().filter(x -> x.id == id).findFirst().orElse(null);
        if (v == null) {
            throw new Http.Fail("视频不存在");
        }
        return v;
    }

    /** The dealer's videos of one tab (types 1/2/3); userUuid, when sent, keeps the author's own. */
    private Object videoList(Http.Req req) {
        String dealerCode = req.need("dealerCode");
        int types = req.qInt("types", PUBLISHED);
        String user = req.q("userUuid");
        List<Video> rows = new ArrayList<>();
        for (Video v : videos) {
            if (v.dealerCode.equals(dealerCode) && v.videoStatus == types && (user.isEmpty() || v.userUuid.equals(user))) {
                v.review = (int) comments.stream().filter(c -> c.videoShortId == v.id).count();
                rows.add(v);
            }
        }
        rows.sort(Comparator.comparingInt((Video v) -> v.id).reversed());
        return paged(rows, req.qInt("pageIndex", 1), req.qInt("pageSize", 10));
    }

    private Object labelList(Http.Req req) {
        int brand = req.qInt("brandName", 1);
        List<Label> rows = new ArrayList<>();
        for (Label l : labels) {
            if (l.brandName == brand) {
                rows.add(l);
            }
        }
        return paged(rows, req.qInt("pageIndex", 1), req.qInt("pageSize", 100));
    }

    /** Multipart part "uploadFile" → the stored file's URL. */
    private Object uploadCover(Http.Req req) {
        Http.Part part = req.part("uploadFile");
        if (part == null || part.data.length == 0) {
            throw new Http.Fail("上传文件不能为空");
        }
        String name = "cover-" + System.currentTimeMillis() + "-" + (part.fileName.isEmpty() ? "cover.png" : part.fileName);
        return backend.pages.putFile(name, part.contentType, part.data);
    }

    /** New video (fileId + videoUrl) or an existing one again (id); public → tab 1, private → tab 2. */
    private Object save(Http.Req req, boolean publish) {
        JsonObject b = req.json();
        String title = Http.required(Http.str(b, "title"), "请输入标题");
        String label = Http.required(Http.str(b, "label"), "请选择标签");
        long now = System.currentTimeMillis();
        Video v;
        int id = Http.num(b, "id", 0);
        if (id > 0) {
            v = video(id);
            if (v.videoStatus == DELETED) {
                throw new Http.Fail("视频已删除");
            }
        } else {
            v = new Video();
            v.id = nextVideoId++;
            v.fileId = Http.str(b, "fileId");
            v.videoUrl = Http.required(Http.str(b, "videoUrl"), "视频地址不能为空");
            v.createTime = now;
            v.dealerCode = Http.required(Http.str(b, "dealerCode"), "缺少参数：dealerCode");
            v.userUuid = Http.str(b, "userUuid");
            v.createdBy = Http.str(b, "createdBy");
            v.cityCode = Http.str(b, "cityCode");
            v.cityName = Http.str(b, "cityName");
            v.brandName = Http.num(b, "brandName", 1);
            v.source = Http.num(b, "source", 1);
            videos.add(v);
        }
        v.title = title;
        v.label = label;
        if (!Http.str(b, "coverUrl").isEmpty()) {
            v.coverUrl = Http.str(b, "coverUrl");
        }
        if (!Http.str(b, "videoUrl").isEmpty()) {
            v.videoUrl = Http.str(b, "videoUrl");
        }
        v.videoTime = Http.num(b, "videoTime", v.videoTime);
        v.videoStatus = publish ? PUBLISHED : PRIVATE;
        if (publish) {
            v.publishTime = now;
        }
        return String.valueOf(v.id);
    }

    /** type 1: to the bin; 2: restore; 3: delete for good (from the bin). */
    private Object deleteOrRestore(Http.Req req) {
        JsonObject b = req.json();
        Video v = video(Http.num(b, "id", -1));
        switch (Http.num(b, "type", 0)) {
            case 1:
                if (v.videoStatus == DELETED) {
                    throw new Http.Fail("视频已删除");
                }
                v.restoreStatus = v.videoStatus;
                v.videoStatus = DELETED;
                v.deleteStartTime = System.currentTimeMillis();
                v.deleteEndTime = v.deleteStartTime + 30L * 24 * 3600 * 1000;
                return "删除成功";
            case 2:
                if (v.videoStatus != DELETED) {
                    throw new Http.Fail("视频未删除");
                }
                v.videoStatus = v.restoreStatus == 0 ? PRIVATE : v.restoreStatus;
                v.deleteStartTime = 0;
                v.deleteEndTime = 0;
                return "恢复成功";
            case 3:
                if (v.videoStatus != DELETED) {
                    throw new Http.Fail("请先删除视频");
                }
                videos.remove(v);
                comments.removeIf(c -> c.videoShortId == v.id);
                return "删除成功";
            default:
                throw new Http.Fail("操作类型不正确");
        }
    }

    private Object updateTitle(Http.Req req) {
        JsonObject b = req.json();
        Video v = video(Http.num(b, "id", -1));
        v.title = Http.required(Http.str(b, "title"), "请输入标题");
        v.label = Http.required(Http.str(b, "label"), "请选择标签");
        return "修改成功";
    }

    // ---- comments ----

    private Comment comment(int id) {
        Comment c = comments.stream().filter(x -> x.id == id).findFirst().orElse(null);
        if (c == null) {
            throw new Http.Fail("评论不存在");
        }
        return c;
    }

    private Comment byReply(int replyId) {
        Comment c = comments.stream().filter(x -> x.videoReplyId != 0 && x.videoReplyId == replyId).findFirst().orElse(null);
        if (c == null) {
            throw new Http.Fail("回复不存在");
        }
        return c;
    }

    /** The video's comments, stuck ones first, then newest first. */
    private Object commentList(Http.Req req) {
        int videoId = req.qInt("videoShortId", -1);
        List<Comment> rows = new ArrayList<>();
        for (Comment c : comments) {
            if (c.videoShortId == videoId) {
                rows.add(c);
            }
        }
        rows.sort(Comparator.comparingInt((Comment c) -> c.isStick).thenComparingLong(c -> c.reviewTime).reversed());
        return paged(rows, req.qInt("pageIndex", 1), req.qInt("pageSize", 10));
    }

    private static String replyText(JsonObject b) {
        String text = Http.required(Http.str(b, "replyContent"), "回复内容不能为空");
        if (text.length() > 500) {
            throw new Http.Fail("回复内容不能超过500个字");
        }
        return text;
    }

    private Object reply(Http.Req req) {
        JsonObject b = req.json();
        Comment c = comment(Http.num(b, "videoReviewId", -1));
        if (c.videoReplyId != 0) {
            throw new Http.Fail("该评论已回复");
        }
        c.replyContent = replyText(b);
        c.videoReplyId = nextReplyId++;
        c.replyTime = System.currentTimeMillis();
        return String.valueOf(c.videoReplyId);
    }

    private Object editReply(Http.Req req) {
        JsonObject b = req.json();
        Comment c = byReply(Http.num(b, "id", -1));
        c.replyContent = replyText(b);
        c.replyTime = System.currentTimeMillis();
        return "修改成功";
    }

    private Object deleteReply(Http.Req req) {
        Comment c = byReply(Http.num(req.json(), "id", -1));
        c.videoReplyId = 0;
        c.replyContent = "";
        c.replyTime = 0;
        return "删除成功";
    }

    /** Sets isShield (shieldType) or isStick (stickType) of a comment to 0 or 1. */
    private Object flag(Http.Req req, String key, boolean shield) {
        JsonObject b = req.json();
        Comment c = comment(Http.num(b, "id", -1));
        int value = Http.num(b, key, -1);
        if (value != 0 && value != 1) {
            throw new Http.Fail("参数错误：" + key);
        }
        if (shield) {
            c.isShield = value;
        } else {
            c.isStick = value;
        }
        return "修改成功";
    }
}
