package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static standin.Store.intOf;
import static standin.Store.now;

/**
 * Diary/* paths of the backend stand-in (publish, detail, the lists of a dream, of a user and of
 * the dream circle, likes, comments) and the dream circle's background (User/updatebackground).
 *
 * Tables (rows keyed by the JSON names the app reads):
 * <ul>
 * <li>"diary" (owned here): the Daily keys nDiaryid (sic), nUserID, strRealName, strAvatar,
 * nGender, nDreamID, strDreamName, strGain, strImage (the first picture or ""), imageList [Image],
 * nCreateTime, nPraiseCount, nCommentCount, nIsPraise (0; each viewer's own is worked out when a
 * row is sent from here). Other modules may send rows as they are.</li>
 * <li>"diary_praise": nDiaryID, nUserID, nCreateTime. "diary_comment": nDiaryID + Comment keys.</li>
 * </ul>
 * A like or a comment by someone else tells the diary's author (MessageApi.tell); points follow
 * IntegralApi's rules.
 */
public class DiaryApi {
    private final Backend backend;
    private final Store store;

    DiaryApi(Backend backend) {
        this.backend = backend;
        this.store = backend.store;
        backend.route("Diary/checkpostdiary", this::check);
        backend.route("Diary/postdiary", this::post);
        backend.route("Diary/getdiary", this::detail);
        backend.route("Diary/getdiarylist", this::list);
        backend.route("Diary/getcommentlist", this::comments);
        backend.route("Diary/postcomment", this::postComment);
        backend.route("Diary/praisediary", r -> praise(r, true));
        backend.route("Diary/unpraisediary", r -> praise(r, false));
        backend.route("User/updatebackground", this::background);
    }

    // ---------------------------------------------------------------- who may post

    /**
     * Why the user may not post a diary for the dream (0: a diary of no dream), or null: a user
     * posts once their real name is certified, and only for a dream of their own.
     */
    String refusal(Store.User user, int dreamId) {
        Object authName = user.profile.get("strAuthName");
        if (authName == null || authName.toString().isEmpty()) {
            return "请先完成实名认证";
        }
        if (dreamId != 0) {
            Map<String, Object> dream = store.table("dream").get(dreamId);
            if (dream == null || intOf(dream.get("nUserID")) != user.id) {
                return "只能为自己的梦想发表日记";
            }
        }
        return null;
    }

    private Map<String, Object> check(Request request) throws Backend.SessionInvalid {
        Store.User user = backend.login(request).user;
        int dreamId = request.getInt("nDreamID", 0);
        String refusal = refusal(user, dreamId);
        if (refusal != null) {
            return Json.fail(refusal);
        }
        Map<String, Object> dream = store.table("dream").get(dreamId);
        Object targets = dream == null ? null : dream.get("targetList");
        Map<String, Object> result = Json.ok();
        result.put("targetList", targets == null ? new ArrayList<>() : targets);
        return result;
    }

    private Map<String, Object> post(Request request) throws Backend.SessionInvalid {
        Store.User user = backend.login(request).user;
        int dreamId = request.getInt("nDreamID", 0);
        String gain = request.get("strGain").trim();
        if (gain.isEmpty()) {
            return Json.fail("请填写今日收获");
        }
        String refusal = refusal(user, dreamId);
        if (refusal != null) {
            return Json.fail(refusal);
        }
        // FileImage<n>, in the order of n
        TreeMap<Integer, byte[]> pictures = new TreeMap<>();
        for (Map.Entry<String, byte[]> file : request.files.entrySet()) {
            if (file.getKey().startsWith("FileImage") && file.getValue().length > 0) {
                pictures.put(intOf(file.getKey().substring(9)), file.getValue());
            }
        }
        Map<String, Object> result = Json.ok();
        result.put("data", Json.obj("nDiaryID", addDiary(user, dreamId, gain, new ArrayList<>(pictures.values())).get("nDiaryid")));
        return result;
    }

