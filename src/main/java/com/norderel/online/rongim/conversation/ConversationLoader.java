/*
 * Builds a sorted list of private and group conversations from the RongIM client on a background
 * AsyncTask and delivers it to a ConversationListCallback on the main thread. Before converting,
 * it asks the server for users that local storage lacks or holds incomplete and saves them through
 * PrefsUtil, so that toUIConversions can keep their conversations. After one successful dream-id
 * request, the static dreamFetched flag stops later loaders from repeating that request. start and
 * stop cancel and replace the task, and a cancelled task does not deliver.
 */
package com.norderel.online.rongim.conversation;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.norderel.online.app.OnLineApp;
import com.norderel.online.model.Result;
import com.norderel.online.model.UIConversion;
import com.norderel.online.model.User;
import com.norderel.online.model.UserIdOutput;
import com.norderel.online.net.ApiClient;
import com.norderel.online.net.JsonUtil;
import com.norderel.online.rongim.RongImManager;
import com.norderel.online.rongim.listener.ConversationListCallback;
import com.norderel.online.util.PrefsUtil;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeMap;

public class ConversationLoader {

    /**
     * Static, so all loaders share it; it is set only when the dream-id request returns flag 1 and
     * is never reset here.
     */
    private static boolean dreamFetched = false;

    private Context context;
    private ConversationListCallback callback;

    private LoadConversationsTask task;

