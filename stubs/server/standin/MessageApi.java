package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Message/* paths of the backend stand-in: the dream-circle messages (likes and comments on a
 * user's diaries and dreams). Modules that record such an action add a row to the shared
 * "message" table: nToUserID (who is told), nRead (0/1) and the DreamCircleMessage keys.
 */
public class MessageApi {
    private final Backend backend;

    MessageApi(Backend backend) {
        this.backend = backend;
        backend.route("Message/messageunreadcount", this::unreadCount);
    }

    /** The unread messages of the user, newest first. */
    List<Map<String, Object>> unread(Store.User user) {
        List<Map<String, Object>> unread = new ArrayList<>();
        for (Map<String, Object> row : backend.store.rows("message", "nToUserID", user.id)) {
            if (Integer.valueOf(0).equals(row.get("nRead"))) {
                unread.add(0, row);
            }
        }
        return unread;
    }

    private Map<String, Object> unreadCount(Request request) throws Backend.SessionInvalid {
        List<Map<String, Object>> unread = unread(backend.login(request).user);
        Map<String, Object> result = Json.ok();
        result.put("count", unread.size());
        result.put("messageList", unread);
        return result;
    }
}
