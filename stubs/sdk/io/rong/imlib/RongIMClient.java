package io.rong.imlib;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.notification.PushNotificationMessage;

/**
 * Stand-in for RongCloud's IM client (io.rong.imlib.RongIMClient) together with its server side,
 * a small working replacement. connect(token) asks the IM server stand-in whether it issued the
 * token: POST HOST/connect.json with token=..., where HOST is the manifest meta-data
 * rong_api_host, the same IM server the app's TokenHttpClient gets its tokens from (the backend
 * stand-in, stubs/server). It answers {"code":200,"userId":...} for a token it issued, which
 * connects that user, and code 401 for any other token, which reaches onTokenIncorrect.
 * Conversations (with their latest message and unread count) and synced groups are kept in
 * memory for each user; callbacks run on the main thread, as the SDK's do. The IM server's side of
 * a message that another user's client sends is {@link #publish}: it counts as unread in the
 * receiver's conversation and reaches the OnReceiveMessageListener while the receiver is connected.
 */
public class RongIMClient {

    /** The meta-data naming the IM server (scheme://host:port). */
    static final String HOST_META_DATA = "rong_api_host";

    public enum ErrorCode {
        UNKNOWN, IPC_DISCONNECT, RC_NET_UNAVAILABLE
    }

    public abstract static class ConnectCallback {
        /** userId: the connected user's id (a String). */
        public abstract void onSuccess(Object userId);

        public abstract void onError(ErrorCode errorCode);

        public abstract void onTokenIncorrect();
    }

