package standin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static standin.Store.intOf;
import static standin.Store.now;

/**
 * Friend/* paths of the backend stand-in, and User/getfriendinfo (names and pictures for the chat
 * list). Data:
 * <ul>
 * <li>Friendships are the shared "friend" table's rows, one per direction: nUserID, nFriendID,
 * nFriendStatus 1 = friends, strRemark (the name nUserID gave nFriendID). Both rows are made when
 * a request is accepted and both go when either side deletes the other.</li>
 * <li>Friend requests are this module's own table "friendrequest", one row per request, id
 * nApplyID: nUserID (who asks), nFriendID (who is asked), strMessage, nCreateTime and nResult as
 * the app's VerifyAction codes: 0 pending, 1 accepted, 2 refused or deleted by the one asked
 * (then no longer listed). A new request to the same person while one is pending replaces its
 * message. Requests go out to the app as VerifyMessage rows with nRequestID 0 (the app's mark of
 * a friend request) and nFriendID = who asks.</li>
 * <li>nFriendStatus as Friend/getfriendinfo and the lists tell it, seen from the caller: 0 self,
 * 1 friends, 2 the caller has asked them, 3 they have asked the caller, 4 none of these.</li>
 * </ul>
 * The person pages read what other modules keep in the shared tables: "dream" and "dream_follow"
 * (DreamApi: nUserID follows nDreamID), "reward" (the wallet: nUserID rewarded nDreamID), "team"
 * and "partner" (TeamApi: nUserID is in the dream nDreamID's volunteer team or its partners once
 * nStatus is 1) and "diary" (DiaryApi: nUserID's diaries); a table nobody has filled reads as
 * empty.
 */
public class FriendApi {
    static final String REQUESTS = "friendrequest";
    static final int PENDING = 0;
    static final int ACCEPTED = 1;
    static final int DELETED = 2;
    /** a dream that is running: the one that counts as a user's current dream */
    static final int DREAM_ACTIVE = 101;

    private final Backend backend;
    private final Store store;

    FriendApi(Backend backend) {
        this.backend = backend;
        this.store = backend.store;
        backend.route("Friend/getfriendremarklist", this::remarkList);
        backend.route("Friend/addfriend", this::addFriend);
        backend.route("Friend/requestlist", this::requestList);
        backend.route("Friend/verifyfriend", this::verifyFriend);
        backend.route("Friend/delfriend", this::deleteFriend);
        backend.route("Friend/friendlist", this::friendList);
        backend.route("Friend/search", this::search);
        backend.route("Friend/getfriendinfo", this::friendInfo);
        backend.route("Friend/setfriendremark", this::setRemark);
        backend.route("User/getfriendinfo", this::userInfoList);
    }

    /** The remarks the user gave their friends. */
    private Map<String, Object> remarkList(Request request) throws Backend.SessionInvalid {
        Store.User user = backend.login(request).user;
        List<Map<String, Object>> remarks = new ArrayList<>();
        for (Map<String, Object> row : store.rows("friend", "nUserID", user.id)) {
            Object remark = row.get("strRemark");
            if (remark != null && !remark.toString().isEmpty()) {
                remarks.add(Json.obj("nFriendID", row.get("nFriendID"), "strRemark", remark));
            }
        }
        Map<String, Object> result = Json.ok();
        result.put("remarkList", remarks);
        return result;
    }

    /** The caller's own row of a friendship with other, or null. */
    private Map<String, Object> friendRow(int userId, int otherId) {
        return store.first("friend", "nUserID", userId, "nFriendID", otherId);
    }

    /** The newest request from one user to another that is not deleted, or null. */
    private Map<String, Object> request(int fromId, int toId) {
        Map<String, Object> found = null;
        for (Map<String, Object> row : store.rows(REQUESTS, "nUserID", fromId)) {
            if (intOf(row.get("nFriendID")) == toId && intOf(row.get("nResult")) != DELETED) {
                found = row;
            }
        }
        return found;
    }

