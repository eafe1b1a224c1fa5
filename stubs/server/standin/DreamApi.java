package standin;

import com.alibaba.fastjson.JSON;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static standin.Store.intOf;
import static standin.Store.now;

/**
 * Dream/* paths of the backend stand-in (lists with their selectors, detail, publish and edit,
 * follow, praise, comments) and User/getusercompany.
 *
 * Shared tables (rows keyed by the JSON names the app reads):
 * <ul>
 * <li>"dream" (owned here): nDreamID, nUserID, strDreamName, nCategoryID, strCategoryCN, nIsMap,
 * strIntroduction, nVolunteerCount, nFund, nDreamStatus (101 active, 201, 301), nCreateTime,
 * strTitlePage, imageList [Image nImageId, strImage], targetList [Target; nTargetType 2 =
 * volunteers, nTargetNum], returnWayList [ReturnWay], and where it was published: lat, lng
 * (Double, absent when the owner had no location). Owner fields (strRealName, strAvatar, nGender,
 * nIdentity) and the counts are worked out when a row is sent, from the tables below.</li>
 * <li>"dream_follow", "dream_praise" (owned here): nDreamID, nUserID, nCreateTime.</li>
 * <li>"dream_comment" (owned here): nDreamID + Comment keys (nCommentID, nUserID, strContent,
 * nCreateTime, nFid, nAtUserID).</li>
 * <li>"reward" (written by the wallet module): nDreamID, nUserID (who rewarded), strMoney
 * ("12.00"): gives strMoney, nRewardCount and strType=mysupport.</li>
 * <li>"partner" (written by the partner module): nDreamID, nUserID, nStatus (1 = accepted): gives
 * nSupportCount and strType=myjoinpartner.</li>
 * <li>"team" (written by the volunteer module): nDreamID, nUserID, nStatus (1 = member): gives
 * the volunteer target's nFinishNum and strType=myteam.</li>
 * <li>"diary" (written by the diary module): rows with nDreamID (Daily keys): nDiaryCount and the
 * detail's latest diaries.</li>
 * <li>"message": a like or a comment by someone else adds one for the dream's owner.</li>
 * <li>points: publishing, following, liking and commenting award IntegralApi's points.</li>
 * </ul>
 * A company account (set up by the backend's staff, not by the app) has profile nIdentity 2 and
 * profile "userInfo" (the UserInfo keys User/getusercompany returns).
 */
public class DreamApi implements SettingApi.DreamCounter {
    static final int UNKNOWN_DISTANCE = 99999999;
    private final Backend backend;
    private final Store store;

    DreamApi(Backend backend) {
        this.backend = backend;
        this.store = backend.store;
        backend.route("Dream/getdreamlist", this::dreamList);
        backend.route("Dream/getdream", this::detail);
        backend.route("Dream/newpostdream", this::publish);
        backend.route("Dream/getdreamfollow", this::followers);
        backend.route("Dream/followdream", r -> follow(r, true));
        backend.route("Dream/unfollowdream", r -> follow(r, false));
        backend.route("Dream/praisedream", r -> praise(r, true));
        backend.route("Dream/unpraisedream", r -> praise(r, false));
        backend.route("Dream/getdreampraise", this::praisers);
        backend.route("Dream/getcommentlist", this::comments);
        backend.route("Dream/postcomment", this::postComment);
        backend.route("User/getusercompany", this::company);
    }

    @Override
    public int dreamsIn(int categoryId) {
        return store.rows("dream", "nCategoryID", categoryId).size();
    }

    // ---------------------------------------------------------------- lists