    public abstract static class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }

    public interface OnReceivePushMessageListener {
        boolean onReceivePushMessage(PushNotificationMessage message);
    }

    private static final RongIMClient instance = new RongIMClient();
    private static Context context;
    private static volatile OnReceiveMessageListener receiveMessageListener;

    /** userId -> "TYPE:targetId" -> conversation, newest opened last */
    private final Map<String, Map<String, Conversation>> conversations = new HashMap<>();
    /** userId -> groupId -> group */
    private final Map<String, Map<String, Group>> groups = new HashMap<>();
    private volatile String userId;

    private RongIMClient() {
    }

    /** A new app process: no connection and nothing kept yet. */
    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
        synchronized (instance) {
            instance.userId = null;
            instance.conversations.clear();
            instance.groups.clear();
        }
    }

    public static RongIMClient getInstance() {
        return instance;
    }

    public static RongIMClient connect(final String token, final ConnectCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                instance.checkToken(token, callback);
            }
        }, "RongIMClient-connect").start();
        return instance;
    }

    private void checkToken(String token, final ConnectCallback callback) {
        String host = serverHost();
        int code;
        String connected = null;
        if (host == null) {
            code = -1;
        } else {
            try {
                JSONObject answer = new JSONObject(post(host + "/connect.json",
                        "token=" + URLEncoder.encode(token == null ? "" : token, "UTF-8")));
                code = answer.optInt("code");
                connected = answer.optString("userId", null);
            } catch (Exception e) {
                code = -1;
            }
        }
        if (code == 200 && connected != null) {
            userId = connected;
            final String id = connected;
            post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onSuccess(id);
                    }
                }
            });
        } else if (code == 401) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onTokenIncorrect();
                    }
                }
            });
        } else {
            final ErrorCode error = code == -1 ? ErrorCode.RC_NET_UNAVAILABLE : ErrorCode.UNKNOWN;
            post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onError(error);
                    }
                }
            });
        }
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveMessageListener = listener;
    }

    /**
     * The IM server's message publishing (RongCloud's server API message/private/publish and
     * message/group/publish): the user fromUserId sends content. PRIVATE and CUSTOMER_SERVICE go
     * to the user toId, in their conversation with fromUserId; GROUP goes to every other user who
     * has synced or joined the group toId, in that group's conversation. Each receiver's
     * conversation gets the message as its latest, one more unread, and comes first; a receiver
     * who is connected gets it through the OnReceiveMessageListener on the main thread.
     */
    public static void publish(String fromUserId, Conversation.ConversationType type, String toId,
                               MessageContent content) {
        List<String> receivers = new ArrayList<>();
        String target = type == Conversation.ConversationType.GROUP ? toId : fromUserId;
        synchronized (instance) {
            if (type == Conversation.ConversationType.GROUP) {
                for (Map.Entry<String, Map<String, Group>> user : instance.groups.entrySet()) {
                    if (!user.getKey().equals(fromUserId) && user.getValue().containsKey(toId)) {
                        receivers.add(user.getKey());
                    }
                }
            } else {
                receivers.add(toId);
            }
            for (String receiver : receivers) {
                Map<String, Conversation> theirs = instance.conversations.get(receiver);
                if (theirs == null) {
                    theirs = new LinkedHashMap<>();
                    instance.conversations.put(receiver, theirs);
                }
                Conversation conversation = takeConversation(theirs, type, target);
                long now = System.currentTimeMillis();
                conversation.setLatestMessage(content);
                conversation.setSentTime(now);
                conversation.setReceivedTime(now);
                conversation.setUnreadMessageCount(conversation.getUnreadMessageCount() + 1);
                theirs.put(key(type, target), conversation);
            }
        }
        final OnReceiveMessageListener listener = receiveMessageListener;
        if (listener != null && receivers.contains(instance.userId)) {
            final Message message = new Message(type, target, fromUserId, content);
            instance.post(new Runnable() {
                @Override
                public void run() {
                    listener.onReceived(message, 0);
                }
            });
        }
    }

    /** Ends the connection; the user's conversations stay on the server for the next connect. */
    public void logout() {
        userId = null;
    }

    /**
     * Records the conversation the kit opens (RongIM.start*Chat) for the connected user, or
     * brings it to the front, its messages now read; nothing without a connection.
     */
    public synchronized Conversation openConversation(Conversation.ConversationType type, String targetId) {
        Map<String, Conversation> mine = mine(conversations);
        if (mine == null) {
            return null;
        }
        Conversation conversation = takeConversation(mine, type, targetId);
        conversation.setReceivedTime(System.currentTimeMillis());
        conversation.setUnreadMessageCount(0);
        mine.put(key(type, targetId), conversation);
        return conversation;
    }

    public synchronized Conversation getConversation(Conversation.ConversationType type, String targetId) {
        Map<String, Conversation> mine = mine(conversations);
        return mine == null ? null : mine.get(key(type, targetId));
    }

    /** The connected user's conversations of those types, or null without a connection. */
    public synchronized List<Conversation> getConversationList(Conversation.ConversationType... types) {
        Map<String, Conversation> mine = mine(conversations);
        if (mine == null) {
            return null;
        }
        List<Conversation.ConversationType> wanted = Arrays.asList(types);
        List<Conversation> list = new ArrayList<>();
        for (Conversation conversation : mine.values()) {
            if (wanted.isEmpty() || wanted.contains(conversation.getConversationType())) {
                list.add(conversation);
            }
        }
        return list;
    }

    public synchronized int getTotalUnreadCount() {
        Map<String, Conversation> mine = mine(conversations);
        int count = 0;
        if (mine != null) {
            for (Conversation conversation : mine.values()) {
                count += conversation.getUnreadMessageCount();
            }
        }
        return count;
    }

    public synchronized int getUnreadCount(Conversation.ConversationType type, String targetId) {
        Conversation conversation = getConversation(type, targetId);
        return conversation == null ? 0 : conversation.getUnreadMessageCount();
    }

    public synchronized boolean removeConversation(Conversation.ConversationType type, String targetId) {
        Map<String, Conversation> mine = mine(conversations);
        return mine != null && mine.remove(key(type, targetId)) != null;
    }

    /** Adds these groups to the connected user's groups (a known id takes the new name). */
    public void syncGroup(List<Group> list, final OperationCallback callback) {
        boolean done;
        synchronized (this) {
            Map<String, Group> mine = mine(groups);
            done = mine != null;
            if (done) {
                for (Group group : list) {
                    mine.put(group.getId(), group);
                }
            }
        }
        answer(callback, done);
    }

    public void joinGroup(String groupId, String groupName, OperationCallback callback) {
        boolean done;
        synchronized (this) {
            Map<String, Group> mine = mine(groups);
            done = mine != null;
            if (done) {
                mine.put(groupId, new Group(groupId, groupName, null));
            }
        }
        answer(callback, done);
    }

    private void answer(final OperationCallback callback, final boolean done) {
        if (callback == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (done) {
                    callback.onSuccess();
                } else {
                    callback.onError(ErrorCode.IPC_DISCONNECT);
                }
            }
        });
    }

    private <T> Map<String, T> mine(Map<String, Map<String, T>> perUser) {
        String user = userId;
        if (user == null) {
            return null;
        }
        Map<String, T> mine = perUser.get(user);
        if (mine == null) {
            mine = new LinkedHashMap<>();
            perUser.put(user, mine);
        }
        return mine;
    }

    /** Takes that conversation out of the list, so putting it back brings it to the front, or makes it. */
    private static Conversation takeConversation(Map<String, Conversation> list, Conversation.ConversationType type,
            String targetId) {
        Conversation conversation = list.remove(key(type, targetId));
        if (conversation == null) {
            conversation = new Conversation();
            conversation.setConversationType(type);
            conversation.setTargetId(targetId);
        }
        return conversation;
    }

    private static String key(Conversation.ConversationType type, String targetId) {
        return type + ":" + targetId;
    }

    private void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private static String serverHost() {
        if (context == null) {
            return null;
        }
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            String host = info.metaData == null ? null : info.metaData.getString(HOST_META_DATA);
            return host == null || host.isEmpty() ? null : host;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    private static String post(String url, String form) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = conn.getOutputStream();
            out.write(form.getBytes("UTF-8"));
            out.close();
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int n;
            while ((n = in.read(buffer)) != -1) {
                body.write(buffer, 0, n);
            }
            in.close();
            return body.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
    }
}
