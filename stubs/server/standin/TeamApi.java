package standin;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static standin.Store.intOf;
import static standin.Store.now;

/**
 * Team/* paths and the partner paths of Dream/* of the backend stand-in: the partners and the
 * volunteer team (义工团) of a dream. Its shared tables (rows keyed by the JSON names the app reads):
 * <ul>
 * <li>"partner", id nPartnerID (the request id): nDreamID, nUserID (the applicant), strTypes (the
 * partner-type codes 1-7 asked for, "1,3,6"), strPartnerRole (their names, "资金、技术"),
 * nStatus 0 pending / 1 accepted / 3 refused, nListed 1 while the owner's request list shows it,
 * nCreateTime (seconds). An accepted row makes the user a partner of the dream ("myjoinpartner").
 * <li>"team", id nTeamID (the request id, then the member's id): nDreamID, nUserID (the
 * applicant or member), nRole (400 团长, 300 副团长, 200 主管, 100 助理), nStatus 0 pending /
 * 1 member, strMessage, nListed, nCreateTime. A row with nStatus 1 makes the user a volunteer of
 * the dream ("myteam"); a refused request or a removed member has no row.
 * </ul>
 * A dream (shared table "dream") is the owner's; a user's own dream is the profile's nDreamID.
 * The partner types and the volunteer posts with their quotas are configuration; tests may change
 * them.
 */
public class TeamApi {

    /** A volunteer post: its role code, name, places, and the team size from which it has two. */
    public static class Post {
        public final int role;
        public final String name;
        /** places for the post; 0: no limit */
        public final int quota;
        /** from this nVolunteerCount of the dream on there is one place more; 0: never */
        public final int secondFrom;

        public Post(int role, String name, int quota, int secondFrom) {
            this.role = role;
            this.name = name;
            this.quota = quota;
            this.secondFrom = secondFrom;
        }

        int places(int volunteerCount) {
            return quota == 0 ? 0 : secondFrom != 0 && volunteerCount >= secondFrom ? quota + 1 : quota;
        }
    }

    /** the partner types, code 1 first */
    public final List<String> partnerTypes = new ArrayList<>();
    public final List<Post> posts = new ArrayList<>();
    private final Backend backend;
    private final Store store;

    TeamApi(Backend backend) {
        this.backend = backend;
        this.store = backend.store;
        for (String type : new String[]{"资金", "人力", "技术", "品牌", "场地", "渠道", "其他"}) {
            partnerTypes.add(type);
        }
        posts.add(new Post(400, "团长", 1, 0));
        posts.add(new Post(300, "副团长", 1, 8));
        posts.add(new Post(200, "主管", 1, 7));
        posts.add(new Post(100, "助理", 0, 0));
        backend.route("Dream/addpartner", this::addPartner);
        backend.route("Dream/getpartner", r -> partners(r, "teamList"));
        backend.route("Dream/getpartnerlist", r -> partners(r, "partnerList"));
        backend.route("Dream/requestlist", this::partnerRequests);
        backend.route("Dream/setpartner", this::setPartner);
        backend.route("Team/teamlist", this::teamList);
        backend.route("Team/addteam", this::addTeam);
        backend.route("Team/setteamrole", this::setRole);
        backend.route("Team/delteam", this::delete);
        backend.route("Team/requestlist", this::teamRequests);
        backend.route("Team/verifyteam", this::verify);
        backend.route("Team/getdreamuserid", this::dreamUserIds);
    }

    private Map<String, Object> dream(int dreamId) {
        return store.table("dream").get(dreamId);
    }

    /** The user's own dream: the profile's nDreamID, else the newest dream the user published. */
    private Map<String, Object> ownDream(Store.User user) {
        Map<String, Object> dream = dream(intOf(user.profile.get("nDreamID")));
        if (dream != null && intOf(dream.get("nUserID")) == user.id) {
            return dream;
        }
        List<Map<String, Object>> mine = store.rows("dream", "nUserID", user.id);
        return mine.isEmpty() ? null : mine.get(mine.size() - 1);
    }

    private boolean owns(Store.User user, Map<String, Object> row) {
        Map<String, Object> dream = row == null ? null : dream(intOf(row.get("nDreamID")));
        return dream != null && intOf(dream.get("nUserID")) == user.id;
    }