    /** One selector (strOrder, strLat/strLng, nCategoryID, strKeyword, nUserID, strType), paged. */
    private Map<String, Object> dreamList(Request request) throws Backend.SessionInvalid {
        List<Map<String, Object>> dreams = new ArrayList<>(store.table("dream").values());
        Collections.reverse(dreams); // newest first
        Double lat = coordinate(request.get("strLat"));
        Double lng = coordinate(request.get("strLng"));
        String type = request.get("strType");
        String keyword = request.get("strKeyword").trim().toLowerCase();
        if (!type.isEmpty()) {
            int me = backend.login(request).user.id;
            String table = type.equalsIgnoreCase("myfollow") ? "dream_follow" : type.equalsIgnoreCase("mysupport") ? "reward"
                    : type.equalsIgnoreCase("myteam") ? "team" : type.equalsIgnoreCase("myjoinpartner") ? "partner" : null;
            if (table == null) {
                return Json.fail("未知的列表类型");
            }
            dreams.removeIf(d -> !joined(table, d.get("nDreamID"), me));
        } else if (!request.get("nUserID").isEmpty()) {
            dreams.removeIf(d -> intOf(d.get("nUserID")) != request.getInt("nUserID", 0));
        } else if (!request.get("nCategoryID").isEmpty()) {
            dreams.removeIf(d -> intOf(d.get("nCategoryID")) != request.getInt("nCategoryID", 0));
        } else if (!keyword.isEmpty()) {
            dreams.removeIf(d -> !(String.valueOf(d.get("strDreamName")) + "\n" + d.get("strIntroduction"))
                    .toLowerCase().contains(keyword));
        } else if (request.get("strOrder").equalsIgnoreCase("Hot")) {
            dreams.sort(Comparator.<Map<String, Object>>comparingInt(this::popularity).reversed());
        } else if (request.get("strOrder").isEmpty() && lat != null && lng != null) {
            dreams.removeIf(d -> distance(d, lat, lng) == UNKNOWN_DISTANCE);
            dreams.sort(Comparator.comparingInt(d -> distance(d, lat, lng)));
        }
        if (request.get("strOrderBy").equalsIgnoreCase("ASC")) {
            Collections.reverse(dreams);
        }
        Map<String, Object> result = Json.page(request, "dreamList", dreams, 0);
        Store.Session session = store.session(request);
        ((List<Map<String, Object>>) result.get("dreamList")).replaceAll(d -> view(d, session, lat, lng));
        return result;
    }

    private boolean joined(String table, Object dreamId, int userId) {
        for (Map<String, Object> row : store.rows(table, "nDreamID", dreamId)) {
            Object status = row.get("nStatus");
            if (intOf(row.get("nUserID")) == userId && (status == null || intOf(status) == 1)) {
                return true;
            }
        }
        return false;
    }

    /** Followers, likes, comments and rewards together. */
    private int popularity(Map<String, Object> dream) {
        Object id = dream.get("nDreamID");
        return store.rows("dream_follow", "nDreamID", id).size() + store.rows("dream_praise", "nDreamID", id).size()
                + store.rows("dream_comment", "nDreamID", id).size() + store.rows("reward", "nDreamID", id).size();
    }

