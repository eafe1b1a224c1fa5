package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static standin.Store.now;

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
        backend.route("User/edituserinfo", this::editUserInfo);
        backend.route("User/updateavatar", this::updateAvatar);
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

    /** Ends the caller's session; answers 1 for a session that is gone already, as the app resets on any answer. */
    private Map<String, Object> logout(Request request) {
        Store.Session session = store.session(request);
        if (session != null) {
            store.sessions.remove(session.tokenId);
        }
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

    /** Profile text fields the form sends only when they are filled; the others keep their value. */
    static final String[] PROFILE_TEXTS = {"strNickName", "strRealName", "strEmail", "strPersonalNote", "strDegree",
            "strSchool", "strSpecialty", "strPerformance", "strHobby", "strLeague", "strAwards", "strExperience"};

    /** The edit-info form: texts, gender and marital state, and numbered work and award rows. */
    private Map<String, Object> editUserInfo(Request request) throws Backend.SessionInvalid {
        Store.User user = backend.login(request).user;
        int gender = request.getInt("nGender", 0);
        int marital = request.getInt("nMarital", 0);
        if (gender < 1 || gender > 2 || marital < 1 || marital > 4) {
            return Json.fail("资料无效");
        }
        if (!request.get("strEmail").isEmpty() && !request.get("strEmail").matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+")) {
            return Json.fail("邮箱格式不正确");
        }
        for (String key : PROFILE_TEXTS) {
            if (request.params.containsKey(key)) {
                user.profile.put(key, request.get(key).trim());
            }
        }
        if (request.params.containsKey("nAreaID")) {
            user.profile.put("nAreaID", request.getInt("nAreaID", 0));
        }
        user.profile.put("nGender", gender);
        user.profile.put("nMarital", marital);
        List<Map<String, Object>> works = new ArrayList<>();
        for (int i = 1; i <= request.getInt("nWorkCount", 0); i++) {
            works.add(Json.obj("strCompany", request.get("strCompany" + i), "strPosition", request.get("strPosition" + i),
                    "strStartTime", request.get("strStartTime" + i), "strEndTime", request.get("strEndTime" + i)));
        }
        user.profile.put("worklist", works);
        List<Map<String, Object>> awards = new ArrayList<>();
        for (int i = 1; i <= request.getInt("nAwardCount", 0); i++) {
            awards.add(Json.obj("strContent", request.get("strContent" + i), "strGetTime", request.get("strGetTime" + i)));
        }
        user.profile.put("awardlist", awards);
        return Json.ok();
    }

    /** A new avatar picture (part FileAvatar), kept and served back; answers its url. */
    private Map<String, Object> updateAvatar(Request request) throws Backend.SessionInvalid {
        Store.User user = backend.login(request).user;
        byte[] picture = request.files.get("FileAvatar");
        if (picture == null || picture.length == 0) {
            return Json.fail("请选择头像");
        }
        user.profile.put("strAvatar", store.keepFile(backend.baseUrl, picture));
        Map<String, Object> result = Json.ok();
        result.put("data", Json.obj("strAvatar", user.profile.get("strAvatar")));
        return result;
    }
}
