package standin;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The backend stand-in's shared data, in memory: users, sessions and uploaded files. Empty at the
 * start: what users make comes from the app's own requests. Each module keeps its own tables in
 * its own class and reaches users through here.
 */
public class Store {

    /** One account. profile holds the Data fields that User/getuserinfo returns. */
    public static class User {
        public final int id;
        public String mobile;
        public String salt;
        /** hash(salt + password): what the login hash is checked against. */
        public String passwordHash;
        public String payPassword = "";
        public long money;   // in fen (1/100 yuan)
        public double lat;
        public double lng;
        public boolean located;
        public final Map<String, Object> profile = new LinkedHashMap<>();
        /** third-party accounts bound to this user: type -> unique id */
        public final Map<String, String> bound = new LinkedHashMap<>();

        User(int id) {
            this.id = id;
        }

        public String name() {
            Object real = profile.get("strRealName");
            if (real != null && !real.toString().isEmpty()) {
                return real.toString();
            }
            Object nick = profile.get("strNickName");
            return nick != null && !nick.toString().isEmpty() ? nick.toString() : mobile;
        }

        public String avatar() {
            Object avatar = profile.get("strAvatar");
            return avatar == null ? "" : avatar.toString();
        }

        public int gender() {
            Object gender = profile.get("nGender");
            return gender instanceof Integer ? (Integer) gender : 0;
        }
    }

    /** A login session; the sign key is the one the app derives (README, crypto). */
    public static class Session {
        public final int tokenId;
        public final String token;
        public final String coreToken;
        public final User user;
        public final String signKey;

        Session(int tokenId, String token, String coreToken, User user, String accountHash) {
            this.tokenId = tokenId;
            this.token = token;
            this.coreToken = coreToken;
            this.user = user;
            this.signKey = Crypto.encrypt(coreToken, accountHash);
        }
    }

    /** the fields the app adds with the signature, which it does not sign */
    static final List<String> SIGNATURE_FIELDS = Arrays.asList("strHash", "nTokenID", "T");
    public final Map<Integer, User> users = new LinkedHashMap<>();
    /**
     * Tables the modules share, by name, each a map id -> row; a row's keys are the JSON names the
     * app reads, so a row can be sent as it is. Shared tables and their rows:
     * "dream" (Dream/Data keys: nDreamID, nUserID, strDreamName, nCategoryID, nDreamStatus,
     * nCreateTime, ...), "friend" (one row per direction: nUserID, nFriendID, nFriendStatus 1 =
     * friends, strRemark). A module may keep more tables of its own here.
     */
    private final Map<String, Map<Integer, Map<String, Object>>> tables = new LinkedHashMap<>();
    public final Map<Integer, Session> sessions = new LinkedHashMap<>();
    /** uploaded files by name, served back at files/NAME */
    public final Map<String, byte[]> files = new LinkedHashMap<>();
    private final AtomicInteger ids = new AtomicInteger(1000);

    public int nextId() {
        return ids.incrementAndGet();
    }

    public Map<Integer, Map<String, Object>> table(String name) {
        return tables.computeIfAbsent(name, k -> new LinkedHashMap<>());
    }

    /** Adds a row with a new id under idKey (e.g. "nDreamID") and the given keys and values. */
    public Map<String, Object> insert(String table, String idKey, Object... keysAndValues) {
        Map<String, Object> row = Json.obj(keysAndValues);
        int id = nextId();
        row.put(idKey, id);
        table(table).put(id, row);
        return row;
    }

    /** Now, in seconds. */
    public static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** A number of a row (or its text, "12"), as int; 0 when it is none. */
    public static int intOf(Object value) {
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        try {
            return Integer.parseInt(String.valueOf(value));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Rows of a table where each key has its value (alternating keys and values, compared as text). */
    public List<Map<String, Object>> rows(String table, Object... keysAndValues) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> row : table(table).values()) {
            boolean match = true;
            for (int i = 0; i + 1 < keysAndValues.length && match; i += 2) {
                match = String.valueOf(keysAndValues[i + 1]).equals(String.valueOf(row.get((String) keysAndValues[i])));
            }
            if (match) {
                found.add(row);
            }
        }
        return found;
    }

    /** The first row of rows(table, keysAndValues...), or null. */
    public Map<String, Object> first(String table, Object... keysAndValues) {
        List<Map<String, Object>> found = rows(table, keysAndValues);
        return found.isEmpty() ? null : found.get(0);
    }

    /** Puts the name and avatar of the user whose id the row holds under idKey; that user (or null: ""). */
    public User putUser(Map<String, Object> row, String idKey, String nameKey, String avatarKey) {
        User user = users.get(intOf(row.get(idKey)));
        row.put(nameKey, user == null ? "" : user.name());
        row.put(avatarKey, user == null ? "" : user.avatar());
        return user;
    }