    private static Double coordinate(String text) {
        try {
            return text.isEmpty() ? null : Double.valueOf(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Metres from (lat, lng) to where the dream was published, if it shows its place. */
    static int distance(Map<String, Object> dream, Double lat, Double lng) {
        Object dLat = dream.get("lat");
        Object dLng = dream.get("lng");
        if (lat == null || lng == null || !(dLat instanceof Double) || !(dLng instanceof Double)
                || intOf(dream.get("nIsMap")) != 1) {
            return UNKNOWN_DISTANCE;
        }
        double p1 = Math.toRadians(lat), p2 = Math.toRadians((Double) dLat);
        double dp = p2 - p1, dl = Math.toRadians((Double) dLng - lng);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return (int) Math.round(6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)));
    }

    /** A dream row as the app reads it: the row, its owner and its counts (no place). */
    private Map<String, Object> view(Map<String, Object> dream, Store.Session session, Double lat, Double lng) {
        Map<String, Object> out = new LinkedHashMap<>(dream);
        out.remove("lat");
        out.remove("lng");
        Object id = dream.get("nDreamID");
        Store.User owner = store.putUser(out, "nUserID", "strRealName", "strAvatar");
        out.put("nGender", owner == null ? 0 : owner.gender());
        out.put("nIdentity", owner == null ? 0 : intOf(owner.profile.get("nIdentity")));
        out.put("nDistance", distance(dream, lat, lng));
        out.put("nFollowCount", store.rows("dream_follow", "nDreamID", id).size());
        out.put("nPraiseCount", store.rows("dream_praise", "nDreamID", id).size());
        out.put("nCommentCount", store.rows("dream_comment", "nDreamID", id).size());
        out.put("nDiaryCount", store.rows("diary", "nDreamID", id).size());
        List<Map<String, Object>> rewards = store.rows("reward", "nDreamID", id);
        BigDecimal money = BigDecimal.ZERO;
        for (Map<String, Object> reward : rewards) {
            try {
                money = money.add(new BigDecimal(String.valueOf(reward.get("strMoney"))));
            } catch (NumberFormatException e) {
                // a reward row without an amount counts as a reward of nothing
            }
        }
        out.put("nRewardCount", rewards.size());
        out.put("strMoney", money.setScale(2, RoundingMode.HALF_UP).toPlainString());
        int partners = 0;
        for (Map<String, Object> row : store.rows("partner", "nDreamID", id)) {
            partners += intOf(row.get("nStatus")) == 1 ? 1 : 0;
        }
        out.put("nSupportCount", partners);
        int members = 0;
        for (Map<String, Object> row : store.rows("team", "nDreamID", id)) {
            members += row.get("nStatus") == null || intOf(row.get("nStatus")) == 1 ? 1 : 0;
        }
        List<Map<String, Object>> targets = new ArrayList<>();
        int all = 0;
        Object targetList = dream.get("targetList");
        for (Object target : targetList instanceof List ? (List<?>) targetList : new ArrayList<>()) {
            Map<String, Object> copy = new LinkedHashMap<>((Map<String, Object>) target);
            if (intOf(copy.get("nTargetType")) == 2) {
                copy.put("nFinishNum", members);
            }
            all += intOf(copy.get("nTargetNum"));
            targets.add(copy);
        }
        out.put("targetList", targets);
        out.put("nAllTarget", all);
        out.put("nFinishTarget", Math.min(all, members));
        int me = session == null ? 0 : session.user.id;
        out.put("nIsFollow", joined("dream_follow", id, me) ? 1 : 0);
        out.put("nIsPraise", joined("dream_praise", id, me) ? 1 : 0);
        return out;
    }

    // ---------------------------------------------------------------- detail

    private Map<String, Object> dream(Request request) {
        return store.table("dream").get(request.getInt("nDreamID", 0));
    }

    private Map<String, Object> detail(Request request) {
        Map<String, Object> dream = dream(request);
        if (dream == null) {
            return Json.fail("该项目不存在");
        }
        Map<String, Object> data = view(dream, store.session(request), coordinate(request.get("strLat")),
                coordinate(request.get("strLng")));
        List<Map<String, Object>> diaries = new ArrayList<>(store.rows("diary", "nDreamID", dream.get("nDreamID")));
        Collections.reverse(diaries);
        data.put("diaryList", diaries.subList(0, Math.min(3, diaries.size())));
        List<Map<String, Object>> comments = commentViews(dream.get("nDreamID"));
        data.put("commentList", comments.subList(0, Math.min(3, comments.size())));
        Map<String, Object> result = Json.ok();
        result.put("data", data);
        return result;
    }

    // ---------------------------------------------------------------- publish

    /** New (no nDreamID) or edit of my dream; multipart with FileImage<n> and FileTitlePage. */
    private Map<String, Object> publish(Request request) throws Backend.SessionInvalid {
        Store.User user = backend.login(request).user;
        boolean edit = request.getInt("nDreamID", 0) != 0;
        Map<String, Object> dream = edit ? dream(request) : null;
        if (edit && (dream == null || intOf(dream.get("nUserID")) != user.id)) {
            return Json.fail("只能编辑自己的项目");
        }
        Object authName = user.profile.get("strAuthName");
        if (authName == null || authName.toString().isEmpty()) {
            return Json.fail("请先进行实名认证");
        }
        if (request.get("strIntroduction").trim().isEmpty()) {
            return Json.fail("请填写项目介绍");
        }
        List<Object> returnWays = new ArrayList<>();
        if (!request.get("ReturnWayList").isEmpty()) {
            try {
                returnWays.addAll(JSON.parseArray(request.get("ReturnWayList")));
            } catch (RuntimeException e) {
                return Json.fail("回报方式格式错误");
            }
        }
        List<String> imageParts = new ArrayList<>();
        for (String part : request.files.keySet()) {
            if (part.startsWith("FileImage")) {
                imageParts.add(part);
            }
        }
        imageParts.sort(Comparator.comparingInt(p -> Integer.parseInt("0" + p.substring(9).replaceAll("\\D", ""))));
        byte[] cover = request.files.get("FileTitlePage");
        if (!edit) {
            String name = request.get("strDreamName").trim();
            int volunteers = request.getInt("nVolunteerCount", 0);
            String category = categoryName(request.getInt("nCategoryID", 0));
            if (name.isEmpty()) {
                return Json.fail("请填写项目名称");
            } else if (category == null) {
                return Json.fail("请选择项目类型");
            } else if (cover == null || cover.length == 0) {
                return Json.fail("请上传封面图");
            } else if (imageParts.isEmpty()) {
                return Json.fail("请上传展示图");
            } else if (volunteers < 5 || volunteers > 8) {
                return Json.fail("志愿者人数须为5-8人");
            }
            dream = newDream(user, name, request.getInt("nCategoryID", 0), volunteers);
            store.addPoints(user, intOf(dream.get("nDreamID")), IntegralApi.POST_DREAM);
        } else {
            List<String> gone = java.util.Arrays.asList(request.get("strDeleteImageID").split(","));
            ((List<?>) dream.get("imageList")).removeIf(image -> gone.contains(String.valueOf(((Map<?, ?>) image).get("nImageId"))));
        }
        if (cover != null && cover.length > 0) {
            dream.put("strTitlePage", store.keepFile(backend.baseUrl, cover));
        }
        List<Object> images = (List<Object>) dream.get("imageList");
        for (String part : imageParts) {
            images.add(Json.obj("nImageId", store.nextId(), "strImage", store.keepFile(backend.baseUrl, request.files.get(part))));
        }
        dream.put("nIsMap", request.getInt("nIsMap", 0));
        dream.put("strIntroduction", request.get("strIntroduction").trim());
        dream.put("returnWayList", returnWays);
        dream.put("nFund", request.getInt("nFund", 0));
        Map<String, Object> result = Json.ok();
        result.put("nDreamID", dream.get("nDreamID"));
        return result;
    }

    /**
     * A new active dream of the owner, placed where the owner was last located, with its
     * volunteer target; it becomes the owner's current dream (User/getuserinfo nDreamID).
     */
    public Map<String, Object> newDream(Store.User owner, String name, int categoryId, int volunteers) {
        List<Object> targets = new ArrayList<>();
        targets.add(Json.obj("nTargetID", store.nextId(), "nTargetType", 2, "strTargetType", "志愿者",
                "strTargetName", "招募志愿者", "strTargetUnit", "人", "nTargetNum", volunteers, "nFinishNum", 0,
                "strContent", ""));
        Map<String, Object> dream = store.insert("dream", "nDreamID", "nUserID", owner.id, "strDreamName", name,
                "nCategoryID", categoryId, "strCategoryCN", categoryName(categoryId), "nIsMap", 1,
                "strIntroduction", "", "nVolunteerCount", volunteers, "nFund", 0, "nDreamStatus", 101,
                "nCreateTime", now(), "strTitlePage", "", "imageList", new ArrayList<>(), "targetList", targets,
                "returnWayList", new ArrayList<>());
        if (owner.located) {
            dream.put("lat", owner.lat);
            dream.put("lng", owner.lng);
        }
        owner.profile.put("nDreamID", dream.get("nDreamID"));
        owner.profile.put("strDreamName", name);
        return dream;
    }

    private String categoryName(int categoryId) {
        SettingApi settings = backend.module(SettingApi.class);
        for (Map<String, Object> category : settings == null ? new ArrayList<Map<String, Object>>() : settings.categories) {
            if (intOf(category.get("nCategoryID")) == categoryId) {
                return String.valueOf(category.get("strCategoryName"));
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- follow, praise

    private Map<String, Object> followers(Request request) {
        if (dream(request) == null) {
            return Json.fail("该项目不存在");
        }
        Map<String, Object> result = Json.ok();
        result.put("followList", people("dream_follow", request.getInt("nDreamID", 0)));
        return result;
    }

    /** The users of a dream's follow or praise rows, newest first, as Friend keys. */
    private List<Map<String, Object>> people(String table, int dreamId) {
        List<Map<String, Object>> people = new ArrayList<>();
        for (Map<String, Object> row : store.rows(table, "nDreamID", dreamId)) {
            Store.User user = store.users.get(intOf(row.get("nUserID")));
            if (user != null) {
                people.add(0, Json.obj("nUserID", user.id, "nFriendID", user.id, "strRealName", user.name(),
                        "strAvatar", user.avatar(), "nGender", user.gender()));
            }
        }
        return people;
    }

    private Map<String, Object> follow(Request request, boolean on) throws Backend.SessionInvalid {
        return toggle(request, "dream_follow", on, "已关注该项目", "尚未关注该项目", null);
    }

    private Map<String, Object> praise(Request request, boolean on) throws Backend.SessionInvalid {
        return toggle(request, "dream_praise", on, "已经赞过该项目", "尚未赞过该项目", "dream_praise");
    }

    private Map<String, Object> toggle(Request request, String table, boolean on, String already, String notYet,
                                       String messageType) throws Backend.SessionInvalid {
        Store.User user = backend.login(request).user;
        Map<String, Object> dream = dream(request);
        if (dream == null) {
            return Json.fail("该项目不存在");
        }
        Object id = dream.get("nDreamID");
        boolean done = joined(table, id, user.id);
        if (on == done) {
            return Json.fail(on ? already : notYet);
        }
        if (on) {
            store.insert(table, "nID", "nDreamID", id, "nUserID", user.id, "nCreateTime", now());
            if (messageType != null) {
                tellOwner(dream, user, messageType, "");
            }
        } else {
            store.table(table).values().removeIf(row -> id.equals(row.get("nDreamID")) && intOf(row.get("nUserID")) == user.id);
        }
        award(dream, user, on ? IntegralApi.LIKE : -IntegralApi.LIKE, on ? IntegralApi.LIKED : -IntegralApi.LIKED);
        return Json.ok();
    }

    /** Points (IntegralApi's rules): the actor's, and the owner's to the dream unless it is theirs. */
    private void award(Map<String, Object> dream, Store.User actor, int actorPoints, int ownerPoints) {
        store.addPoints(actor, actorPoints);
        Store.User owner = store.users.get(intOf(dream.get("nUserID")));
        if (owner != null && owner != actor) {
            store.addPoints(owner, intOf(dream.get("nDreamID")), ownerPoints);
        }
    }

    /** A dream-circle message for the dream's owner about what someone else did. */
    private void tellOwner(Map<String, Object> dream, Store.User actor, String type, String comment) {
        MessageApi messages = backend.module(MessageApi.class);
        if (messages != null) {
            messages.tell(intOf(dream.get("nUserID")), actor, type, dream.get("nDreamID"), dream.get("strDreamName"),
                    dream.get("strTitlePage"), comment);
        }
    }

    private Map<String, Object> praisers(Request request) {
        if (dream(request) == null) {
            return Json.fail("该项目不存在");
        }
        return Json.page(request, "praiseList", people("dream_praise", request.getInt("nDreamID", 0)), 0);
    }

    // ---------------------------------------------------------------- comments

    /** A dream's comments, newest first, with their writers' and replied-to users' names. */
    private List<Map<String, Object>> commentViews(Object dreamId) {
        List<Map<String, Object>> views = new ArrayList<>();
        for (Map<String, Object> row : store.rows("dream_comment", "nDreamID", dreamId)) {
            Map<String, Object> view = new LinkedHashMap<>(row);
            store.putUser(view, "nUserID", "strRealName", "strAvatar");
            store.putUser(view, "nAtUserID", "strAtRealName", "strAtAvatar");
            view.put("imageList", new ArrayList<>());
            views.add(0, view);
        }
        return views;
    }

    private Map<String, Object> comments(Request request) {
        if (dream(request) == null) {
            return Json.fail("该项目不存在");
        }
        return Json.page(request, "commentList", commentViews(request.getInt("nDreamID", 0)), 0);
    }

    private Map<String, Object> postComment(Request request) throws Backend.SessionInvalid {
        Store.User user = backend.login(request).user;
        Map<String, Object> dream = dream(request);
        if (dream == null) {
            return Json.fail("该项目不存在");
        }
        String content = request.get("strContent").trim();
        if (content.isEmpty()) {
            return Json.fail("请输入评论内容");
        }
        int fid = request.getInt("nFid", 0);
        Map<String, Object> parent = fid == 0 ? null : store.table("dream_comment").get(fid);
        if (fid != 0 && (parent == null || !dream.get("nDreamID").equals(parent.get("nDreamID")))) {
            return Json.fail("回复的评论不存在");
        }
        store.insert("dream_comment", "nCommentID", "nDreamID", dream.get("nDreamID"), "nUserID", user.id,
                "strContent", content, "nCreateTime", now(), "nFid", fid,
                "nAtUserID", parent == null ? 0 : parent.get("nUserID"));
        tellOwner(dream, user, "dream_comment", content);
        award(dream, user, IntegralApi.COMMENT, IntegralApi.COMMENTED);
        return Json.ok();
    }

    // ---------------------------------------------------------------- company

    private Map<String, Object> company(Request request) throws Backend.SessionInvalid {
        backend.login(request);
        Store.User user = store.users.get(request.getInt("nUserID", 0));
        if (user == null || intOf(user.profile.get("nIdentity")) != 2 || user.profile.get("userInfo") == null) {
            return Json.fail("该用户不是企业用户");
        }
        Map<String, Object> result = Json.ok();
        result.put("userInfo", user.profile.get("userInfo"));
        return result;
    }
}