    /** The row of that user in a dream's table, or null. */
    private Map<String, Object> rowOf(String table, int dreamId, int userId) {
        for (Map<String, Object> row : store.rows(table, "nDreamID", dreamId)) {
            if (intOf(row.get("nUserID")) == userId && intOf(row.get("nStatus")) != 3) {
                return row;
            }
        }
        return null;
    }

    /** A Friend (or VerifyMessage) of a user: the keys the lists show. */
    private Map<String, Object> person(int userId) {
        Store.User user = store.users.get(userId);
        return Json.obj("nFriendID", userId, "nUserID", userId, "strRealName", user == null ? "" : user.name(),
                "strAvatar", user == null ? "" : user.avatar(), "nGender", user == null ? 0 : user.gender());
    }

    // ---------------------------------------------------------------- partners

    /** nPartnerID: the partner-type codes chosen ("1,3,6"); a request to the dream's owner. */
    private Map<String, Object> addPartner(Request request) throws Backend.SessionInvalid {
        Store.User user = backend.login(request).user;
        Map<String, Object> dream = dream(request.getInt("nDreamID", 0));
        if (dream == null) {
            return Json.fail("梦想不存在");
        }
        List<String> names = new ArrayList<>();
        StringBuilder codes = new StringBuilder();
        for (String code : request.get("nPartnerID").split(",")) {
            int type;
            try {
                type = Integer.parseInt(code.trim());
            } catch (NumberFormatException e) {
                continue;
            }
            if (type >= 1 && type <= partnerTypes.size() && !names.contains(partnerTypes.get(type - 1))) {
                names.add(partnerTypes.get(type - 1));
                codes.append(codes.length() == 0 ? "" : ",").append(type);
            }
        }
        if (names.isEmpty()) {
            return Json.fail("请选择入伙类型！");
        }
        if (intOf(dream.get("nUserID")) == user.id) {
            return Json.fail("不能加入自己梦想的合伙人");
        }
        Map<String, Object> row = rowOf("partner", intOf(dream.get("nDreamID")), user.id);
        if (row != null) {
            return Json.fail(intOf(row.get("nStatus")) == 1 ? "您已是该梦想的合伙人" : "您已申请过，请等待对方同意");
        }
        store.insert("partner", "nPartnerID", "nDreamID", dream.get("nDreamID"), "nUserID", user.id,
                "strTypes", codes.toString(), "strPartnerRole", String.join("、", names), "nStatus", 0,
                "nListed", 1, "nCreateTime", now());
        Map<String, Object> result = Json.ok();
        result.put("strMessage", "申请成功");
        return result;
    }

    /** The accepted partners of a dream, under the list key the path's caller reads. */
    private Map<String, Object> partners(Request request, String listKey) {
        Map<String, Object> dream = dream(request.getInt("nDreamID", 0));
        if (dream == null) {
            return Json.fail("梦想不存在");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> row : store.rows("partner", "nDreamID", dream.get("nDreamID"))) {
            if (intOf(row.get("nStatus")) == 1) {
                Map<String, Object> partner = person(intOf(row.get("nUserID")));
                partner.put("nDreamID", row.get("nDreamID"));
                partner.put("strPartnerRole", row.get("strPartnerRole"));
                list.add(partner);
            }
        }
        Map<String, Object> result = Json.ok();
        result.put(listKey, list);
        result.put("nVolunteerCount", intOf(dream.get("nVolunteerCount")));
        return result;
    }

    /** Partner requests to the caller's dreams, newest first, one page. */
    private Map<String, Object> partnerRequests(Request request) throws Backend.SessionInvalid {
        Store.User user = backend.login(request).user;
        List<Map<String, Object>> list = new ArrayList<>();
        int pending = 0;
        for (Map<String, Object> row : store.table("partner").values()) {
            if (owns(user, row) && intOf(row.get("nListed")) == 1 && intOf(row.get("nStatus")) != 3) {
                Map<String, Object> message = person(intOf(row.get("nUserID")));
                message.remove("nUserID");
                message.put("nRequestID", row.get("nPartnerID"));
                message.put("strMessage", "申请成为《" + dream(intOf(row.get("nDreamID"))).get("strDreamName")
                        + "》的合伙人，提供：" + row.get("strPartnerRole"));
                message.put("nCreateTime", row.get("nCreateTime"));
                message.put("nResult", row.get("nStatus"));
                list.add(0, message);
                pending += intOf(row.get("nStatus")) == 0 ? 1 : 0;
            }
        }
        Map<String, Object> result = Json.ok();
        result.put("requestList", page(list, request));
        result.put("strMessage", pending > 0 ? "您有" + pending + "条合伙人申请待处理" : "暂无新的合伙人申请");
        return result;
    }

