// Stand-in backend for tests and the start command, not the real server: anti-theft insurance
// purchase and its mail. Orders stay unpaid until DealerBackend.payInsuranceOrder.
package dealer.backend;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class Insurance implements Http.Area {
    static final class Order {
        String orderNumber = "";
        String productType = "";
        String amount = "";
        String dealerUserId = "";
        String imei = "";
        String vin = "";
        String phone = "";
        String payChannel = "";
        String paymentMethod = "";
        /** "1" unpaid, "2" paid. */
        String status = "1";
        long createTime;
        long payTime;
        String pdfUrl = "";
    }

    private final DealerBackend backend;
    private Map<String, String> prices;
    private List<Order> orders;
    private List<String> mails;
    private int seq;

    Insurance(DealerBackend backend) {
        this.backend = backend;
    }

    @Override
    public void load(JsonObject seed) {
        prices = Http.GSON.fromJson(seed.get("insurancePrices"), new TypeToken<Map<String, String>>() { }.getType());
        orders = new ArrayList<>();
        mails = new ArrayList<>();
        seq = 0;
    }

    @Override
    public void register(Http.Router r) {
        r.s("GET", "app-api/robberSecurity/getUserMessage", this::owner);
        r.s("POST", "app-api/robberSecurity/saveRobberSecurity", this::save);
        r.s("GET", "app-api/robberSecurity/getOrderMessageOfUrl", this::payUrl);
        r.s("GET", "app-api/robberSecurity/getPayResult", this::payResult);
        r.s("POST", "dealerApp/sendEmail", this::sendEmail);
    }

    private Order find(String orderNumber) {
        Order o = orders.stream().filter(x -> x.orderNumber.equals(orderNumber)).findFirst().orElse(null);
        if (o == null) {
            throw new Http.Fail("订单不存在");
        }
        return o;
    }

    void pay(String orderNumber) {
        Order o = orders.stream().filter(x -> x.orderNumber.equals(orderNumber)).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("no insurance order " + orderNumber));
        o.status = "2";
        o.payTime = System.currentTimeMillis();
        o.pdfUrl = backend.baseUrl() + "h5/insurance/" + o.orderNumber;
    }

    /** Whether an order with this number exists, and with paid, whether it is paid. */
    boolean holds(String orderNumber, boolean paid) {
        return orders.stream().anyMatch(o -> o.orderNumber.equals(orderNumber) && (!paid || o.status.equals("2")));
    }

    String lastOrderNumber() {
        return orders.isEmpty() ? null : orders.get(orders.size() - 1).orderNumber;
    }

    List<String> sentMails() {
        return new ArrayList<>(mails);
    }

    /** Owner and terminal of a bound vehicle, by VIN. */
    private Object owner(Http.Req req) {
        Vehicles.Vehicle v = backend.vehicles.byVin(req.need("vin"));
        if (v == null) {
            throw new Http.Fail("未查询到该车辆信息");
        }
        if (v.imei.isEmpty()) {
            throw new Http.Fail("该车辆尚未绑定设备");
        }
        JsonObject o = new JsonObject();
        o.addProperty("vin", v.vin);
        o.addProperty("userName", v.trueName);
        o.addProperty("identity", v.identity);
        o.addProperty("identityType", v.type);
        o.addProperty("license", v.licensePlate);
        o.addProperty("contactNumber", v.phone);
        o.addProperty("imei", v.imei);
        return o;
    }

    private Object save(Http.Req req) {
        JsonObject b = req.json();
        String productType = Http.str(b, "productType");
        if (!prices.containsKey(productType)) {
            throw new Http.Fail("请选择保障产品");
        }
        Vehicles.Vehicle v = backend.vehicles.byImei(Http.required(Http.str(b, "imei"), "请输入正确的车架号"));
        if (v == null) {
            throw new Http.Fail("设备信息不存在");
        }
        if (orders.stream().anyMatch(o -> o.imei.equals(v.imei) && o.status.equals("2"))) {
            throw new Http.Fail("该车辆已购买盗抢保障");
        }
        Order o = new Order();
        long now = System.currentTimeMillis();
        o.orderNumber = "DQ" + Http.stamp(now) + String.format("%03d", ++seq);
        o.productType = productType;
        o.amount = prices.get(productType);
        o.dealerUserId = Http.required(Http.str(b, "dealerUserId"), "缺少参数：dealerUserId");
        o.imei = v.imei;
        o.vin = v.vin;
        o.phone = Http.str(b, "phone");
        o.payChannel = Http.str(b, "payChannel");
        o.createTime = now;
        orders.add(o);
        JsonObject data = new JsonObject();
        data.addProperty("orderNumber", o.orderNumber);
        return data;
    }

    /** The text of the payment QR code: a page of this server that stands for the payment provider. */
    private Object payUrl(Http.Req req) {
        Order o = find(req.need("orderNumber"));
        if (o.status.equals("2")) {
            throw new Http.Fail("订单已支付");
        }
        o.paymentMethod = req.q("paymentMethod");
        return backend.baseUrl() + "pay/insurance/" + o.orderNumber + "?paymentMethod=" + o.paymentMethod
                + "&amount=" + o.amount;
    }

    private Object payResult(Http.Req req) {
        Order o = find(req.need("orderNumber"));
        JsonObject data = new JsonObject();
        data.addProperty("orderNumber", o.orderNumber);
        data.addProperty("status", o.status);
        data.addProperty("pdfUrl", o.pdfUrl);
        return data;
    }

    private Object sendEmail(Http.Req req) {
        JsonObject b = req.json();
        String to = Http.str(b, "to");
        if (!Http.isEmail(to)) {
            throw new Http.Fail("请输入正确的邮箱");
        }
        Http.required(Http.str(b, "filePathStr"), "附件不能为空");
        mails.add(Http.GSON.toJson(b));
        return "邮件发送成功";
    }
}
