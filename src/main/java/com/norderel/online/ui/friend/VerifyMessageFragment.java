/*
 * Shows one list of verification messages that merges three sources: friend requests, team
 * requests and dream requests. Pending messages are listed first and accepted ones after.
 * onCreateView calls onLoad to build the views and attach listeners. onActivityCreated then calls
 * onRefresh, which starts the dream request load, clears the new-friend notification and count,
 * registers the event listeners, makes fresh lists and the adapter, and starts the header refresh.
 * loadRequests fires the friend and team list requests in parallel. Each callback calls
 * onRequestLoaded, which rebuilds displayList only after both have reported. Row taps open a
 * profile, long presses pick a message for the delete confirm dialog, and each row's accept button
 * gets an AgreeClickListener; updateMessageState applies accept and delete results to the shown
 * list.
 */
package com.norderel.online.ui.friend;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.norderel.online.R;
import com.norderel.online.app.OnLineApp;
import com.norderel.online.base.LifecycleCallbacks;
import com.norderel.online.base.SubBasicFragment;
import com.norderel.online.base.adapter.CommonAdapter;
import com.norderel.online.base.adapter.ViewHolder;
import com.norderel.online.model.Friend;
import com.norderel.online.model.VerifyMessage;
import com.norderel.online.net.async.HttpTask;
import com.norderel.online.util.VerifyActions.VerifyAction;
import com.norderel.online.util.DateFormatter;
import com.norderel.online.util.ImageViewUtils;
import com.norderel.online.util.NotificationHelper;
import com.norderel.online.util.PrefsUtil;
import com.norderel.online.util.event.QueueRegistry;
import com.norderel.online.util.event.SerialEventRegistry;
import com.norderel.online.util.event.callback.IntListener;
import com.norderel.online.util.event.callback.ObjectListener;
import com.norderel.online.view.ConfirmDialog;
import com.norderel.online.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeMap;

/**
 * 新的朋友消息列表
 */
