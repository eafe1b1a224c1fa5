package standin;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The IM server part of the stand-in (RongCloud's server API), at the host the manifest meta-data
 * rong_api_host names: this server's root. /user/getToken.json issues a new token for the posted
 * userId, /user/refresh.json answers with the user's current token; both answer
 * {"code":200,"userId":..,"token":..}. /connect.json is what the IM client stand-in
 * (io.rong.imlib.RongIMClient in stubs/sdk) asks on connect(token): code 200 with the user id for
 * a token issued here, 401 for any other token.
 */
public class RongTokenApi {
    /** token -> userId, every token issued */
    private final Map<String, String> tokens = new HashMap<>();
    /** userId -> the token issued last */
    private final Map<String, String> current = new HashMap<>();

    RongTokenApi(Backend backend) {
        backend.route("/user/getToken.json", r -> token(r, true));
        backend.route("/user/refresh.json", r -> token(r, false));
        backend.route("/connect.json", this::connect);
    }

    private Map<String, Object> token(Request request, boolean issueNew) {
        String userId = request.get("userId");
        if (userId.isEmpty()) {
            return Json.obj("code", 1002, "errorMessage", "userId is required");
        }
        String token = issueNew ? null : current.get(userId);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            tokens.put(token, userId);
            current.put(userId, token);
        }
        return Json.obj("code", 200, "userId", userId, "token", token);
    }

    private Map<String, Object> connect(Request request) {
        String userId = tokens.get(request.get("token"));
        if (userId == null) {
            return Json.obj("code", 401, "errorMessage", "token incorrect");
        }
        return Json.obj("code", 200, "userId", userId);
    }
}