    public boolean areFriends(int userId, int otherId) {
        return !rows("friend", "nUserID", userId, "nFriendID", otherId, "nFriendStatus", 1).isEmpty();
    }

    /**
     * Points for what a user does (the stand-in's rules, IntegralApi); kept in the profile's
     * nIntegral, and each award as a row of the "integral" table (nUserID, nDreamID, nIntegral,
     * nTime) for the week and month sums and the dreams' ranking.
     */
    public void addPoints(User user, int points) {
        addPoints(user, 0, points);
    }

    /** Points a user earns for what is done with their dream dreamId (0: with none). */
    public void addPoints(User user, int dreamId, int points) {
        Object now = user.profile.get("nIntegral");
        user.profile.put("nIntegral", (now instanceof Integer ? (Integer) now : 0) + points);
        insert("integral", "nIntegralID", "nUserID", user.id, "nDreamID", dreamId, "nIntegral", points,
                "nTime", now());
    }

    public User addUser(String mobile, String password) {
        User user = new User(users.size() + 1);
        user.mobile = mobile;
        user.salt = Crypto.hash("salt" + mobile + System.nanoTime()).substring(0, 8);
        user.passwordHash = Crypto.hash(user.salt + password);
        user.profile.put("strMobile", mobile);
        user.profile.put("strRealName", "");
        user.profile.put("nGender", 1);
        user.profile.put("nMarital", 4);
        user.profile.put("nRegTime", now());
        users.put(user.id, user);
        return user;
    }

    public User findByMobile(String mobile) {
        for (User user : users.values()) {
            if (mobile != null && mobile.equals(user.mobile)) {
                return user;
            }
        }
        return null;
    }

    public User findBound(String type, String uniqueId) {
        for (User user : users.values()) {
            if (uniqueId != null && uniqueId.equals(user.bound.get(type))) {
                return user;
            }
        }
        return null;
    }

    /** A new session; accountHash = hash(salt + account), as the app keys its signature. */
    public Session openSession(User user, String accountHash) {
        int tokenId = nextId();
        Session session = new Session(tokenId, Crypto.hash("token" + tokenId + System.nanoTime()),
                Crypto.hash("core" + tokenId + System.nanoTime()), user, accountHash);
        sessions.put(tokenId, session);
        return session;
    }

    public void closeSessions(User user) {
        List<Integer> gone = new ArrayList<>();
        for (Session session : sessions.values()) {
            if (session.user == user) {
                gone.add(session.tokenId);
            }
        }
        for (Integer id : gone) {
            sessions.remove(id);
        }
    }

    /**
     * The session named by the request's UID/TOKEN/TOKENID headers (or nTokenID), or null; null
     * too for a signed call whose strHash is not the one the session's sign key gives.
     */
    public Session session(Request request) {
        String tokenId = request.headers.get("TOKENID");
        if (tokenId == null || tokenId.isEmpty()) {
            tokenId = request.get("nTokenID");
        }
        Session session;
        try {
            session = sessions.get(Integer.valueOf(tokenId));
        } catch (NumberFormatException e) {
            return null;
        }
        if (session == null || !session.token.equals(request.headers.get("TOKEN"))
                || !String.valueOf(session.user.id).equals(request.headers.get("UID"))) {
            return null;
        }
        if (request.params.containsKey("strHash") && !request.get("strHash").equals(signature(request, session))) {
            return null;
        }
        return session;
    }

    /**
     * The app's signature of a call: hash(tokenId + signKey + T + userId + the other non-empty
     * fields as key=urlencoded(value) in key order, joined by &amp;).
     */
    static String signature(Request request, Session session) {
        StringBuilder text = new StringBuilder().append(session.tokenId).append(session.signKey)
                .append(request.get("T")).append(session.user.id);
        String separator = "";
        for (Map.Entry<String, String> field : new TreeMap<>(request.params).entrySet()) {
            if (!field.getValue().isEmpty() && !SIGNATURE_FIELDS.contains(field.getKey())) {
                text.append(separator).append(field.getKey()).append('=')
                        .append(URLEncoder.encode(field.getValue(), StandardCharsets.UTF_8));
                separator = "&";
            }
        }
        return Crypto.hash(text.toString());
    }

    /** A field the app encrypted with sign(TIME) = hash(TIME + hash(userId) + signKey). */
    public String decryptField(Request request, Session session, String name) {
        String key = Crypto.hash(request.headers.get("TIME") + Crypto.hash(String.valueOf(session.user.id)) + session.signKey);
        return Crypto.decrypt(request.get(name), key);
    }

    /** Keeps an uploaded file and returns the url that serves it (and its "_small" form). */
    public String keepFile(String baseUrl, byte[] data) {
        String name = "f" + nextId() + (data.length > 3 && (data[0] & 0xff) == 0x89 ? ".png" : ".jpg");
        files.put(name, data);
        return baseUrl + "files/" + name;
    }
}