public class VerifyMessageFragment extends SubBasicFragment implements View.OnClickListener,
    AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, LifecycleCallbacks,
    PullToRefreshView.HeaderRefreshListener {

    /**
     * fragment newInstance函数
     */
    public static VerifyMessageFragment newInstance(Bundle args) {
        VerifyMessageFragment fragment = new VerifyMessageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    PullToRefreshView pullToRefreshView;

    private ListView listView;

    ConfirmDialog confirmDialog;

    LinearLayout emptyView;

    /**
     * Created in onRefresh over displayList with the item_verify_msg row layout.
     */
    CommonAdapter<VerifyMessage> adapter;

    // 列表中显示的消息
    List<VerifyMessage> displayList;

    // 好友请求
    private List<VerifyMessage> friendRequests;

    // 队友请求
    private List<VerifyMessage> teamRequests;

    // 梦想请求
    List<VerifyMessage> dreamRequests;

    // 梦想请求列表异步
    private HttpTask requestListTask;

    private HttpTask acceptTask;

    private HttpTask rejectTask;

    // 当前长按的消息
    VerifyMessage selectedMessage;

    // 好友方异步
    private HttpTask friendListTask;

    // 队友方异步
    private HttpTask teamListTask;

    // 请求加好友 是否加载完毕
    private boolean friendLoaded;

    // 请求加队友 是否加载完毕
    private boolean teamLoaded;

    private ObjectListener netEventListener;

    private IntListener pushListener;

    public VerifyMessageFragment() {
        this.friendLoaded = false;
        this.teamLoaded = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.common_lv_sub_fragment, container, false);
        onLoad();
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        onRefresh();
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onLoad() {
        ((TextView)rootView.findViewById(R.id.tv_top_bar_title)).setText(R.string.friend_system_message);
        rootView.findViewById(R.id.iv_top_bar_back).setVisibility(View.VISIBLE);
        emptyView = (LinearLayout)rootView.findViewById(R.id.la_nonews);
        pullToRefreshView = (PullToRefreshView)rootView.findViewById(R.id.p2rv);
        // Only the pull-down header refresh is used; loading more at the bottom is turned off.
        pullToRefreshView.setEnablePullLoadMoreDataStatus(false); // 设置加载更多数据状态

        listView = (ListView)rootView.findViewById(R.id.lv);
        listView.setDividerHeight(0); // 设置分隔线高度
        listView.setDivider(null); // 设置分割线

        // Listeners are attached after the views above are found, since they are set on those
        // views.
        onRelease();
    }

    @Override
    public void onRefresh() {
        // The dream request starts before the lists below are created, so its callback runs after
        // this method has finished.
        loadDreamRequests();
        showNewFriendTip();
        registerListeners();
        createConfirmDialog();

        this.displayList = new ArrayList<VerifyMessage>();
        this.friendRequests = new ArrayList<VerifyMessage>();
        this.teamRequests = new ArrayList<VerifyMessage>();
        this.dreamRequests = new ArrayList<VerifyMessage>();

        // The adapter gets this fragment along with displayList.
        this.adapter = new VerifyMessageAdapter(this, hostActivity, displayList, R.layout.item_verify_msg);
        listView.setAdapter(adapter);
        // Starts the header refresh animation; onRequestLoaded ends it once both the friend and
        // team lists have arrived.
        pullToRefreshView.startHeaderRefresh();
    }

    @Override
    public void onRelease() {
        pullToRefreshView.setOnHeaderRefreshListener(this);
        rootView.findViewById(R.id.iv_top_bar_back).setOnClickListener(this);
        listView.setOnItemLongClickListener(this);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_top_bar_back:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.lv:
                VerifyMessage info = displayList.get(position);
                selectedMessage = info;
                // 好友消息请求
                if (info.getnRequestID() == 0) {
                    confirmDialog.showMessage(hostActivity.getString(R.string.dialog_is_delete_verify_friend,
                        info.getStrRealName()));
                } else {
                    confirmDialog.showMessage(hostActivity.getString(
                        R.string.dialog_is_delete_verify_volunteer, info.getStrRealName()));
                }
                break;
            default:
                break;
        }
        // Returning true consumes the long press, so onItemClick is not also fired for it.
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.lv:
                VerifyMessage info = displayList.get(position);
                // Builds a Friend from the message's own fields, so the profile can open without
                // another request.
                Friend friend = new Friend();
                friend.setnFriendID(info.getnFriendID());
                friend.setStrRealName(info.getStrRealName());
                friend.setnGender(info.getnGender());
                friend.setStrAvatar(info.getStrAvatar());
                if (info.getnRequestID() == 0) {
                    // Only friend requests get a status: 1 when the message was accepted, 3 for
                    // any other result.
                    friend.setnFriendStatus(info.getnResult() == VerifyAction.ACCEPTED ? 1 : 3);
                }
                Bundle args1 = new Bundle();
                args1.putSerializable("friend_info", friend);
                startSubActivity(6, args1);
                break;
            default:
                break;
        }
    }

    private void createConfirmDialog() {
        VerifyDeleteConfirmListener confirmListener = new VerifyDeleteConfirmListener(this);
        confirmDialog = new ConfirmDialog(hostActivity, confirmListener);
    }

    /**
     * Fills one row; the name uses a saved remark lookup by friend ID, and the time is shown
     * relative to now.
     */
    void bindItem(ViewHolder holder, VerifyMessage info) {
        // 文字部分
        holder.setText(R.id.tv_name,
            PrefsUtil.getRemarkOrDefault(info.getnFriendID(), info.getStrRealName()));
        holder.setText(R.id.tv_time,
            DateFormatter.formatRelativeToNow(info.getnCreateTime()));
        // 队友图示
        holder.setVisibility(R.id.iv_volunteer_group_icon,
            info.getnRequestID() == 0 ? View.GONE : View.VISIBLE);
        String strMsg = info.getStrMessage();
        holder.setText(R.id.tv_msg,
            TextUtils.isEmpty(strMsg) ? hostActivity.getResources().getString(
                R.string.friend_add_verify_msg) : strMsg);

        // 头像部分
        SimpleDraweeView surfaceImg = (SimpleDraweeView)holder.findView(R.id.sdv_surface);
        ImageViewUtils.loadImageWithPlaceholder(hostActivity, surfaceImg,
            OnLineApp.getThumbnailUrl(info.getStrAvatar()));

        // 同意按钮的情况
        Button acceptButton = (Button)holder.findView(R.id.bt_accept);
        TextView acceptedText = (TextView)holder.findView(R.id.tv_accepted);
        // A pending row shows the accept button and hides the status text; otherwise the text
        // shows accepted, and any other result shows rejected.
        acceptedText.setVisibility(info.getnResult() == VerifyAction.PENDING ? View.INVISIBLE
            : View.VISIBLE);
        acceptedText
        .setText(info.getnResult() == VerifyAction.ACCEPTED ? R.string.friend_accepted
            : R.string.friend_rejected);
        acceptButton.setVisibility(info.getnResult() == VerifyAction.PENDING ? View.VISIBLE
            : View.INVISIBLE);

        // A new listener is set on every bind, so the button always acts on the message now shown
        // in the row.
        acceptButton.setOnClickListener(new AgreeClickListener(this, info, acceptButton,
            acceptedText));
    }

    final void loadRequests() {
        // Both flags are cleared before either request starts, so a result from an earlier load
        // cannot complete the merge early.
        friendLoaded = false;
        teamLoaded = false;
        requestList(friendRequests, friendListTask, true);
        requestList(teamRequests, teamListTask, false);
    }

    /**
     * Both lists ask for page 1 with up to 1000 entries; the callback fills the given list and
     * reports back with isFriend.
     */
    private void requestList(List<VerifyMessage> requests, HttpTask task, boolean isFriend) {
        VerifyListLoadCallback callback = new VerifyListLoadCallback(this, requests, isFriend);
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put("nPage", "1");
        params.put("nPageSize", "1000");
        if (task != null) {
            task.cancel();
        }
        // Assigning the parameter does not change the field, so the new task is copied back into
        // the matching field below.
        task =
            new HttpTask(hostActivity).setParams(params)
                .setPath(isFriend ? "Friend/requestlist" : "Team/requestlist")
                .setRequestType(HttpTask.RequestType.ENCRYPT);
        task.setListener(callback);
        task.execute();
        // 保存异步，以便再次请求或释放时取消
        if (isFriend) {
            friendListTask = task;
        } else {
            teamListTask = task;
        }
    }

    /**
     * Example: 2 pending friend requests, 1 accepted team request and 1 pending dream request are
     * sorted together, then shown as the 3 pending rows followed by the 1 accepted row; messages
     * with any other result are left out.
     */
    void onRequestLoaded(boolean isFriend) {
        if (isFriend) {
            this.friendLoaded = true;
        } else {
            this.teamLoaded = true;
        }
        if (friendLoaded && teamLoaded) {
            List<VerifyMessage> list = new ArrayList<VerifyMessage>();
            list.addAll(friendRequests);
            list.addAll(teamRequests);
            list.addAll(dreamRequests);
            // A VerifyMessage instance serves as the comparator, so the order within each group
            // comes from VerifyMessage.
            Collections.sort(list, new VerifyMessage());
            displayList.clear();
            // 未处理的在前，已同意的在后
            for (VerifyMessage message : list) {
                if (message.getnResult() == VerifyAction.PENDING) {
                    displayList.add(message);
                }
            }
            for (VerifyMessage message : list) {
                if (message.getnResult() == VerifyAction.ACCEPTED) {
                    displayList.add(message);
                }
            }
            pullToRefreshView.onRefreshComplete();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Team rows match by request ID and friend rows by friend ID; only the first match changes.
     * ACCEPTED updates it in place, DELETED removes it, and any other result leaves it but still
     * refreshes the adapter.
     */
    void updateMessageState(VerifyMessage message, int result) {
        for (int i = 0; i < displayList.size(); i++) {
            VerifyMessage tmp = displayList.get(i);
            if ((message.getnRequestID() != 0 && tmp.getnRequestID() == message.getnRequestID())
                || (message.getnRequestID() == 0 && tmp.getnFriendID() == message.getnFriendID())) {
                if (result == VerifyAction.ACCEPTED) {
                    tmp.setnResult(result);
                } else if (result == VerifyAction.DELETED) {
                    displayList.remove(i);
                }
                break;
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 移除新朋友消息的通知
     */
    private void showNewFriendTip() {
        // This also runs on back press, so a message count that arrives while the page is open is
        // cleared again when leaving.
        NotificationHelper.cancelMessageNotifications();
        // 清空新朋友消息数目
        PrefsUtil.putIntByRes(R.string.New_Friend_Message, 0);
    }

    /**
     * Registered on every onRefresh, and both are removed in releaseResources.
     */
    private void registerListeners() {
        netEventListener = new VerifyItemEventListener(this);
        pushListener = new VerifyFriendEventListener(this);
        QueueRegistry.getInstance().register(pushListener);
        SerialEventRegistry.getInstance().addListener(netEventListener);
    }

    // 梦想请求
    public void loadDreamRequests() {
        VerifyAcceptCallback callback = new VerifyAcceptCallback(this);
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put("nPage", "1");
        params.put("nPageSize", String.valueOf(10));
        requestListTask =
            new HttpTask(hostActivity).setParams(params).setPath("Dream/requestlist")
                .setRequestType(HttpTask.RequestType.ENCRYPT);
        requestListTask.setListener(callback);
        requestListTask.execute();
    }

    /**
     * Posts nState 1 and the partner ID to "Dream/setpartner"; rejectPartner posts the same path
     * with nState 3.
     */
    public void finishIfNeeded(int userId) {
        VerifyActionCallback callback = new VerifyActionCallback(this);
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put("nState", String.valueOf(1));
        params.put("nPartnerID", String.valueOf(userId));
        acceptTask =
            new HttpTask(hostActivity).setParams(params).setPath("Dream/setpartner")
                .setRequestType(HttpTask.RequestType.ENCRYPT);
        acceptTask.setListener(callback);
        acceptTask.execute();
    }

    public void rejectPartner(int userId) {
        VerifyRejectCallback callback = new VerifyRejectCallback(this);
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put("nState", String.valueOf(3));
        params.put("nPartnerID", String.valueOf(userId));
        rejectTask =
            new HttpTask(hostActivity).setParams(params).setPath("Dream/setpartner")
                .setRequestType(HttpTask.RequestType.ENCRYPT);
        rejectTask.setListener(callback);
        rejectTask.execute();
    }

    @Override
    public void releaseResources() {
        // Both listeners are removed before the views and lists are cleared, so that later events
        // no longer reach this fragment.
        SerialEventRegistry.getInstance().removeListener(netEventListener);
        QueueRegistry.getInstance().unregister(pushListener);
        pushListener = null;
        netEventListener = null;

        pullToRefreshView = null;
        listView = null;
        confirmDialog = null;

        adapter = null;
        displayList = null;
        friendRequests = null;
        teamRequests = null;
        // The dream and partner tasks are cancelled, but their fields are kept, unlike the two
        // list tasks below.
        if (requestListTask != null) {
            requestListTask.cancel();
        }
        if (acceptTask != null) {
            acceptTask.cancel();
        }
        if (rejectTask != null) {
            rejectTask.cancel();
        }

        if (friendListTask != null) {
            friendListTask.cancel();
        }
        friendListTask = null;

        if (teamListTask != null) {
            teamListTask.cancel();
        }
        teamListTask = null;

        friendListTask = null;
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
    }

    @Override
    public void onBackPressed() {
        // Clears the notification and the count before the base class handles going back.
        showNewFriendTip();
        super.onBackPressed();
    }

}