    public ConversationLoader(Context context, ConversationListCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void start() {
        // Cancelling an unfinished earlier task means only the newest load reaches the callback.
        if (task != null && task.getStatus() != AsyncTask.Status.FINISHED)
            task.cancel(true);

        task = new LoadConversationsTask();
        task.execute();
    }

    public void stop() {
        if (task != null && task.getStatus() != AsyncTask.Status.FINISHED)
            task.cancel(true);
        task = null;
    }

    private class LoadConversationsTask extends AsyncTask<Integer, Integer, List<UIConversion>> {

        @Override
        protected List<UIConversion> doInBackground(Integer... param) {
            return queryConversations(param);
        }

        @Override
        protected void onPostExecute(List<UIConversion> conversations) {
            deliverResult(conversations);
        }

        protected List<UIConversion> queryConversations(Integer... param) {
            RongIMClient rongIMClient = RongIM.getInstance().getRongIMClient();
            List<Conversation> pCvs = rongIMClient.getConversationList(Conversation.ConversationType.PRIVATE);
            List<Conversation> gCvs = rongIMClient.getConversationList(Conversation.ConversationType.GROUP);

            List<Conversation> gCviewers = new ArrayList<>();
            // All group conversations are kept; private ones are kept only if their target id
            // contains neither OnLineApp.GROUP_TYPE nor "partner".
            if (gCvs != null && gCvs.size() > 0) {
                for (Conversation item : gCvs) {
                    gCviewers.add(item);
                }
            }
            if (pCvs != null && pCvs.size() > 0) {
                for (Conversation item : pCvs) {
                    if (!item.getTargetId().contains(OnLineApp.GROUP_TYPE) && !item.getTargetId().contains("partner"))
                        gCviewers.add(item);
                }
            }
            //集合消息中没有真实姓名的消息用户id
            List<UserIdOutput> missing = collectMissing(gCviewers);
            // Users are fetched and saved before toUIConversions runs, because it drops any
            // conversation whose target has no stored user.
            fetchUserInfo(missing);
            // The dream-id lookup gets only the raw group list, not the merged one.
            fetchDreamUserIds(gCvs);
            return toUIConversions(gCviewers);
        }

        /**
         * Runs on the main thread; with a null callback the list is dropped.
         */
        protected void deliverResult(List<UIConversion> conversations) {
            if (callback != null)
                callback.onConversationsLoaded(conversations);

            super.onPostExecute(conversations);
        }
    }

    /**
     * Returns null, not an empty list, when the input is empty or nothing is missing. An id counts
     * as missing when no user is stored or the user has no real name; for group conversations also
     * when the dream id is 0 or the title page is empty. A target that appears twice is added
     * twice, and a non-numeric id makes Integer.parseInt throw NumberFormatException.
     */
    private List<UserIdOutput> collectMissing(List<Conversation> conversations) {
        List<UserIdOutput> missing = null;
        if (conversations != null && conversations.size() > 0) {
            List<UserIdOutput> result = new ArrayList<>();
            for (Conversation con : conversations) {
                String targetId = RongImManager.extractTarget(con.getTargetId());
                User user = PrefsUtil.loadUser(targetId);
                if (user == null || TextUtils.isEmpty(user.getStrRealName()))
                    result.add(new UserIdOutput(Integer.parseInt(targetId)));
                else if (con.getConversationType() == Conversation.ConversationType.GROUP
                        && (user.getnDreamID() == 0 || TextUtils.isEmpty(user.getStrTitlePage())))
                    result.add(new UserIdOutput(Integer.parseInt(targetId)));
            }
            missing = result.size() > 0 ? result : null;
        }
        return missing;
    }

    /**
     * Splits a comma list such as "12,34" and keeps only ids whose stored user is absent or has no
     * real name; returns null when the input is empty or no id remains.
     */
    private List<UserIdOutput> parseMissing(String userIds) {
        List<UserIdOutput> missing = null;
        if (!TextUtils.isEmpty(userIds)) {
            String[] splits = userIds.split(",");
            List<UserIdOutput> result = new ArrayList<>();
            if (splits.length > 0) {
                for (String item : splits) {
                    User user = PrefsUtil.loadUser(item);
                    if (user == null || TextUtils.isEmpty(user.getStrRealName()))
                        result.add(new UserIdOutput(Integer.parseInt(item)));
                }
                missing = result.size() > 0 ? result : null;
            }
        }
        return missing;
    }

    /**
     * Posts the joined ids to User/getfriendinfo synchronously on the task's worker thread; on
     * flag 1 every returned user is saved. A null or empty list sends nothing.
     */
    private void fetchUserInfo(List<UserIdOutput> missing) {
        if (missing != null && missing.size() > 0) {
            TreeMap<String, String> params = new TreeMap<>();
            params.put("strUserIds", joinUserIds(missing));
            Result userOutput = JsonUtil.parseResult(ApiClient.postRequest(context, "User/getfriendinfo", params));
            if(userOutput.getnFlag() == 1) {
                for (User user : userOutput.getInfoList())
                    PrefsUtil.saveUser(user);
            }
        }
    }

    private void fetchDreamUserIds(List<Conversation> gConversations) {
        // Skipped entirely once dreamFetched is true; an empty userIds result leads to no user
        // request.
        if (!dreamFetched && gConversations != null && gConversations.size() > 0) {
            String dreamIds = buildDreamIds(gConversations);
            String userIds = requestDreamUserIds(dreamIds);
            if (!TextUtils.isEmpty(userIds)) {
                fetchUserInfo(parseMissing(userIds));
            }
        }
    }

    private String requestDreamUserIds(String dreamIds) {
        String userIds = null;
        if (!TextUtils.isEmpty(dreamIds)) {
            TreeMap<String, String> params = new TreeMap();
            params.put("strDreamIds", dreamIds);
            Result retInfo = JsonUtil.parseResult(ApiClient.postRequest(context, "Team/getdreamuserid", params));
            if (retInfo.getnFlag()==1) {
                dreamFetched = true;
                userIds = retInfo.getStrUserIds();
            }
        }
        return userIds;
    }

    /**
     * Comma-joins the group ids of GROUP conversations whose target contains OnLineApp.GROUP_TYPE.
     * Returns "" rather than null when the list is non-empty but none qualify, and
     * requestDreamUserIds skips "".
     */
    private String buildDreamIds(List<Conversation> gConversations) {
        String dreamIds = null;
        if (gConversations != null && gConversations.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (Conversation conv : gConversations) {
                if (conv.getConversationType() == Conversation.ConversationType.GROUP) {
                    String tid = conv.getTargetId();
                    if (!TextUtils.isEmpty(tid) && tid.contains(OnLineApp.GROUP_TYPE)) {
                        String gid = RongImManager.extractGroupId(tid);
                        if (!TextUtils.isEmpty(gid)) {
                            if (sb.length() > 0)
                                sb.append(",");
                            sb.append(gid);
                        }
                    }
                }
            }
            dreamIds = sb.toString();
        }
        return dreamIds;
    }

    /**
     * Example: ids 3, 5, 7 give "3,5,7"; the comma is left off after the element that is the same
     * object as the last one.
     */
    private String joinUserIds(List<UserIdOutput> list) {
        String result = null;
        if (list != null && list.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (UserIdOutput u :
                    list) {
                sb.append(u.getnUserID());
                if (u != list.get(list.size() - 1))
                    sb.append(",");
            }
            result = sb.toString();
        }
        return result;
    }

    /**
     * Receive time is cut from milliseconds to whole seconds (5,500 becomes 5) before sorting
     * newest first with ConversationComparator.
     */
    private List<UIConversion> toUIConversions(List<Conversation> conversations) {
        List<UIConversion> list = new ArrayList<>();
        for (Conversation conversation : conversations) {
            UIConversion uiConversion = new UIConversion();
            uiConversion.setnReceiveTime((int) (conversation.getReceivedTime() / 1000));
            uiConversion.setrConversation(conversation);
            // Looks the user up by the raw target id; a conversation with no stored user is left
            // out of the result.
            User user = PrefsUtil.loadUser(conversation.getTargetId());
            if (user != null) {
                uiConversion.setUser(user);
                list.add(uiConversion);
            }

        }
        Collections.sort(list, new ConversationComparator());
        return list;
    }
}
