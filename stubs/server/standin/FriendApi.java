package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Friend/* paths of the backend stand-in. Friendships are the shared "friend" table's rows. */
public class FriendApi {
    private final Backend backend;

    FriendApi(Backend backend) {
        this.backend = backend;
        backend.route("Friend/getfriendremarklist", this::remarkList);
    }

    /** The remarks the user gave their friends. */
    private Map<String, Object> remarkList(Request request) throws Backend.SessionInvalid {
        Store.User user = backend.login(request).user;
        List<Map<String, Object>> remarks = new ArrayList<>();
        for (Map<String, Object> row : backend.store.rows("friend", "nUserID", user.id)) {
            Object remark = row.get("strRemark");
            if (remark != null && !remark.toString().isEmpty()) {
                remarks.add(Json.obj("nFriendID", row.get("nFriendID"), "strRemark", remark));
            }
        }
        Map<String, Object> result = Json.ok();
        result.put("remarkList", remarks);
        return result;
    }
}