    /** A new diary of the user for the dream (0: none) with its pictures; the author's points. */
    public Map<String, Object> addDiary(Store.User user, int dreamId, String gain, List<byte[]> pictures) {
        List<Map<String, Object>> images = new ArrayList<>();
        for (byte[] bytes : pictures) {
            images.add(Json.obj("nImageId", store.nextId(), "strImage", store.keepFile(backend.baseUrl, bytes), "strUrl", ""));
        }
        Map<String, Object> dream = store.table("dream").get(dreamId);
        Map<String, Object> diary = store.insert("diary", "nDiaryid", "nUserID", user.id, "strRealName", user.name(),
                "strAvatar", user.avatar(), "nGender", user.gender(), "nDreamID", dream == null ? 0 : dreamId,
                "strDreamName", dream == null ? "" : dream.get("strDreamName"), "strGain", gain,
                "strImage", images.isEmpty() ? "" : images.get(0).get("strImage"), "imageList", images,
                "nCreateTime", now(), "nPraiseCount", 0, "nCommentCount", 0, "nIsPraise", 0);
        store.addPoints(user, dream == null ? 0 : dreamId, IntegralApi.POST_DIARY);
        return diary;
    }

    // ---------------------------------------------------------------- reading

    /** A diary row as a viewer (null: logged out) sees it: the author as now, their own like. */
    private Map<String, Object> view(Map<String, Object> diary, Store.User viewer) {
        Map<String, Object> out = new LinkedHashMap<>(diary);
        Store.User author = store.users.get(intOf(diary.get("nUserID")));
        if (author != null) {
            out.put("strRealName", author.name());
            out.put("strAvatar", author.avatar());
            out.put("nGender", author.gender());
        }
        Map<String, Object> dream = store.table("dream").get(intOf(diary.get("nDreamID")));
        if (dream != null) {
            out.put("strDreamName", dream.get("strDreamName"));
        }
        out.put("nIsPraise", viewer != null && praiseOf(diary.get("nDiaryid"), viewer.id) != null ? 1 : 0);
        return out;
    }

    private Map<String, Object> praiseOf(Object diaryId, int userId) {
        return store.first("diary_praise", "nDiaryID", diaryId, "nUserID", userId);
    }

    private Store.User viewer(Request request) {
        Store.Session session = store.session(request);
        return session == null ? null : session.user;
    }

    private Map<String, Object> diary(Request request) {
        return store.table("diary").get(request.getInt("nDiaryID", 0));
    }

    private Map<String, Object> detail(Request request) {
        Map<String, Object> diary = diary(request);
        if (diary == null) {
            return Json.fail("该日记不存在");
        }
        Map<String, Object> data = view(diary, viewer(request));
        data.put("nDiaryID", diary.get("nDiaryid"));
        List<Map<String, Object>> praisers = new ArrayList<>();
        for (Map<String, Object> row : store.rows("diary_praise", "nDiaryID", diary.get("nDiaryid"))) {
            Store.User user = store.users.get(intOf(row.get("nUserID")));
            praisers.add(Json.obj("nUserID", user.id, "nFriendID", user.id, "strRealName", user.name(),
                    "strAvatar", user.avatar(), "nGender", user.gender()));
        }
        data.put("praiseList", praisers);
        Map<String, Object> result = Json.ok();
        result.put("data", data);
        return result;
    }

    /**
     * strType=circle: the diaries of the user and their friends; else those of the dream nDreamID,
     * else of the user nUserID, else everyone's. Newest first.
     */
    private Map<String, Object> list(Request request) throws Backend.SessionInvalid {
        Store.User viewer = viewer(request);
        boolean circle = "circle".equals(request.get("strType"));
        if (circle && viewer == null) {
            throw new Backend.SessionInvalid();
        }
        int dreamId = request.getInt("nDreamID", 0);
        int userId = request.getInt("nUserID", 0);
        List<Map<String, Object>> diaries = new ArrayList<>();
        for (Map<String, Object> diary : store.table("diary").values()) {
            int author = intOf(diary.get("nUserID"));
            boolean wanted = circle ? author == viewer.id || store.areFriends(viewer.id, author)
                    : dreamId != 0 ? intOf(diary.get("nDreamID")) == dreamId
                    : userId == 0 || author == userId;
            if (wanted) {
                diaries.add(0, view(diary, viewer));
            }
        }
        return Json.page(request, "diaryList", diaries, 1);
    }

    /** The diary's comments, newest first. */
    private Map<String, Object> comments(Request request) {
        if (diary(request) == null) {
            return Json.fail("该日记不存在");
        }
        List<Map<String, Object>> comments = new ArrayList<>();
        for (Map<String, Object> row : store.rows("diary_comment", "nDiaryID", request.getInt("nDiaryID", 0))) {
            Map<String, Object> comment = new LinkedHashMap<>(row);
            store.putUser(comment, "nUserID", "strRealName", "strAvatar");
            store.putUser(comment, "nAtUserID", "strAtRealName", "strAtAvatar");
            comments.add(0, comment);
        }
        return Json.page(request, "commentList", comments, 1);
    }