    /** nFriendStatus of other as the user sees them (see the top of this file). */
    private int status(Store.User user, int otherId) {
        if (user == null) {
            return 4;
        }
        if (user.id == otherId) {
            return 0;
        }
        if (store.areFriends(user.id, otherId)) {
            return 1;
        }
        Map<String, Object> mine = request(user.id, otherId);
        if (mine != null && Integer.valueOf(PENDING).equals(mine.get("nResult"))) {
            return 2;
        }
        Map<String, Object> theirs = request(otherId, user.id);
        if (theirs != null && Integer.valueOf(PENDING).equals(theirs.get("nResult"))) {
            return 3;
        }
        return 4;
    }

    /** A user as a Friend row of the lists, with the caller's status and remark for them. */
    private Map<String, Object> person(Store.User me, Store.User user) {
        Map<String, Object> row = Json.obj("nFriendID", user.id, "nUserID", user.id, "strRealName", user.name(),
                "strNickName", text(user.profile.get("strNickName")), "strAvatar", user.avatar(),
                "nGender", user.gender(), "nFriendStatus", status(me, user.id));
        Map<String, Object> mine = me == null ? null : friendRow(me.id, user.id);
        row.put("strRemark", mine == null ? "" : text(mine.get("strRemark")));
        return row;
    }

    private static String text(Object value) {
        return value == null ? "" : value.toString();
    }

    /** Asks another user to be friends, with a message they see in their new-friend list. */
    private Map<String, Object> addFriend(Request request) throws Backend.SessionInvalid {
        Store.User me = backend.login(request).user;
        Store.User other = store.users.get(request.getInt("nFriendID", 0));
        if (other == null) {
            return Json.fail("用户不存在");
        }
        if (other.id == me.id) {
            return Json.fail("不能添加自己为好友");
        }
        if (store.areFriends(me.id, other.id)) {
            return Json.fail("你们已经是好友了");
        }
        Map<String, Object> pending = request(me.id, other.id);
        if (pending != null && Integer.valueOf(PENDING).equals(pending.get("nResult"))) {
            pending.put("strMessage", request.get("strMessage"));
            pending.put("nCreateTime", now());
        } else {
            store.insert(REQUESTS, "nApplyID", "nUserID", me.id, "nFriendID", other.id,
                    "strMessage", request.get("strMessage"), "nCreateTime", now(), "nResult", PENDING);
        }
        Map<String, Object> result = Json.ok();
        result.put("strMessage", "好友申请已发送，请等待对方验证");
        return result;
    }