    private static List<Map<String, Object>> page(List<Map<String, Object>> list, Request request) {
        int size = Math.max(1, request.getInt("nPageSize", list.size() + 1));
        int from = Math.max(0, request.getInt("nPage", 1) - 1) * size;
        return new ArrayList<>(list.subList(Math.min(from, list.size()), Math.min(from + size, list.size())));
    }

    /** nPartnerID: the request; nState 1 accepts it, 3 refuses it (an accepted one leaves the list). */
    private Map<String, Object> setPartner(Request request) throws Backend.SessionInvalid {
        Store.User user = backend.login(request).user;
        Map<String, Object> row = store.table("partner").get(request.getInt("nPartnerID", 0));
        if (!owns(user, row) || intOf(row.get("nStatus")) == 3) {
            return Json.fail("该申请不存在");
        }
        int state = request.getInt("nState", 0);
        Map<String, Object> result = Json.ok();
        if (state == 1) {
            row.put("nStatus", 1);
            result.put("strMessage", "已同意");
        } else if (state == 3) {
            if (intOf(row.get("nStatus")) == 0) {
                row.put("nStatus", 3);
            }
            row.put("nListed", 0);
            result.put("strMessage", "已删除");
        } else {
            return Json.fail("操作无效");
        }
        return result;
    }

    // ---------------------------------------------------------------- volunteer team

    /** The members of a dream's team (nDreamID), or of the team of nUserID's own dream. */
    private Map<String, Object> teamList(Request request) {
        Map<String, Object> dream;
        if (request.params.containsKey("nDreamID")) {
            dream = dream(request.getInt("nDreamID", 0));
        } else {
            Store.User user = store.users.get(request.getInt("nUserID", 0));
            dream = user == null ? null : ownDream(user);
        }
        if (dream == null) {
            return Json.fail("梦想不存在");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> row : store.rows("team", "nDreamID", dream.get("nDreamID"))) {
            if (intOf(row.get("nStatus")) == 1) {
                Map<String, Object> member = person(intOf(row.get("nUserID")));
                member.put("nTeamID", row.get("nTeamID"));
                member.put("nRole", row.get("nRole"));
                member.put("nDreamID", row.get("nDreamID"));
                list.add(member);
            }
        }
        Map<String, Object> result = Json.ok();
        result.put("teamList", list);
        result.put("nVolunteerCount", intOf(dream.get("nVolunteerCount")));
        return result;
    }

    /** A request to join a dream's team; strMessage names the post asked for. */
    private Map<String, Object> addTeam(Request request) throws Backend.SessionInvalid {
        Store.User user = backend.login(request).user;
        Map<String, Object> dream = dream(request.getInt("nDreamID", 0));
        if (dream == null) {
            return Json.fail("梦想不存在");
        }
        if (intOf(dream.get("nUserID")) == user.id) {
            return Json.fail("不能加入自己梦想的义工团");
        }
        Object realName = user.profile.get("strRealName");
        if (realName == null || realName.toString().isEmpty()) {
            return Json.fail("请先完善个人信息");
        }
        Map<String, Object> row = rowOf("team", intOf(dream.get("nDreamID")), user.id);
        if (row != null) {
            return Json.fail(intOf(row.get("nStatus")) == 1 ? "您已是该义工团成员" : "您已申请过，请等待对方同意");
        }
        store.insert("team", "nTeamID", "nDreamID", dream.get("nDreamID"), "nUserID", user.id, "nRole", 100,
                "nStatus", 0, "strMessage", request.get("strMessage"), "nListed", 1, "nCreateTime", now());
        Map<String, Object> result = Json.ok();
        result.put("strMessage", "申请已发送，请等待对方同意");
        return result;
    }

