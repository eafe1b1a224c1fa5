package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Ad/* and Setting/* paths of the backend stand-in. Reference data a real backend keeps (start-up
 * ads, dream categories, the current app version, the agreement pages) is plain configuration
 * here; tests may change it.
 */
public class SettingApi {
    /** The version the stand-in offers; the app (1.1.04) is told it is newest while they match. */
    public String version = "1.1.04";
    public String updateInfo = "修复了一些问题";
    /** start-up and banner ads: image url and link */
    public final List<Map<String, Object>> ads = new ArrayList<>();
    public final List<Map<String, Object>> categories = new ArrayList<>();
    public final List<Map<String, Object>> opinions = new ArrayList<>();
    private final Backend backend;
    private final String registerPage;
    private final String dreamPage;
    private final String goodsPage;
    private final String questionPage;

    SettingApi(Backend backend) {
        this.backend = backend;
        String[] names = {"科技", "教育", "公益", "文化", "创业", "生活"};
        for (int i = 0; i < names.length; i++) {
            categories.add(Json.obj("nCategoryID", i + 1, "strCategoryName", names[i], "strCategoryIcon", ""));
        }
        registerPage = backend.page("register.html", page("用户注册协议", "注册即表示同意遵守本平台的用户协议。"));
        dreamPage = backend.page("dream.html", page("梦想发布协议", "发布的梦想须真实、合法。"));
        goodsPage = backend.page("goods.html", page("微创商店协议", "发布的商品须真实、合法。"));
        questionPage = backend.page("question.html", page("常见问题", "如何发布梦想？点击底部的加号。"));
        backend.route("Ad/openlist", r -> adList());
        backend.route("Ad/getadlist", r -> adList());
        backend.route("Setting/getpostsetting", r -> postSetting());
        backend.route("Setting/getAgreementUrl", r -> agreements());
        backend.route("Setting/appversion", this::appVersion);
        backend.route("Setting/updatelocation", this::updateLocation);
        backend.route("Setting/opinion", this::opinion);
        backend.store.files.put("online.apk", apk());
    }

    private static String page(String title, String text) {
        return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title
                + "</h3><p>" + text + "</p></body></html>";
    }

    private Map<String, Object> adList() {
        Map<String, Object> result = Json.ok();
        result.put("nState", ads.isEmpty() ? 0 : 1);
        result.put("aDList", ads);
        return result;
    }

    /** Categories with the number of dreams in each. */
    private Map<String, Object> postSetting() {
        DreamCounter counter = backend.module(DreamCounter.class);
        for (Map<String, Object> category : categories) {
            int id = (Integer) category.get("nCategoryID");
            category.put("nDreamCount", counter == null ? 0 : counter.dreamsIn(id));
        }
        Map<String, Object> result = Json.ok();
        result.put("categoryList", categories);
        return result;
    }

    private Map<String, Object> agreements() {
        Map<String, Object> result = Json.ok();
        result.put("htmlOnlineRegist", registerPage);
        result.put("htmlDream", dreamPage);
        result.put("htmlGoods", goodsPage);
        result.put("htmlIndex_QA", questionPage);
        return result;
    }

    private Map<String, Object> appVersion(Request request) {
        if (version.equals(request.get("nVersionCode"))) {
            return Json.flag(2, "已是最新版本");
        }
        Map<String, Object> result = Json.ok();
        result.put("data", Json.obj("strVersion", version, "strDownUrl", backend.baseUrl + "files/online.apk",
                "strUpdateInfo", updateInfo, "nForcedUpdate", 0));
        return result;
    }

    private Map<String, Object> updateLocation(Request request) throws Backend.SessionInvalid {
        Store.User user = backend.login(request).user;
        try {
            user.lat = Double.parseDouble(request.get("strLat"));
            user.lng = Double.parseDouble(request.get("strLng"));
            user.located = true;
        } catch (NumberFormatException e) {
            return Json.fail("位置无效");
        }
        return Json.ok();
    }

    private Map<String, Object> opinion(Request request) throws Backend.SessionInvalid {
        Store.User user = backend.login(request).user;
        if (request.get("strContent").trim().isEmpty()) {
            return Json.fail("请输入反馈内容");
        }
        opinions.add(Json.obj("nUserID", user.id, "strContact", request.get("strContact"), "strContent", request.get("strContent")));
        return Json.ok();
    }

    /** Implemented by the module that keeps dreams, so categories can show their counts. */
    public interface DreamCounter {
        int dreamsIn(int categoryId);
    }

    /** The offered version's package, served at files/online.apk (with its Content-Length). */
    private static byte[] apk() {
        byte[] apk = new byte[64 * 1024];
        for (int i = 0; i < apk.length; i++) {
            apk[i] = (byte) i;
        }
        apk[0] = 'P';
        apk[1] = 'K';
        return apk;
    }
}
