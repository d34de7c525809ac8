// Stand-in backend for tests and the start command, not the real server: theft-protection service
// orders (the mvvm ApiService paths). Orders stay 待支付 until DealerBackend.payServiceOrder.
package dealer.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class ServiceOrders implements Http.Area {
    /** Order statuses, as the app's tabs name them. */
    static final int UNPAID = 0;        // 待支付
    static final int PAID = 1;          // 待生效
    static final int GUARANTEE = 2;     // 保障中
    static final int REFUNDED = 3;      // 已退款
    static final int OVERDUE = 4;       // 已过期
    static final int CANCELLED = 5;     // 已取消

    static final class MarketInfo {
        int id;
        String dealerCode = "";
        String dealerName = "";
        String email = "";
        String depositBank = "";
        String accountNumber = "";
        String createTime = "";
        String createBy = "";
        String updateTime = "";
        String updateBy = "";
        int isDelete;
        int cooperationType;
    }

    /** One order, in the field names of the app's RobberServiceBean. */
    static final class Order {
        int id;
        String orderNumber = "";
        String vin = "";
        int risk;
        double carAmount;
        int separateOrganization;
        int serveYear;
        int rebateId;
        double payAmount;
        String name = "";
        String phone = "";
        int documentType;
        String idNumber = "";
        int orderStatus;
        int payType;
        int payChannel;
        String serialNumber = "";
        long payTime;
        String singUrl = "";
        String pdfUrl = "";
        String dealerCode = "";
        int roleId;
        long startTime;
        long endTime;
        long createTime;
        long updateTime;
        /** 1 normal, -1 deleted. */
        int isDelete = 1;
        int accountId;
        String accountName = "";
        String accountPhone = "";
        String accountEmail = "";
        int settlementStatus;
        String settlementSerial = "";
        double settlementAmount;
        String boutiqueNumber = "";
        String boutiqueName = "";
        String rebateName = "";
        String dealerName = "";
        int moneyShow;
        int strategyRule;
        String joinOrder = "";
    }

    private final DealerBackend backend;
    private List<MarketInfo> markets;
    private Map<String, Double> prices;
    private List<Order> orders;
    private int nextId;
    private int seq;

    ServiceOrders(DealerBackend backend) {
        this.backend = backend;
    }

    @Override
    public void load(JsonObject seed) {
        markets = Http.GSON.fromJson(seed.get("marketInfo"), new TypeToken<List<MarketInfo>>() { }.getType());
        prices = Http.GSON.fromJson(seed.get("servicePrices"), new TypeToken<Map<String, Double>>() { }.getType());
        orders = Http.GSON.fromJson(seed.get("serviceOrders"), new TypeToken<List<Order>>() { }.getType());
        nextId = orders.stream().mapToInt(o -> o.id).max().orElse(0) + 1;
        seq = 0;
    }

    @Override
    public void register(Http.Router r) {
        r.s("GET", "marketStrategy/getMarketInfoByDealerCode", this::marketInfo);
        r.s("GET", "marketStrategy/getRebateInfoByDealerCode", this::rebates);
        r.s("GET", "marketStrategy/getImputedPrice", this::price);
        r.s("GET", "robberOrder/getCountByStatus", this::counts);
        r.s("GET", "robberOrder/getOrderDetailsByPage", this::list);
        r.s("POST", "robberOrder/saveOrUpdateUserRobberInfo", this::save);
        r.s("GET", "robberSecurity/getUserMessage", this::owner);
        r.s("GET", "robberSecurity/getVehicleInfoByVin", this::car);
        r.s("GET", "robberOrder/getOrderDetail", this::detail);
        r.s("POST", "robberOrder/updateOrderStatusInfo", this::cancel);
        r.s("POST", "robberOrder/logicallyDeleteRobberInfo", this::delete);
        r.s("POST", "robberSecurity/upload/tencent", this::uploadSign);
        r.s("POST", "robberSecurity/singToSubmit", this::skipSign);
        r.s("GET", "robberSecurity/getOrderMessageOfUrl", this::payCode);
        r.s("GET", "robberSecurity/getPayResult", this::payResult);
    }

    private Order find(String orderNumber) {
        return orders.stream().filter(o -> o.orderNumber.equals(orderNumber) && o.isDelete == 1)
                .findFirst().orElse(null);
    }

    boolean holds(String orderNumber) {
        return find(orderNumber) != null;
    }

    private Order need(String orderNumber) {
        Order o = find(orderNumber);
        if (o == null) {
            throw new Http.Fail("订单不存在");
        }
        return o;
    }

    void pay(String orderNumber) {
        Order o = find(orderNumber);
        if (o == null) {
            throw new IllegalArgumentException("no service order " + orderNumber);
        }
        if (o.orderStatus != UNPAID) {
            throw new IllegalStateException("service order " + orderNumber + " is not unpaid");
        }
        o.orderStatus = PAID;
        o.payTime = System.currentTimeMillis();
        o.updateTime = o.payTime;
        o.serialNumber = "PAY" + Http.stamp(o.payTime) + o.id;
        if (o.payType == 0) {
            o.payType = 1;
        }
    }

    String lastOrderNumber() {
        return orders.isEmpty() ? null : orders.get(orders.size() - 1).orderNumber;
    }

    private List<Order> ofDealer(String dealerCode) {
        List<Order> list = new ArrayList<>();
        for (Order o : orders) {
            if (o.isDelete == 1 && o.dealerCode.equals(dealerCode)) {
                list.add(o);
            }
        }
        return list;
    }

    /** The dealer's cooperation; data absent when the dealer has none (the app says 您没有权限). */
    private Object marketInfo(Http.Req req) {
        String code = req.need("dealerCode");
        return markets.stream().filter(m -> m.dealerCode.equals(code) && m.isDelete == 0).findFirst().orElse(null);
    }

    private MarketInfo market(String dealerCode) {
        MarketInfo m = markets.stream().filter(x -> x.dealerCode.equals(dealerCode) && x.isDelete == 0).findFirst().orElse(null);
        if (m == null) {
            throw new Http.Fail("您没有权限");
        }
        return m;
    }

    /** The service terms a dealer offers for a car price: one per service year (its id is the year). */
    private Object rebates(Http.Req req) {
        MarketInfo m = market(req.need("dealerCode"));
        double carAmount;
        try {
            carAmount = Double.parseDouble(req.q("carAmount"));
        } catch (NumberFormatException e) {
            carAmount = 0;
        }
        if (carAmount <= 0) {
            throw new Http.Fail("请输入正确的发票价格");
        }
        List<JsonObject> list = new ArrayList<>();
        prices.keySet().stream().sorted().forEach(year -> {
            JsonObject o = new JsonObject();
            o.addProperty("id", Integer.parseInt(year));
            o.addProperty("marketId", m.id);
            o.addProperty("rebateName", year + "年");
            o.addProperty("serverYear", Integer.parseInt(year));
            o.addProperty("serverAmount", prices.get(year));
            o.addProperty("moneyShow", 0);
            o.addProperty("strategyRule", 0);
            list.add(o);
        });
        return list;
    }

    /** The price of one term ({money}). */
    private Object price(Http.Req req) {
        Double money = prices.get(String.valueOf(req.qInt("rebateId", 0)));
        if (money == null) {
            throw new Http.Fail("请选择服务年限");
        }
        JsonObject o = new JsonObject();
        o.addProperty("money", money);
        return o;
    }

    private Object counts(Http.Req req) {
        int[] n = new int[6];
        for (Order o : ofDealer(req.need("dealerCode"))) {
            if (o.orderStatus >= 0 && o.orderStatus < n.length) {
                n[o.orderStatus]++;
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("unpaid", n[UNPAID]);
        data.addProperty("endogene", n[PAID]);
        data.addProperty("guarantee", n[GUARANTEE]);
        data.addProperty("refunded", n[REFUNDED]);
        data.addProperty("overdue", n[OVERDUE]);
        data.addProperty("cancel", n[CANCELLED]);
        return data;
    }

    /** One status (orderStatus) or all (no orderStatus); parameter matches name, phone, VIN or order number. */
    private Object list(Http.Req req) {
        String keyword = req.q("parameter");
        boolean byStatus = req.has("orderStatus") && !req.q("orderStatus").isEmpty();
        int status = req.qInt("orderStatus", -1);
        List<Order> rows = new ArrayList<>();
        for (Order o : ofDealer(req.need("dealerCode"))) {
            if (byStatus && o.orderStatus != status) {
                continue;
            }
            if (!keyword.isEmpty() && !(o.name.contains(keyword) || o.phone.contains(keyword)
                    || o.vin.toUpperCase().contains(keyword.toUpperCase()) || o.orderNumber.contains(keyword))) {
                continue;
            }
            rows.add(o);
        }
        rows.sort(Comparator.comparingLong((Order o) -> o.createTime).thenComparingInt(o -> o.id).reversed());
        return Http.page(rows, req.qInt("pageIndex", 1), req.qInt("pageSize", 10));
    }

    /** Creates a 待支付 order from {boutiqueNumber, theftOrder:{…}}, or updates an unpaid one (theftOrder.orderNumber/id). */
    private Object save(Http.Req req) {
        JsonElement t = req.json().get("theftOrder");
        if (t == null || !t.isJsonObject()) {
            throw new Http.Fail("订单信息不能为空");
        }
        JsonObject b = t.getAsJsonObject();
        MarketInfo market = markets.stream().filter(m -> m.dealerCode.equals(Http.str(b, "dealerCode")) && m.isDelete == 0)
                .findFirst().orElse(null);
        if (market == null) {
            throw new Http.Fail("您没有权限");
        }
        Order existing = find(Http.str(b, "orderNumber"));
        if (existing == null && Http.num(b, "id", 0) > 0) {
            int id = Http.num(b, "id", 0);
            existing = orders.stream().filter(o -> o.id == id && o.isDelete == 1).findFirst().orElse(null);
        }
        if (existing != null && existing.orderStatus != UNPAID) {
            throw new Http.Fail("只有待支付的订单可以修改");
        }
        String vin = Http.required(Http.str(b, "vin"), "车架号不能为空").toUpperCase();
        if (!vin.matches("[A-Z0-9]{17}")) {
            throw new Http.Fail("请输入正确的17位车架号");
        }
        double carAmount = Http.dbl(b, "carAmount", 0);
        if (carAmount <= 0) {
            throw new Http.Fail("请输入正确的发票价格");
        }
        String name = Http.required(Http.str(b, "name"), "客户姓名不能为空");
        String phone = Http.str(b, "phone");
        if (!Http.isPhone(phone)) {
            throw new Http.Fail("请输入正确的手机号");
        }
        int documentType = Http.num(b, "documentType", 0);
        if (documentType < 1 || documentType > 8) {
            throw new Http.Fail("请选择证件类型");
        }
        String idNumber = Http.required(Http.str(b, "idNumber"), "证件号码不能为空");
        int serveYear = Http.num(b, "serveYear", 0);
        Double price = prices.get(String.valueOf(serveYear));
        if (price == null) {
            throw new Http.Fail("请选择服务年限");
        }
        Order same = existing;
        boolean taken = orders.stream().anyMatch(o -> o != same && o.isDelete == 1 && o.vin.equals(vin)
                && (o.orderStatus == UNPAID || o.orderStatus == PAID || o.orderStatus == GUARANTEE));
        if (taken) {
            throw new Http.Fail("该车辆已有有效的保障订单");
        }
        long now = System.currentTimeMillis();
        Order o = existing != null ? existing : new Order();
        if (existing == null) {
            o.id = nextId++;
            o.orderNumber = "RS" + Http.stamp(now) + String.format("%03d", ++seq);
            o.createTime = now;
            o.orderStatus = UNPAID;
            orders.add(o);
        }
        o.vin = vin;
        o.carAmount = carAmount;
        o.name = name;
        o.phone = phone;
        o.documentType = documentType;
        o.idNumber = idNumber;
        o.serveYear = serveYear;
        o.rebateId = serveYear;
        o.payAmount = price;
        o.risk = Http.num(b, "risk", 0);
        o.separateOrganization = Http.num(b, "separateOrganization", 0);
        o.roleId = Http.num(b, "roleId", 0);
        o.dealerCode = market.dealerCode;
        o.dealerName = market.dealerName;
        o.boutiqueNumber = Http.str(req.json(), "boutiqueNumber");
        o.boutiqueName = "盗抢保障服务";
        o.rebateName = serveYear + "年";
        o.startTime = Http.lng(b, "startTime", 0) > 0 ? Http.lng(b, "startTime", 0) : now;
        Calendar end = Calendar.getInstance();
        end.setTimeInMillis(o.startTime);
        end.add(Calendar.YEAR, serveYear);
        o.endTime = end.getTimeInMillis();
        o.updateTime = now;
        o.accountId = Http.num(b, "accountId", 0);
        Accounts.Account a = backend.accounts.account(o.accountId);
        if (a != null) {
            o.accountName = a.name;
            o.accountPhone = a.phone;
            o.accountEmail = a.email;
        }
        JsonObject data = new JsonObject();
        data.addProperty("id", o.id);
        data.addProperty("orderNumber", o.orderNumber);
        return data;
    }

    private Vehicles.Vehicle vehicle(Http.Req req) {
        Vehicles.Vehicle v = backend.vehicles.byVin(req.need("vin"));
        if (v == null) {
            throw new Http.Fail("未查询到该车辆信息");
        }
        return v;
    }

    private Object owner(Http.Req req) {
        Vehicles.Vehicle v = vehicle(req);
        JsonObject o = new JsonObject();
        o.addProperty("ownerName", v.trueName);
        o.addProperty("ownerPhone", v.phone);
        o.addProperty("identityType", Http.toInt(v.type, 1));
        o.addProperty("identity", v.identity);
        return o;
    }

    private Object car(Http.Req req) {
        Vehicles.Vehicle v = vehicle(req);
        JsonObject o = new JsonObject();
        o.addProperty("brandName", v.brandName);
        o.addProperty("vin", v.vin);
        o.addProperty("carTypeCode", v.modelName);
        o.addProperty("pattern", v.seriesName);
        o.addProperty("configuration", v.modelName);
        o.addProperty("platform", 1);
        return o;
    }

    private Object detail(Http.Req req) {
        return need(req.need("orderNumber"));
    }

    /** Only a cancel (orderStatus 5) of an unpaid order. */
    private Object cancel(Http.Req req) {
        JsonObject b = req.json();
        Order o = need(Http.str(b, "orderNumber"));
        if (Http.num(b, "orderStatus", -1) != CANCELLED) {
            throw new Http.Fail("订单状态不正确");
        }
        if (o.orderStatus != UNPAID) {
            throw new Http.Fail("只有待支付的订单可以取消");
        }
        o.orderStatus = CANCELLED;
        o.updateTime = System.currentTimeMillis();
        return "取消成功";
    }

    /** Hides a cancelled order (isDelete -1). */
    private Object delete(Http.Req req) {
        Order o = need(req.need("orderNumber"));
        if (o.orderStatus != CANCELLED) {
            throw new Http.Fail("只有已取消的订单可以删除");
        }
        o.isDelete = -1;
        o.updateTime = System.currentTimeMillis();
        return "删除成功";
    }

    /** Stores the customer's signature (multipart part "file") and returns its URL. */
    private Object uploadSign(Http.Req req) {
        Order o = need(req.need("orderNumber"));
        Http.Part file = req.part("file");
        if (file == null || file.data.length == 0) {
            throw new Http.Fail("签名文件不能为空");
        }
        String name = "sign-" + o.orderNumber + "-" + (req.q("fileName").isEmpty() ? "sign.jpg" : req.q("fileName"));
        o.singUrl = backend.pages.putFile(name, file.contentType, file.data);
        o.updateTime = System.currentTimeMillis();
        return o.singUrl;
    }

    /** Stores the singUrl the app sends on the order (it sends "0" to submit without a signature). */
    private Object skipSign(Http.Req req) {
        JsonObject b = req.json();
        Order o = need(Http.str(b, "orderNumber"));
        o.singUrl = Http.str(b, "singUrl");
        o.updateTime = System.currentTimeMillis();
        return "提交成功";
    }

    /** {url, payAmount}: url is the QR text, a page of this server that stands for the payment provider. */
    private Object payCode(Http.Req req) {
        Order o = need(req.need("orderNumber"));
        if (o.orderStatus != UNPAID) {
            throw new Http.Fail("该订单不是待支付状态");
        }
        o.payType = req.qInt("payType", o.payType);
        o.payChannel = req.qInt("payChannel", o.payChannel);
        JsonObject data = new JsonObject();
        data.addProperty("url", backend.baseUrl() + "pay/service/" + o.orderNumber + "?payType=" + o.payType);
        data.addProperty("payAmount", o.payAmount);
        return data;
    }

    private Object payResult(Http.Req req) {
        Order o = need(req.need("orderNumber"));
        JsonObject data = new JsonObject();
        data.addProperty("orderStatus", o.orderStatus);
        data.addProperty("orderNumber", o.orderNumber);
        return data;
    }
}
