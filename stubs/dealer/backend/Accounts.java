// Stand-in backend for tests and the start command, not the real server: dealers and accounts
// (login, account update, PersonalControl), staff, coins and the update check.
package dealer.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class Accounts implements Http.Area {
    /** roleId → roleName, as the app's staff form maps them. */
    static final Map<Integer, String> ROLES = new LinkedHashMap<>();

    static {
        ROLES.put(3, "门店管理员");
        ROLES.put(4, "销售顾问");
        ROLES.put(5, "销售经理");
        ROLES.put(6, "金融保险经理");
        ROLES.put(15, "WEY-售后经理");
        ROLES.put(16, "WEY-服务顾问");
    }

    static final class Dealer {
        int id;
        String code = "";
        String name = "";
        String brandName = "";
        String brandCode = "";
        int brandType = 1;
        String cityCode = "";
        String cityName = "";
        String enterpriseId = "";
    }

    static final class Account {
        int id;
        int dealerId;
        String phone = "";
        String password = "";
        String name = "";
        String email = "";
        int gender;
        int roleId;
        int deptId;
        String deptName = "";
        /** 0 active, 1 disabled. */
        int status;
    }

    static final class Resource {
        int id;
        String uri = "";
        String name = "";
        int sort;
    }

    static final class CoinBook {
        int accountId;
        String total = "0";
        List<Map<String, String>> records = new ArrayList<>();
    }

    private List<Dealer> dealers;
    private List<Account> accounts;
    private List<Resource> resources;
    private Map<String, List<String>> roleRights;
    private List<CoinBook> coins;
    private JsonObject update;
    private int nextId;
    /** accessToken → the account it was handed out to at login. */
    private final Map<String, Integer> tokens = new HashMap<>();

    @Override
    public void load(JsonObject seed) {
        dealers = Http.GSON.fromJson(seed.get("dealers"), new TypeToken<List<Dealer>>() { }.getType());
        accounts = Http.GSON.fromJson(seed.get("accounts"), new TypeToken<List<Account>>() { }.getType());
        resources = Http.GSON.fromJson(seed.get("resources"), new TypeToken<List<Resource>>() { }.getType());
        roleRights = Http.GSON.fromJson(seed.get("roleRights"), new TypeToken<Map<String, List<String>>>() { }.getType());
        coins = Http.GSON.fromJson(seed.get("coins"), new TypeToken<List<CoinBook>>() { }.getType());
        JsonElement u = seed.get("update");
        update = u != null && u.isJsonObject() ? u.getAsJsonObject().deepCopy() : null;
        nextId = accounts.stream().mapToInt(a -> a.id).max().orElse(0) + 1;
        tokens.clear();
    }

    @Override
    public void register(Http.Router r) {
        r.c("GET", "dealerAppChange/login/dologin", this::login);
        r.c("GET", "dealerAppChange/queryLoginBaseInfo", this::loginInfo);
        r.c("POST", "dealerAppChange/updateDealerUser", this::updateUser);
        r.c("GET", "dealerAppChange/PersonalControl", this::personalControl);
        r.c("GET", "dealerAppChange/personnelQuery", this::staffList);
        r.c("POST", "dealerAppChange/personnelAdd", this::staffAdd);
        r.s("GET", "dealerApp/selectCoin", this::coinTotal);
        r.s("GET", "dealerApp/obtainCoinDetail", this::coinRecords);
        r.s("GET", "app-api/setting/newestVersion", this::newestVersion);
    }

    // ---- lookups for other areas ----

    Dealer dealerById(int id) {
        return dealers.stream().filter(d -> d.id == id).findFirst().orElse(null);
    }

    Dealer dealerByCode(String code) {
        return dealers.stream().filter(d -> d.code.equals(code)).findFirst().orElse(null);
    }

    Account account(int id) {
        return accounts.stream().filter(a -> a.id == id).findFirst().orElse(null);
    }

    /** Whether the login handed out this accessToken to this account. */
    boolean handedOut(int accountId, String token) {
        return token != null && Integer.valueOf(accountId).equals(tokens.get(token));
    }

    void publishUpdate(boolean force, String url) {
        update = new JsonObject();
        update.addProperty("isForce", force ? "1" : "0");
        update.addProperty("url", url);
    }

    // ---- login and account ----

    private Object login(Http.Req req) {
        String phone = Http.required(req.q("phone"), "手机号不能为空");
        String password = Http.required(req.q("passWord"), "密码不能为空");
        Account a = accounts.stream().filter(x -> x.phone.equals(phone)).findFirst().orElse(null);
        if (a == null) {
            throw new Http.Fail("账号不存在");
        }
        if (!a.password.equals(password)) {
            throw new Http.Fail("密码错误");
        }
        if (a.status == 1) {
            throw new Http.Fail("账号已被禁用，请联系管理员");
        }
        Dealer d = dealerById(a.dealerId);
        JsonObject o = new JsonObject();
        o.addProperty("enterpriseId", d.enterpriseId);
        o.addProperty("name", a.name);
        o.addProperty("gender", a.gender);
        o.addProperty("phone", a.phone);
        o.addProperty("email", a.email);
        o.addProperty("deptId", a.deptId);
        o.addProperty("deptName", a.deptName);
        o.addProperty("dealerId", d.id);
        o.addProperty("dealerName", d.name);
        o.addProperty("dealerCode", d.code);
        o.addProperty("brandAuthId", d.brandType);
        o.addProperty("brandAuthCode", d.brandCode);
        o.addProperty("brandAuthName", d.brandName);
        o.addProperty("accountId", a.id);
        o.addProperty("accountName", a.phone);
        o.addProperty("sysSource", 1);
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, a.id);
        o.addProperty("accessToken", token);
        JsonArray roles = new JsonArray();
        roles.add(role(a));
        o.add("authRoles", roles);
        return o;
    }

    /** The signed-in account's current roles and rights, as authDealerRoles. */
    private Object loginInfo(Http.Req req) {
        Account a = account(Http.toInt(req.accountId, -1));
        if (a == null) {
            throw new Http.Fail("用户不存在");
        }
        JsonObject o = new JsonObject();
        o.addProperty("accountId", a.id);
        JsonArray roles = new JsonArray();
        roles.add(role(a));
        o.add("authDealerRoles", roles);
        return o;
    }

    /** {id, roleName, authResourcesList:[{id, parentId, resourcesName, resourcesSort, resourcesType, resourcesUri, sysSource}]} */
    private JsonObject role(Account a) {
        JsonObject role = new JsonObject();
        role.addProperty("id", a.roleId);
        role.addProperty("roleName", ROLES.get(a.roleId));
        List<String> keys = roleRights.getOrDefault(String.valueOf(a.roleId), new ArrayList<>());
        JsonArray list = new JsonArray();
        for (Resource res : resources) {
            if (keys.contains(res.uri)) {
                JsonObject item = new JsonObject();
                item.addProperty("id", res.id);
                item.addProperty("parentId", 0);
                item.addProperty("resourcesName", res.name);
                item.addProperty("resourcesSort", res.sort);
                item.addProperty("resourcesType", "menu");
                item.addProperty("resourcesUri", res.uri);
                item.addProperty("sysSource", "1");
                list.add(item);
            }
        }
        role.add("authResourcesList", list);
        return role;
    }

    private Object updateUser(Http.Req req) {
        JsonObject b = req.json();
        int id = Http.num(b, "id", Http.num(b, "accountId", 0));
        Account a = account(id);
        if (a == null) {
            throw new Http.Fail("用户不存在");
        }
        String email = Http.required(Http.str(b, "email"), "邮箱不能为空");
        if (!Http.isEmail(email)) {
            throw new Http.Fail("请输入正确的邮箱");
        }
        a.email = email;
        if (!Http.str(b, "name").isEmpty()) {
            a.name = Http.str(b, "name");
        }
        a.gender = Http.num(b, "gender", a.gender);
        return 1;
    }

    /** Sets a password (userId + password) or an account status (userId + status: 1 disabled, 0 active). */
    private Object personalControl(Http.Req req) {
        Account a = account(req.qInt("userId", -1));
        if (a == null) {
            throw new Http.Fail("用户不存在");
        }
        if (req.has("password")) {
            String pwd = req.q("password");
            if (pwd.length() < 6) {
                throw new Http.Fail("密码长度不能低于6位");
            }
            if (pwd.length() > 18) {
                throw new Http.Fail("密码长度不能超过18位");
            }
            a.password = pwd;
        } else if (req.has("status")) {
            int status = req.qInt("status", -1);
            if (status != 0 && status != 1) {
                throw new Http.Fail("账户状态不正确");
            }
            a.status = status;
        } else {
            throw new Http.Fail("缺少参数：password 或 status");
        }
        return "修改成功";
    }

    // ---- staff ----

    private Object staffList(Http.Req req) {
        int dealerId = req.qInt("dealerId", -1);
        if (dealerById(dealerId) == null) {
            throw new Http.Fail("经销商不存在");
        }
        int pageIndex = req.qInt("pageIndex", 1);
        int pageSize = req.qInt("pageSize", 20);
        List<Account> staff = new ArrayList<>();
        for (Account a : accounts) {
            if (a.dealerId == dealerId) {
                staff.add(a);
            }
        }
        staff.sort(Comparator.comparingInt((Account a) -> a.id).reversed());
        JsonArray rows = new JsonArray();
        for (Account a : Http.page(staff, pageIndex, pageSize)) {
            JsonObject row = new JsonObject();
            row.addProperty("id", a.id);
            row.addProperty("name", a.name);
            row.addProperty("phone", a.phone);
            row.addProperty("dealerId", a.dealerId);
            row.addProperty("status", a.status);
            JsonArray roleList = new JsonArray();
            JsonObject role = new JsonObject();
            role.addProperty("id", a.roleId);
            role.addProperty("roleName", ROLES.get(a.roleId));
            roleList.add(role);
            row.add("roleList", roleList);
            rows.add(row);
        }
        JsonObject pagination = new JsonObject();
        pagination.addProperty("pageIndex", pageIndex);
        pagination.addProperty("pageSize", pageSize);
        pagination.addProperty("total", staff.size());
        pagination.addProperty("totalPage", Http.totalPages(staff.size(), pageSize));
        JsonObject data = new JsonObject();
        data.add("pagination", pagination);
        data.add("resultData", rows);
        return data;
    }

    private Object staffAdd(Http.Req req) {
        JsonObject b = req.json();
        String name = Http.required(Http.str(b, "name"), "姓名不能为空");
        String phone = Http.required(Http.str(b, "phone"), "手机号不能为空");
        if (!Http.isPhone(phone)) {
            throw new Http.Fail("请输入正确的手机号");
        }
        String password = Http.required(Http.str(b, "password"), "密码不能为空");
        if (password.length() < 6) {
            throw new Http.Fail("密码长度不能低于6位");
        }
        if (!password.equals(Http.str(b, "checkPassword"))) {
            throw new Http.Fail("两次输入的密码不一致");
        }
        String email = Http.required(Http.str(b, "email"), "邮箱不能为空");
        int roleId = Http.num(b, "roleId", -1);
        if (!ROLES.containsKey(roleId)) {
            throw new Http.Fail("请选择角色");
        }
        Dealer d = dealerById(Http.num(b, "dealerId", -1));
        if (d == null) {
            throw new Http.Fail("经销商不存在");
        }
        if (accounts.stream().anyMatch(a -> a.phone.equals(phone))) {
            throw new Http.Fail("该手机号已存在");
        }
        Account a = new Account();
        a.id = nextId++;
        a.dealerId = d.id;
        a.name = name;
        a.phone = phone;
        a.password = password;
        a.email = email;
        a.gender = Http.num(b, "gender", 0);
        a.roleId = roleId;
        a.deptId = Http.num(b, "deptId", 0);
        a.deptName = Http.str(b, "deptName");
        accounts.add(a);
        return String.valueOf(a.id);
    }

    // ---- coins ----

    private CoinBook book(String dealerUserId) {
        int id = Http.toInt(dealerUserId, -1);
        return coins.stream().filter(c -> c.accountId == id).findFirst().orElse(null);
    }

    private Object coinTotal(Http.Req req) {
        CoinBook book = book(req.need("dealerUserId"));
        JsonObject o = new JsonObject();
        o.addProperty("totalCoinNum", book == null ? "0" : book.total);
        return o;
    }

    private Object coinRecords(Http.Req req) {
        CoinBook book = book(req.need("dealerUserId"));
        List<Map<String, String>> records = book == null ? new ArrayList<>() : book.records;
        return Http.page(records, req.qInt("pageIndex", 1), req.qInt("pageSize", 15));
    }

    // ---- update check ----

    /** data absent when there is no newer version; {isForce:"1"|"0", url} once one is published. */
    private Object newestVersion(Http.Req req) {
        return update == null ? null : update.deepCopy();
    }
}