    /** The owner gives a member (nTeamID) a post (nRole), within the post's places. */
    private Map<String, Object> setRole(Request request) throws Backend.SessionInvalid {
        Store.User user = backend.login(request).user;
        Map<String, Object> row = store.table("team").get(request.getInt("nTeamID", 0));
        if (!owns(user, row) || intOf(row.get("nStatus")) != 1) {
            return Json.fail("该成员不在您的义工团");
        }
        int role = request.getInt("nRole", 0);
        Post post = null;
        for (Post p : posts) {
            post = p.role == role ? p : post;
        }
        if (post == null) {
            return Json.fail("请选择职务");
        }
        int places = post.places(intOf(dream(intOf(row.get("nDreamID"))).get("nVolunteerCount")));
        int taken = 0;
        for (Map<String, Object> other : store.rows("team", "nDreamID", row.get("nDreamID"))) {
            taken += other != row && intOf(other.get("nStatus")) == 1 && intOf(other.get("nRole")) == role ? 1 : 0;
        }
        if (places != 0 && taken >= places) {
            return Json.fail(post.name + "名额已满");
        }
        row.put("nRole", role);
        return Json.ok();
    }

    /** The owner removes a member (nFriendID) from the team of their own dream. */
    private Map<String, Object> delete(Request request) throws Backend.SessionInvalid {
        Store.User user = backend.login(request).user;
        Map<String, Object> dream = ownDream(user);
        Map<String, Object> row = dream == null ? null
                : rowOf("team", intOf(dream.get("nDreamID")), request.getInt("nFriendID", 0));
        if (row == null || intOf(row.get("nStatus")) != 1) {
            return Json.fail("该成员不在您的义工团");
        }
        store.table("team").remove(intOf(row.get("nTeamID")));
        return Json.ok();
    }

    /** Join requests to the caller's teams, newest first, one page. */
    private Map<String, Object> teamRequests(Request request) throws Backend.SessionInvalid {
        Store.User user = backend.login(request).user;
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> row : store.table("team").values()) {
            if (owns(user, row) && intOf(row.get("nListed")) == 1) {
                Map<String, Object> message = person(intOf(row.get("nUserID")));
                message.remove("nUserID");
                message.put("nRequestID", row.get("nTeamID"));
                message.put("strMessage", row.get("strMessage"));
                message.put("nCreateTime", row.get("nCreateTime"));
                message.put("nResult", row.get("nStatus"));
                list.add(0, message);
            }
        }
        Map<String, Object> result = Json.ok();
        result.put("requestList", page(list, request));
        return result;
    }

    /** nRequestID: nResult 1 makes the applicant a member (助理), 2 refuses or drops the request. */
    private Map<String, Object> verify(Request request) throws Backend.SessionInvalid {
        Store.User user = backend.login(request).user;
        Map<String, Object> row = store.table("team").get(request.getInt("nRequestID", 0));
        if (!owns(user, row)) {
            return Json.fail("该申请不存在");
        }
        int answer = request.getInt("nResult", 0);
        if (answer == 1 && intOf(row.get("nStatus")) == 0) {
            row.put("nStatus", 1);
            row.put("nRole", 100);
        } else if (answer == 2 && intOf(row.get("nStatus")) == 0) {
            store.table("team").remove(intOf(row.get("nTeamID")));
        } else if (answer == 2) {
            row.put("nListed", 0);
        } else if (answer != 1) {
            return Json.fail("操作无效");
        }
        return Json.ok();
    }

    /** The users of the chat groups of these dreams: owner, volunteers, accepted partners. */
    private Map<String, Object> dreamUserIds(Request request) {
        Set<Integer> users = new LinkedHashSet<>();
        for (String id : request.get("strDreamIds").split(",")) {
            Map<String, Object> dream;
            try {
                dream = dream(Integer.parseInt(id.trim()));
            } catch (NumberFormatException e) {
                continue;
            }
            if (dream == null) {
                continue;
            }
            users.add(intOf(dream.get("nUserID")));
            for (String table : new String[]{"team", "partner"}) {
                for (Map<String, Object> row : store.rows(table, "nDreamID", dream.get("nDreamID"))) {
                    if (intOf(row.get("nStatus")) == 1) {
                        users.add(intOf(row.get("nUserID")));
                    }
                }
            }
        }
        StringBuilder ids = new StringBuilder();
        for (Integer id : users) {
            ids.append(ids.length() == 0 ? "" : ",").append(id);
        }
        Map<String, Object> result = Json.ok();
        result.put("strUserIds", ids.toString());
        return result;
    }
}
