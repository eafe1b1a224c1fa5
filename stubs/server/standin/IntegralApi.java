package standin;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static standin.Store.intOf;

/**
 * Integral/* paths of the backend stand-in: the points rankings of users and of dreams, and the
 * stand-in's points rules. Points are awarded with Store.addPoints (its "integral" table rows:
 * nUserID, nDreamID, nIntegral, nTime) by the module where the action happens:
 * <ul>
 * <li>posting a diary: the author {@link #POST_DIARY}, to the diary's dream;</li>
 * <li>liking a diary: the liker {@link #LIKE}, its author {@link #LIKED} to its dream; unliking
 * takes both back;</li>
 * <li>commenting a diary: the commenter {@link #COMMENT}, its author {@link #COMMENTED} to its
 * dream;</li>
 * <li>publishing a dream: the owner {@link #POST_DREAM} to it; liking, following or commenting a
 * dream: as for a diary ({@link #LIKE}/{@link #LIKED}, {@link #COMMENT}/{@link #COMMENTED}; a
 * follow counts as a like);</li>
 * <li>deleting a friend costs {@link #DELETE_FRIEND} (the app says so).</li>
 * </ul>
 * Nobody earns the author's or owner's share for their own diary or dream. A user's points are
 * their total; a dream's are the points awarded to it. Rankings order by points, highest first,
 * and equal points by who (or which dream) came first.
 */
public class IntegralApi {
    public static final int POST_DIARY = 5;
    public static final int POST_DREAM = 10;
    public static final int LIKE = 1;
    public static final int LIKED = 1;
    public static final int COMMENT = 2;
    public static final int COMMENTED = 1;
    public static final int DELETE_FRIEND = -10;

    private static final long DAY = 24 * 60 * 60;
    private final Backend backend;
    private final Store store;

    IntegralApi(Backend backend) {
        this.backend = backend;
        this.store = backend.store;
        backend.route("Integral/getsortlist", this::users);
        backend.route("Integral/getdreamsortlist", this::dreams);
    }

    /** Points awarded since the time (seconds) to the user or dream (key nUserID or nDreamID) id. */
    private int sum(String key, int id, long since) {
        int sum = 0;
        for (Map<String, Object> row : store.rows("integral", key, id)) {
            if (((Number) row.get("nTime")).longValue() >= since) {
                sum += intOf(row.get("nIntegral"));
            }
        }
        return sum;
    }

    /**
     * Numbers the ranked rows from 1 and answers the first nTop with the caller's standing and
     * total points.
     */
    private Map<String, Object> ranking(Request request, List<Map<String, Object>> ranked, String key, int mine, Object total) {
        Map<String, Object> result = Json.ok();
        List<Map<String, Object>> top = new ArrayList<>();
        int limit = request.getInt("nTop", 25);
        int myRank = 0;
        for (int i = 0; i < ranked.size(); i++) {
            Map<String, Object> row = ranked.get(i);
            row.put("nRank", i + 1);
            if (intOf(row.get(key)) == mine && mine != 0) {
                myRank = i + 1;
            }
            if (i < limit) {
                top.add(row);
            }
        }
        long now = Store.now();
        result.put("integralList", top);
        result.put("nIntegralSort", myRank);
        result.put("nIntegral", total);
        result.put("nWeekIntegral", mine == 0 ? 0 : sum(key, mine, now - 7 * DAY));
        result.put("nMonthIntegral", mine == 0 ? 0 : sum(key, mine, now - 30 * DAY));
        return result;
    }

    private static Comparator<Map<String, Object>> byPoints(final String idKey) {
        return (a, b) -> intOf(b.get("nIntegral")) != intOf(a.get("nIntegral"))
                ? Integer.compare(intOf(b.get("nIntegral")), intOf(a.get("nIntegral")))
                : Integer.compare(intOf(a.get(idKey)), intOf(b.get(idKey)));
    }

    /** Every user by their points; the header shows the caller's. */
    private Map<String, Object> users(Request request) throws Backend.SessionInvalid {
        Store.User me = backend.login(request).user;
        List<Map<String, Object>> ranked = new ArrayList<>();
        for (Store.User user : store.users.values()) {
            Object points = user.profile.get("nIntegral");
            ranked.add(Json.obj("nUserID", user.id, "nFriendID", user.id, "strRealName", user.name(),
                    "strAvatar", user.avatar(), "nGender", user.gender(), "nIntegral", points == null ? 0 : points));
        }
        ranked.sort(byPoints("nUserID"));
        Object total = me.profile.get("nIntegral");
        return ranking(request, ranked, "nUserID", me.id, total == null ? 0 : total);
    }

    /** Every dream by the points awarded to it; the header shows the caller's current dream. */
    private Map<String, Object> dreams(Request request) throws Backend.SessionInvalid {
        Store.User me = backend.login(request).user;
        List<Map<String, Object>> ranked = new ArrayList<>();
        for (Map<String, Object> dream : store.table("dream").values()) {
            int id = intOf(dream.get("nDreamID"));
            ranked.add(Json.obj("nDreamID", id, "strDreamName", dream.get("strDreamName"),
                    "nUserID", dream.get("nUserID"), "nIntegral", sum("nDreamID", id, 0)));
        }
        ranked.sort(byPoints("nDreamID"));
        int mine = intOf(me.profile.get("nDreamID"));
        return ranking(request, ranked, "nDreamID", mine, mine == 0 ? 0 : sum("nDreamID", mine, 0));
    }
}
