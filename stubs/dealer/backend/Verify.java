// Stand-in backend for tests and the start command, not the real server: the verify service's
// membership check (C11). It is a licence check, so this stand-in always refuses: the reply carries
// no SDK keys or products, and the app takes its failure path ("未获取产品信息…").
package dealer.backend;

import com.google.gson.JsonObject;

final class Verify implements Http.Area {
    private int checks;

    @Override
    public void load(JsonObject seed) {
        checks = 0;
    }

    int checks() {
        return checks;
    }

    @Override
    public void register(Http.Router r) {
        r.raw("POST", "verify/checkMembership", req -> {
            checks++;
            JsonObject o = new JsonObject();
            o.addProperty("code", "403");
            o.addProperty("message", "会员校验未通过");
            return Http.Reply.json(o);
        });
    }
}
