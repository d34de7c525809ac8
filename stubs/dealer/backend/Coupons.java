// Stand-in backend for tests and the start command, not the real server: coupon write-off.
package dealer.backend;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

final class Coupons implements Http.Area {
    /** cardStatus values: 1 未激活, 2 未使用, 3 锁定, 4 已核销, 5 已过期, 6 已作废. */
    static final int USABLE = 2;
    static final int USED = 4;

    /** One coupon, in the field names of the app's CouponDetailEntity (+ owner fields for the record). */
    static final class Coupon {
        long cardId;
        long childId;
        String cardName = "";
        String useTime = "";
        String lockOrderNo = "";
        int cardStatus;
        /** In cents. */
        long discountAmount;
        String couponNo = "";
        long validityBegin;
        long validityEnd;
        String useExplain = "";
        String configCode = "";
        /** Empty = any store; else the dealer codes where it may be used. */
        String[] offlineStoreIds = new String[0];
        String userId = "";
        String beanPhone = "";
        String logoUrl = "";
        long createTime;
    }

    /** One write-off, in the field names of the app's CouponInfoEntity (+ the store). */
    static final class WriteOff {
        String cardName = "";
        long discountAmount;
        long createTime;
        String couponNo = "";
        long validityBegin;
        long validityEnd;
        String useExplain = "";
        String verifyUserName = "";
        String userId = "";
        long verifyTime;
        String beanPhone = "";
        String logoUrl = "";
        String verifyStoreId = "";
    }

    private List<Coupon> coupons;
    private List<WriteOff> writeOffs;

    @Override
    public void load(JsonObject seed) {
        coupons = Http.GSON.fromJson(seed.get("coupons"), new TypeToken<List<Coupon>>() { }.getType());
        writeOffs = Http.GSON.fromJson(seed.get("writeOffs"), new TypeToken<List<WriteOff>>() { }.getType());
    }

    @Override
    public void register(Http.Router r) {
        r.s("POST", "v1.0/writeOff/selectCouponDetail", this::detail);
        r.s("POST", "v1.0/writeOff/writeOffCoupon", this::writeOff);
        r.s("POST", "v1.0/writeOff/selectVerifyCouponList", this::records);
    }

    /** Coupons with this number (and configCode / childId when sent); [] when none. */
    private Object detail(Http.Req req) {
        JsonObject b = req.json();
        String couponNo = Http.required(Http.str(b, "couponNo"), "请输入优惠券");
        String configCode = Http.str(b, "configCode");
        String childId = Http.str(b, "childId");
        List<Coupon> found = new ArrayList<>();
        for (Coupon c : coupons) {
            if (c.couponNo.equals(couponNo) && (configCode.isEmpty() || c.configCode.equals(configCode))
                    && (childId.isEmpty() || String.valueOf(c.childId).equals(childId))) {
                found.add(c);
            }
        }
        return found;
    }

    private Object writeOff(Http.Req req) {
        JsonObject b = req.json();
        String couponNo = Http.required(Http.str(b, "couponNo"), "请输入优惠券");
        String configCode = Http.str(b, "configCode");
        String store = Http.required(Http.str(b, "verifyStoreId"), "缺少参数：verifyStoreId");
        Coupon c = coupons.stream().filter(x -> x.couponNo.equals(couponNo)
                && (configCode.isEmpty() || x.configCode.equals(configCode))).findFirst().orElse(null);
        if (c == null) {
            throw new Http.Fail("未找到可用的优惠券");
        }
        if (c.cardStatus == USED) {
            throw new Http.Fail("该优惠券已核销");
        }
        long now = System.currentTimeMillis();
        if (c.cardStatus != USABLE) {
            throw new Http.Fail("该优惠券不可使用");
        }
        if (now < c.validityBegin) {
            throw new Http.Fail("该优惠券未到使用时间");
        }
        if (now > c.validityEnd) {
            throw new Http.Fail("该优惠券已过期");
        }
        if (c.offlineStoreIds.length > 0 && !Arrays.asList(c.offlineStoreIds).contains(store)) {
            throw new Http.Fail("该优惠券不适用当前门店");
        }
        c.cardStatus = USED;
        c.useTime = Http.time(now);
        WriteOff w = new WriteOff();
        w.cardName = c.cardName;
        w.discountAmount = c.discountAmount;
        w.createTime = c.createTime;
        w.couponNo = c.couponNo;
        w.validityBegin = c.validityBegin;
        w.validityEnd = c.validityEnd;
        w.useExplain = c.useExplain;
        w.verifyUserName = Http.str(b, "verifyUserName");
        w.userId = c.userId;
        w.verifyTime = now;
        w.beanPhone = c.beanPhone;
        w.logoUrl = c.logoUrl;
        w.verifyStoreId = store;
        writeOffs.add(w);
        return "核销成功";
    }

    /** The store's write-offs, newest first. */
    private Object records(Http.Req req) {
        String store = Http.required(Http.str(req.json(), "verifyStoreId"), "缺少参数：verifyStoreId");
        List<WriteOff> rows = new ArrayList<>();
        for (int i = writeOffs.size() - 1; i >= 0; i--) {
            if (writeOffs.get(i).verifyStoreId.equals(store)) {
                rows.add(writeOffs.get(i));
            }
        }
        rows.sort((x, y) -> Long.compare(y.verifyTime, x.verifyTime));
        return Http.page(rows, req.qInt("pageIndex", 1), req.qInt("pageSize", 10));
    }
}
