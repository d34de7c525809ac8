// Stand-in backend for tests and the start command, not the real server: vehicles and owners
// and the SIM lookup by IMEI (iccid detail), which reads the bound vehicles.
package dealer.backend;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

final class Vehicles implements Http.Area {
    static final String[] ID_TYPES = {"身份证", "统一社会信用代码", "港澳居民来往内地通行证", "护照", "军官证", "警官证",
            "台湾居民来往大陆通行证"};

    /** One vehicle row; every field is text, as the app's lists read them. */
    static final class Vehicle {
        String ownerInfoId = "";
        String dealerId = "";
        String dealerUserId = "";
        /** "band" (bound to a terminal) or "unBand". */
        String status = "unBand";
        String vin = "";
        String vehicleSeats = "";
        String licensePlate = "";
        String trueName = "";
        String phone = "";
        String type = "";
        String identityTypeName = "";
        String identity = "";
        String userAge = "";
        String brandName = "";
        String seriesName = "";
        String modelName = "";
        String buyTime = "";
        String deviceName = "";
        String imei = "";
        String operatorName = "";
        String iccid = "";
        String bandTime = "";
        String createTime = "";
    }

    private List<Vehicle> vehicles;
    private int nextId;

    @Override
    public void load(JsonObject seed) {
        vehicles = Http.GSON.fromJson(seed.get("vehicles"), new TypeToken<List<Vehicle>>() { }.getType());
        nextId = vehicles.stream().mapToInt(v -> Http.toInt(v.ownerInfoId, 0)).max().orElse(0) + 1;
    }

    @Override
    public void register(Http.Router r) {
        r.s("GET", "dealerApp/selectVehicleManage", this::list);
        r.s("POST", "dealerApp/appAddVehicle", this::add);
        r.s("POST", "dealerApp/updateVehicleMessage", this::update);
        r.s("GET", "dealerApp/deleteVehicleMessage", this::delete);
        r.s("GET", "dealerApp/checkVin", this::checkVin);
        r.s("GET", "app-api/pc/iccid/detail", this::iccid);
    }

    /** The vehicle with this VIN (any dealer), or null. */
    Vehicle byVin(String vin) {
        return vehicles.stream().filter(v -> v.vin.equalsIgnoreCase(vin)).findFirst().orElse(null);
    }

    /** A bound vehicle whose terminal has this IMEI, or null. */
    Vehicle byImei(String imei) {
        return vehicles.stream().filter(v -> !v.imei.isEmpty() && v.imei.equals(imei)).findFirst().orElse(null);
    }

    private Vehicle byOwnerInfoId(String id) {
        return vehicles.stream().filter(v -> v.ownerInfoId.equals(id)).findFirst().orElse(null);
    }

    /** The account's vehicles with this status, newest first. */
    private Object list(Http.Req req) {
        String user = req.need("dealerUserId");
        String status = req.need("status");
        if (!status.equals("band") && !status.equals("unBand")) {
            throw new Http.Fail("车辆状态不正确");
        }
        List<Vehicle> rows = new ArrayList<>();
        for (int i = vehicles.size() - 1; i >= 0; i--) {
            Vehicle v = vehicles.get(i);
            if (v.dealerUserId.equals(user) && v.status.equals(status)) {
                rows.add(v);
            }
        }
        return Http.page(rows, req.qInt("pageIndex", 1), req.qInt("pageSize", 10));
    }

    private Object add(Http.Req req) {
        JsonObject b = req.json();
        Vehicle v = new Vehicle();
        v.dealerId = Http.required(Http.str(b, "dealerId"), "缺少参数：dealerId");
        v.dealerUserId = Http.required(Http.str(b, "dealerUserId"), "缺少参数：dealerUserId");
        fill(v, b);
        v.ownerInfoId = String.valueOf(nextId++);
        v.status = "unBand";
        v.createTime = Http.time(System.currentTimeMillis());
        vehicles.add(v);
        return v.ownerInfoId;
    }

    private Object update(Http.Req req) {
        JsonObject b = req.json();
        Vehicle v = byOwnerInfoId(Http.str(b, "ownerInfoId"));
        if (v == null) {
            throw new Http.Fail("车辆信息不存在");
        }
        if (v.status.equals("band")) {
            throw new Http.Fail("已绑定的车辆不能修改");
        }
        fill(v, b);
        return v.ownerInfoId;
    }

    /** Checks the form fields of appAddVehicle / updateVehicleMessage, then copies them (all checks first). */
    private void fill(Vehicle v, JsonObject b) {
        String vin = Http.required(Http.str(b, "vin"), "车架号不能为空").toUpperCase();
        checkVinFree(vin, v.ownerInfoId);
        String trueName = Http.required(Http.str(b, "trueName"), "车主姓名不能为空");
        String phone = Http.str(b, "phone");
        if (!Http.isPhone(phone)) {
            throw new Http.Fail("请输入正确的手机号");
        }
        int type = Http.num(b, "type", 0);
        if (type < 1 || type > ID_TYPES.length) {
            throw new Http.Fail("请选择证件类型");
        }
        String identity = Http.required(Http.str(b, "identity"), "证件号码不能为空");
        String series = Http.required(Http.str(b, "seriesName"), "请选择车系");
        String model = Http.required(Http.str(b, "modelName"), "请选择车型");
        String buyTime = Http.required(Http.str(b, "buyTime"), "请选择购车时间");
        v.vin = vin;
        v.trueName = trueName;
        v.phone = phone;
        v.type = String.valueOf(type);
        v.identityTypeName = ID_TYPES[type - 1];
        v.identity = identity;
        v.userAge = Http.str(b, "userAge");
        v.licensePlate = Http.str(b, "licensePlate");
        v.vehicleSeats = Http.str(b, "vehicleSeats");
        v.brandName = Http.str(b, "brandName");
        v.seriesName = series;
        v.modelName = model;
        v.buyTime = buyTime;
    }

    private void checkVinFree(String vin, String ownerInfoId) {
        if (!vin.matches("[A-Za-z0-9]{17}")) {
            throw new Http.Fail("请输入正确的17位车架号");
        }
        Vehicle other = byVin(vin);
        if (other != null && !other.ownerInfoId.equals(ownerInfoId)) {
            throw new Http.Fail("该车架号已录入，不能重复录入");
        }
    }

    private Object delete(Http.Req req) {
        Vehicle v = byOwnerInfoId(req.need("ownerInfoId"));
        if (v == null) {
            throw new Http.Fail("车辆信息不存在");
        }
        if (v.status.equals("band")) {
            throw new Http.Fail("已绑定的车辆不能删除");
        }
        vehicles.remove(v);
        return "删除成功";
    }

    /** SUCCEED when the VIN is unused, or used by the vehicle ownerInfoId names. */
    private Object checkVin(Http.Req req) {
        checkVinFree(req.need("vin"), req.q("ownerInfoId"));
        return "车架号可用";
    }

    /** {name, iccid} of the bound vehicle with this IMEI; {} when none. */
    private Object iccid(Http.Req req) {
        Vehicle v = byImei(Http.required(req.q("imei"), "IMEI 不能为空"));
        JsonObject o = new JsonObject();
        if (v != null) {
            o.addProperty("name", v.trueName);
            o.addProperty("iccid", v.iccid);
        }
        return o;
    }
}
