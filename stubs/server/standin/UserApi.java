package standin;

import java.util.ArrayList;
import java.util.Map;

/**
 * User/* paths of the backend stand-in: accounts, login and sessions, third-party binding, the
 * profile. Passwords are kept as hash(salt + password), the value the app's login hash builds on.
 */
public class UserApi {
    /** how far the login time T may be from now, in seconds */
    static final int LOGIN_WINDOW = 300;
    private final Backend backend;
    private final Store store;

    UserApi(Backend backend) {
        this.backend = backend;
        this.store = backend.store;
        backend.route("User/getsalt", this::getSalt);
        backend.route("User/login", r -> login(r, false));
        backend.route("User/authbind", r -> login(r, true));
        backend.route("User/register", this::register);
        backend.route("User/getpassword", this::resetPassword);
        backend.route("User/logout", this::logout);
        backend.route("User/editpassword", this::editPassword);
        backend.route("User/getuserinfo", this::userInfo);
        backend.route("User/authlogin", this::authLogin);
        backend.route("User/authregister", this::authRegister);
        backend.route("User/authunbind", this::authUnbind);
        backend.route("User/authsecrecy", this::authSecrecy);
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private Map<String, Object> getSalt(Request request) {
        Store.User user = store.findByMobile(request.get("strUserName"));
        if (user == null) {
            return Json.fail("该手机号尚未注册");
        }
        Map<String, Object> result = Json.ok();
        result.put("data", Json.obj("strSalt", user.salt, "nUserID", user.id, "nTime", now()));
        return result;
    }

    /** strPassWord = hash(hash(salt + password) + t) for a t near now. */
    private Map<String, Object> login(Request request, boolean bind) {
        Store.User user = store.users.get(request.getInt("nUserID", 0));
        if (user == null) {
            return Json.fail("用户不存在");
        }
        String sent = request.get("strPassWord");
        boolean ok = false;
        for (long t = now() - LOGIN_WINDOW; t <= now() + LOGIN_WINDOW && !ok; t++) {
            ok = Crypto.hash(user.passwordHash + t).equals(sent);
        }
        if (!ok) {
            return Json.fail("密码错误");
        }
        if (bind) {
            user.bound.put(request.get("strType"), request.get("strUniqueID"));
        }
        return sessionAnswer(user, store.openSession(user, user.passwordHash));
    }

    private Map<String, Object> sessionAnswer(Store.User user, Store.Session session) {
        Map<String, Object> result = Json.ok();
        result.put("data", Json.obj("strSalt", user.salt, "nUserID", user.id, "nTime", now(),
                "nTokenID", session.tokenId, "strToken", session.token, "strCoreToken", session.coreToken,
                "strRealName", user.profile.get("strRealName")));
        return result;
    }

    private Map<String, Object> register(Request request) {
        String mobile = request.get("strMobile").trim();
        String password = request.get("strPassWord");
        if (mobile.isEmpty() || password.length() < 6) {
            return Json.fail("手机号或密码无效");
        }
        if (store.findByMobile(mobile) != null) {
            return Json.fail("该手机号已注册");
        }
        store.addUser(mobile, password);
        return Json.ok();
    }

    private Map<String, Object> resetPassword(Request request) {
        Store.User user = store.findByMobile(request.get("strMobile").trim());
        if (user == null) {
            return Json.fail("该手机号尚未注册");
        }
        if (request.get("strPassWord").length() < 6) {
            return Json.fail("密码至少6位");
        }
        user.passwordHash = Crypto.hash(user.salt + request.get("strPassWord"));
        store.closeSessions(user);
        return Json.ok();
    }

    private Map<String, Object> logout(Request request) throws Backend.SessionInvalid {
        Store.Session session = backend.login(request);
        store.sessions.remove(session.tokenId);
        return Json.ok();
    }

    private Map<String, Object> editPassword(Request request) throws Backend.SessionInvalid {
        Store.User user = backend.login(request).user;
        if (!Crypto.hash(user.salt + request.get("strOldPwd")).equals(user.passwordHash)) {
            return Json.fail("原密码错误");
        }
        if (request.get("strNewPwd").length() < 6) {
            return Json.fail("密码至少6位");
        }
        user.passwordHash = Crypto.hash(user.salt + request.get("strNewPwd"));
        return Json.ok();
    }

    private Map<String, Object> userInfo(Request request) throws Backend.SessionInvalid {
        Store.User user = backend.login(request).user;
        Map<String, Object> data = Json.obj("nUserID", user.id, "strAuthName", "", "nHasPayPWD",
                user.payPassword.isEmpty() ? 0 : 1, "nDreamID", 0, "strDreamName", "", "nIntegral", 0,
                "worklist", new ArrayList<>(), "awardlist", new ArrayList<>());
        data.putAll(user.profile);
        data.put("strMoney", money(user.money));
        Map<String, Object> result = Json.ok();
        result.put("data", data);
        return result;
    }

    static String money(long fen) {
        return String.format("%d.%02d", fen / 100, Math.abs(fen % 100));
    }

    /** 1 with a session for a bound account, 2 when the third-party account is not bound yet. */
    private Map<String, Object> authLogin(Request request) {
        Store.User user = store.findBound(request.get("strType"), request.get("strUniqueID"));
        if (request.get("strUniqueID").isEmpty()) {
            return Json.fail("授权信息无效");
        }
        if (user == null) {
            return Json.flag(2, "该账号尚未绑定");
        }
        return sessionAnswer(user, store.openSession(user, Crypto.hash(user.salt + request.get("strAccessToken"))));
    }

    private Map<String, Object> authRegister(Request request) {
        Map<String, Object> answer = register(request);
        if (!Integer.valueOf(1).equals(answer.get("nFlag"))) {
            return answer;
        }
        Store.User user = store.findByMobile(request.get("strMobile").trim());
        user.bound.put(request.get("strType"), request.get("strUniqueID"));
        return sessionAnswer(user, store.openSession(user, user.passwordHash));
    }

    private Map<String, Object> authUnbind(Request request) throws Backend.SessionInvalid {
        Store.User user = backend.login(request).user;
        if (!request.get("strUniqueID").equals(user.bound.get(request.get("strType")))) {
            return Json.fail("未绑定该账号");
        }
        user.bound.remove(request.get("strType"));
        return Json.ok();
    }

    /** The real name for certification: Chinese characters only. */
    private Map<String, Object> authSecrecy(Request request) throws Backend.SessionInvalid {
        Store.User user = backend.login(request).user;
        String name = request.get("strAuthName").trim();
        if (!name.matches("[\\u4e00-\\u9fa5]{2,}")) {
            return Json.fail("请输入中文真实姓名");
        }
        user.profile.put("strAuthName", name);
        return Json.ok();
    }
}