    // ---------------------------------------------------------------- doing

    /** A comment, or with nFid a reply to that comment of the same diary. */
    private Map<String, Object> postComment(Request request) throws Backend.SessionInvalid {
        Store.User user = backend.login(request).user;
        Map<String, Object> diary = diary(request);
        if (diary == null) {
            return Json.fail("该日记不存在");
        }
        String content = request.get("strContent").trim();
        if (content.isEmpty()) {
            return Json.fail("请输入评论内容");
        }
        return comment(user, diary, content, request.getInt("nFid", 0)) ? Json.ok() : Json.fail("回复的评论不存在");
    }

    /** The user's comment on the diary, a reply to its comment fid unless 0; false: no such comment. */
    public boolean comment(Store.User user, Map<String, Object> diary, String content, int fid) {
        Map<String, Object> parent = store.table("diary_comment").get(fid);
        if (fid != 0 && (parent == null || intOf(parent.get("nDiaryID")) != intOf(diary.get("nDiaryid")))) {
            return false;
        }
        Store.User at = parent == null ? null : store.users.get(intOf(parent.get("nUserID")));
        store.insert("diary_comment", "nCommentID", "nDiaryID", diary.get("nDiaryid"), "nUserID", user.id,
                "strRealName", user.name(), "strAvatar", user.avatar(), "strContent", content, "nCreateTime", now(),
                "nFid", fid, "nAtUserID", at == null ? 0 : at.id, "strAtRealName", at == null ? "" : at.name(),
                "strAtAvatar", at == null ? "" : at.avatar(), "imageList", new ArrayList<>());
        diary.put("nCommentCount", intOf(diary.get("nCommentCount")) + 1);
        tellAuthor(diary, user, "diary_comment", content);
        store.addPoints(user, IntegralApi.COMMENT);
        awardAuthor(diary, user, IntegralApi.COMMENTED);
        return true;
    }

    private Map<String, Object> praise(Request request, boolean on) throws Backend.SessionInvalid {
        Store.User user = backend.login(request).user;
        Map<String, Object> diary = diary(request);
        if (diary == null) {
            return Json.fail("该日记不存在");
        }
        return like(user, diary, on) ? Json.ok() : Json.fail(on ? "已经赞过该日记" : "尚未赞过该日记");
    }

    /** The user likes (on) or unlikes the diary; false when that is so already. */
    public boolean like(Store.User user, Map<String, Object> diary, boolean on) {
        Map<String, Object> praise = praiseOf(diary.get("nDiaryid"), user.id);
        if (on == (praise != null)) {
            return false;
        }
        if (on) {
            store.insert("diary_praise", "nID", "nDiaryID", diary.get("nDiaryid"), "nUserID", user.id, "nCreateTime", now());
            tellAuthor(diary, user, "diary_praise", "");
        } else {
            store.table("diary_praise").values().remove(praise);
        }
        int sign = on ? 1 : -1;
        diary.put("nPraiseCount", intOf(diary.get("nPraiseCount")) + sign);
        store.addPoints(user, sign * IntegralApi.LIKE);
        awardAuthor(diary, user, sign * IntegralApi.LIKED);
        return true;
    }

    private void tellAuthor(Map<String, Object> diary, Store.User actor, String type, String comment) {
        MessageApi messages = backend.module(MessageApi.class);
        if (messages != null) {
            messages.tell(intOf(diary.get("nUserID")), actor, type, diary.get("nDiaryid"), diary.get("strGain"),
                    diary.get("strImage"), comment);
        }
    }

    /** The author's points for what someone else did with the diary, counted to its dream. */
    private void awardAuthor(Map<String, Object> diary, Store.User actor, int points) {
        Store.User author = store.users.get(intOf(diary.get("nUserID")));
        if (author != null && author != actor) {
            store.addPoints(author, intOf(diary.get("nDreamID")), points);
        }
    }

    /** The dream circle's background picture (part FileBackground): data.strBackground. */
    private Map<String, Object> background(Request request) throws Backend.SessionInvalid {
        Store.User user = backend.login(request).user;
        byte[] picture = request.files.get("FileBackground");
        if (picture == null || picture.length == 0) {
            return Json.fail("请选择背景图片");
        }
        String url = store.keepFile(backend.baseUrl, picture);
        user.profile.put("strBackground", url);
        Map<String, Object> result = Json.ok();
        result.put("data", Json.obj("strBackground", url));
        return result;
    }
}