    /** The requests made to the caller that are not deleted, newest first. */
    private Map<String, Object> requestList(Request request) throws Backend.SessionInvalid {
        Store.User me = backend.login(request).user;
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> row : store.rows(REQUESTS, "nFriendID", me.id)) {
            Store.User from = store.users.get(intOf(row.get("nUserID")));
            if (from != null && !Integer.valueOf(DELETED).equals(row.get("nResult"))) {
                list.add(Json.obj("nFriendID", from.id, "nRequestID", 0, "strRealName", from.name(),
                        "strAvatar", from.avatar(), "nGender", from.gender(), "strMessage", row.get("strMessage"),
                        "nCreateTime", row.get("nCreateTime"), "nResult", row.get("nResult")));
            }
        }
        Collections.reverse(list);
        return Json.page(request, "requestList", list, 1);
    }

    /** Accepts (nResult 1) or refuses/deletes (nResult 2) the request nFriendID made to the caller. */
    private Map<String, Object> verifyFriend(Request request) throws Backend.SessionInvalid {
        Store.User me = backend.login(request).user;
        int fromId = request.getInt("nFriendID", 0);
        int answer = request.getInt("nResult", -1);
        Map<String, Object> row = request(fromId, me.id);
        if (row == null) {
            return Json.fail("该好友申请不存在");
        }
        if (answer == ACCEPTED) {
            row.put("nResult", ACCEPTED);
            befriend(me.id, fromId);
            befriend(fromId, me.id);
        } else if (answer == DELETED) {
            row.put("nResult", DELETED);
        } else {
            return Json.fail("操作无效");
        }
        return Json.ok();
    }

    private void befriend(int userId, int friendId) {
        Map<String, Object> row = friendRow(userId, friendId);
        if (row == null) {
            store.insert("friend", "nID", "nUserID", userId, "nFriendID", friendId, "nFriendStatus", 1, "strRemark", "");
        } else {
            row.put("nFriendStatus", 1);
        }
    }

    /** Ends a friendship on both sides; it costs the caller 10 points, as the app counts. */
    private Map<String, Object> deleteFriend(Request request) throws Backend.SessionInvalid {
        Store.User me = backend.login(request).user;
        int friendId = request.getInt("nFriendID", 0);
        if (!store.areFriends(me.id, friendId)) {
            return Json.fail("对方不是你的好友");
        }
        Map<String, Object> mine = friendRow(me.id, friendId);
        Map<String, Object> theirs = friendRow(friendId, me.id);
        store.table("friend").values().remove(mine);
        if (theirs != null) {
            store.table("friend").values().remove(theirs);
        }
        store.addPoints(me, IntegralApi.DELETE_FRIEND);
        return Json.ok();
    }

    /** The friends of nUserID, or of the caller when it is not given. */
    private Map<String, Object> friendList(Request request) throws Backend.SessionInvalid {
        Store.User me = backend.login(request).user;
        Store.User whose = store.users.get(request.getInt("nUserID", me.id));
        if (whose == null) {
            return Json.fail("用户不存在");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> row : store.rows("friend", "nUserID", whose.id)) {
            Store.User friend = store.users.get(intOf(row.get("nFriendID")));
            if (friend != null && Integer.valueOf(1).equals(row.get("nFriendStatus"))) {
                list.add(person(me, friend));
            }
        }
        return Json.page(request, "friendList", list, 1);
    }

    /** Other users whose name or nickname contains the keyword, or whose mobile number is it. */
    private Map<String, Object> search(Request request) throws Backend.SessionInvalid {
        Store.User me = backend.login(request).user;
        String keyword = request.get("strKeyWord").trim();
        if (keyword.isEmpty()) {
            return Json.fail("搜索关键字不能为空");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.User user : store.users.values()) {
            if (user.id != me.id && (text(user.profile.get("strRealName")).contains(keyword)
                    || text(user.profile.get("strNickName")).contains(keyword) || keyword.equals(user.mobile))) {
                list.add(person(me, user));
            }
        }
        return Json.page(request, "searchList", list, 1);
    }

    /** A person's page: profile, counts, diaries and the four dream lists; "me" from the headers. */
    private Map<String, Object> friendInfo(Request request) {
        Store.Session session = store.session(request);
        Store.User me = session == null ? null : session.user;
        Store.User user = store.users.get(request.getInt("nFriendID", 0));
        if (user == null) {
            return Json.fail("用户不存在");
        }
        Map<String, Object> data = Json.obj("nUserID", user.id, "strRealName", user.name(), "strAvatar", user.avatar(),
                "nGender", user.gender(), "nFriendStatus", status(me, user.id), "nIntegral", 0, "nRegTime", 0,
                "worklist", new ArrayList<>(), "awardlist", new ArrayList<>());
        for (String key : new String[]{"strNickName", "nIntegral", "strPersonalNote", "strBackground", "nRegTime",
                "nMarital", "strArea", "strDegree", "strSchool", "strSpecialty", "strPerformance", "strHobby",
                "strLeague", "strAwards", "strExperience", "worklist", "awardlist"}) {
            if (user.profile.containsKey(key)) {
                data.put(key, user.profile.get(key));
            }
        }
        List<Map<String, Object>> dreams = new ArrayList<>();
        for (Map<String, Object> dream : newestFirst(store.rows("dream", "nUserID", user.id))) {
            dreams.add(dreamView(dream));
        }
        List<Map<String, Object>> diaries = newestFirst(store.rows("diary", "nUserID", user.id));
        int friends = 0;
        for (Map<String, Object> row : store.rows("friend", "nUserID", user.id)) {
            friends += Integer.valueOf(1).equals(row.get("nFriendStatus")) ? 1 : 0;
        }
        data.put("nDreamCount", dreams.size());
        data.put("nDiaryCount", diaries.size());
        data.put("nFriendCount", friends);
        data.put("diaryList", diaries);
        data.put("myDreamList", dreams);
        data.put("myFollowList", dreamsOf("dream_follow", user.id));
        data.put("mySupportList", dreamsOf("reward", user.id));
        List<Map<String, Object>> joined = dreamsOf("team", user.id);
        joined.addAll(dreamsOf("partner", user.id));
        data.put("myTeamList", joined);
        Map<String, Object> result = Json.ok();
        result.put("data", data);
        return result;
    }

    /** The name the caller gives a friend, shown instead of theirs. */
    private Map<String, Object> setRemark(Request request) throws Backend.SessionInvalid {
        Store.User me = backend.login(request).user;
        Map<String, Object> mine = friendRow(me.id, request.getInt("nFriendID", 0));
        if (mine == null || !Integer.valueOf(1).equals(mine.get("nFriendStatus"))) {
            return Json.fail("对方不是你的好友");
        }
        mine.put("strRemark", request.get("strRemark").trim());
        return Json.ok();
    }

    /**
     * The dreams named by the table's rows of the user (nUserID, nDreamID), newest row first; a
     * row with an nStatus counts only once accepted (1).
     */
    private List<Map<String, Object>> dreamsOf(String table, int userId) {
        List<Map<String, Object>> dreams = new ArrayList<>();
        List<Object> seen = new ArrayList<>();
        for (Map<String, Object> row : store.rows(table, "nUserID", userId)) {
            Map<String, Object> dream = store.table("dream").get(intOf(row.get("nDreamID")));
            boolean counts = !row.containsKey("nStatus") || intOf(row.get("nStatus")) == 1;
            if (dream != null && counts && !seen.contains(dream.get("nDreamID"))) {
                seen.add(dream.get("nDreamID"));
                dreams.add(0, dreamView(dream));
            }
        }
        return dreams;
    }

    /** A dream row as the grids show it: with its owner, followers and rewards, without its place. */
    private Map<String, Object> dreamView(Map<String, Object> dream) {
        Map<String, Object> out = new LinkedHashMap<>(dream);
        out.remove("lat");
        out.remove("lng");
        Store.User owner = store.putUser(out, "nUserID", "strRealName", "strAvatar");
        out.put("nGender", owner == null ? 0 : owner.gender());
        out.put("nIdentity", owner == null ? 0 : intOf(owner.profile.get("nIdentity")));
        out.put("nFollowCount", store.rows("dream_follow", "nDreamID", dream.get("nDreamID")).size());
        out.put("nRewardCount", store.rows("reward", "nDreamID", dream.get("nDreamID")).size());
        return out;
    }

    private static List<Map<String, Object>> newestFirst(List<Map<String, Object>> rows) {
        List<Map<String, Object>> list = new ArrayList<>(rows);
        Collections.reverse(list);
        return list;
    }

    /** A user's current dream: the profile's nDreamID when it runs, else their newest running one. */
    private Map<String, Object> currentDream(Store.User user) {
        Map<String, Object> current = store.table("dream").get(intOf(user.profile.get("nDreamID")));
        if (current != null && Integer.valueOf(DREAM_ACTIVE).equals(current.get("nDreamStatus"))) {
            return current;
        }
        for (Map<String, Object> dream : newestFirst(store.rows("dream", "nUserID", user.id))) {
            if (Integer.valueOf(DREAM_ACTIVE).equals(dream.get("nDreamStatus"))) {
                return dream;
            }
        }
        return null;
    }

    /** User/getfriendinfo: names, pictures and current dreams of the users strUserIds ("3,7,12"). */
    private Map<String, Object> userInfoList(Request request) throws Backend.SessionInvalid {
        backend.login(request);
        List<Map<String, Object>> list = new ArrayList<>();
        for (String id : request.get("strUserIds").split(",")) {
            Store.User user;
            try {
                user = store.users.get(Integer.valueOf(id.trim()));
            } catch (NumberFormatException e) {
                continue;
            }
            if (user != null) {
                Map<String, Object> dream = currentDream(user);
                list.add(Json.obj("nUserID", user.id, "strRealName", user.name(),
                        "strNickName", text(user.profile.get("strNickName")), "strAvatar", user.avatar(),
                        "nGender", user.gender(), "nDreamID", dream == null ? 0 : dream.get("nDreamID"),
                        "strDreamName", dream == null ? "" : text(dream.get("strDreamName")),
                        "strTitlePage", dream == null ? "" : text(dream.get("strTitlePage"))));
            }
        }
        Map<String, Object> result = Json.ok();
        result.put("infoList", list);
        return result;
    }
}
