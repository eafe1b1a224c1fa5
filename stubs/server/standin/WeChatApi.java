package standin;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * WeChat's sign-in server, a stand-in (not the app's backend), at the host the manifest meta-data
 * wechat_api_host names: this server's root. {@link #code} is what the WeChat client gets from its
 * server when its user agrees to sign in to the app: a single-use code that stands for that named
 * WeChat user. GET /sns/oauth2/access_token exchanges the code, as WeChat's OAuth server does, for
 * the user's openid (the same user always gets the same one), a new access_token and expires_in;
 * an empty, unknown or used code gets errcode and errmsg.
 */
public class WeChatApi {
    static final int EXPIRES_IN = 7200;
    /** code not used yet -> WeChat user */
    private final Map<String, String> codes = new HashMap<>();
    /** WeChat user -> openid */
    private final Map<String, String> openids = new HashMap<>();

    WeChatApi(Backend backend) {
        backend.route("/sns/oauth2/access_token", this::accessToken);
    }

    /** A new code for that WeChat user. */
    public synchronized String code(String weChatUser) {
        String code = newId();
        codes.put(code, weChatUser);
        return code;
    }

    /** The openid of that WeChat user for this app. */
    public synchronized String openid(String weChatUser) {
        return openids.computeIfAbsent(weChatUser, user -> newId());
    }

    private synchronized Map<String, Object> accessToken(Request request) {
        String user = codes.remove(request.get("code"));
        if (user == null) {
            return Json.obj("errcode", 40029, "errmsg", "invalid code");
        }
        return Json.obj("access_token", newId(), "expires_in", EXPIRES_IN, "openid", openid(user),
                "scope", "snsapi_userinfo");
    }

    private static String newId() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
