package standin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Message/* paths of the backend stand-in: the dream-circle messages (likes and comments on a
 * user's diaries and dreams). Modules that record such an action add a row to the shared
 * "message" table: nToUserID (who is told), nRead (0/1) and the DreamCircleMessage keys (see
 * {@link #tell}). The unread list marks its messages read and names them in strUnReadID, which
 * the app sends back to Message/messagelist for the older messages.
 */
public class MessageApi {
    private final Backend backend;

    MessageApi(Backend backend) {
        this.backend = backend;
        backend.route("Message/messageunreadcount", this::unreadCount);
        backend.route("Message/messageunreadlist", this::unreadList);
        backend.route("Message/messagelist", this::messageList);
    }

    /**
     * Tells a user what someone else did with their diary or dream: type diary_praise,
     * diary_comment, dream_praise or dream_comment, id the diary or dream, content and image what
     * it shows, comment the comment's text. Nobody is told of their own doings.
     */
    public void tell(int toUserId, Store.User actor, String type, Object id, Object content, Object image, String comment) {
        if (toUserId != actor.id) {
            backend.store.insert("message", "nMessageID", "nToUserID", toUserId, "nRead", 0, "nID", id,
                    "strType", type, "nUserID", actor.id, "strRealName", actor.name(), "strAvatar", actor.avatar(),
                    "nCreateTime", Store.now(), "strContent", content == null ? "" : content,
                    "strImage", image == null ? "" : image, "strComment", comment);
        }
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

    /** The unread messages, newest first; they are read from now on. */
    private Map<String, Object> unreadList(Request request) throws Backend.SessionInvalid {
        List<Map<String, Object>> unread = unread(backend.login(request).user);
        String ids = "";   // oldest first
        for (Map<String, Object> row : unread) {
            row.put("nRead", 1);
            ids = row.get("nMessageID") + (ids.isEmpty() ? "" : "," + ids);
        }
        Map<String, Object> result = Json.ok();
        result.put("messageList", unread);
        result.put("strUnReadID", ids);
        return result;
    }

    /** All the user's messages but the unread batch strUnReadID names, newest first, by page. */
    private Map<String, Object> messageList(Request request) throws Backend.SessionInvalid {
        Store.User user = backend.login(request).user;
        List<String> shown = Arrays.asList(request.get("strUnReadID").split(","));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> row : backend.store.rows("message", "nToUserID", user.id)) {
            if (!shown.contains(String.valueOf(row.get("nMessageID")))) {
                row.put("nRead", 1);
                list.add(0, row);
            }
        }
        return Json.page(request, "messageList", list, 1);
    }
}
