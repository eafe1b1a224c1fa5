/*
 * Shows the friend list with a letter side bar, a search box, a footer count and long-press
 * deletion. onLoad finds the views, adds the count footer and calls onRelease to wire listeners.
 * onActivityCreated then calls onRefresh, which builds the dialogs, registers event listeners,
 * binds the adapter, renders any cached list and starts a header refresh. The header-refresh
 * handler fetches the list through refreshFriends. Cached and fetched lists both pass through
 * renderFriends, which sets section letters, sorts with the pinyin comparator and copies the
 * result into filteredFriends, the list the adapter and click handlers index. Deletion takes two
 * steps: a long press records pendingDeleteId and asks for confirmation, then deleteFriend sends
 * the request and removeDeletedFriend drops the friend locally and rewrites the cached JSON.
 */
package com.norderel.online.ui.friend;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.norderel.online.R;
import com.norderel.online.base.LifecycleCallbacks;
import com.norderel.online.base.SubBasicFragment;
import com.norderel.online.model.Friend;
import com.norderel.online.model.Result;
import com.norderel.online.net.JsonUtil;
import com.norderel.online.net.async.HttpTask;
import com.norderel.online.net.async.ResultCallback;
import com.norderel.online.ui.friend.adapter.FriendAdapter;
import com.norderel.online.util.ContactSearch;
import com.norderel.online.util.PrefsUtil;
import com.norderel.online.util.pinyin.PinyinComparator;
import com.norderel.online.util.event.QueueRegistry;
import com.norderel.online.util.event.SerialEventRegistry;
import com.norderel.online.util.event.callback.IntListener;
import com.norderel.online.util.event.callback.ObjectListener;
import com.norderel.online.view.ConfirmDialog;
import com.norderel.online.view.LoadingDialog;
import com.norderel.online.view.PullToRefreshView;
import com.norderel.online.view.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeMap;

public class FriendFragment extends SubBasicFragment implements View.OnClickListener, AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener, LifecycleCallbacks, PullToRefreshView.HeaderRefreshListener {

    ListView listView;
    EditText searchEdit;
    ImageView clearTextIcon;
    PullToRefreshView refreshView;
    LoadingDialog loadingDialog;
    List<Friend> friends;
    List<Friend> filteredFriends;
    FriendAdapter friendAdapter;
    ConfirmDialog confirmDialog;
    /**
     * Holds the id of the friend waiting for delete confirmation, where 0 means none. deleteFriend
     * and removeDeletedFriend do nothing while it is 0, and it goes back to 0 only after a local
     * removal succeeds.
     */
    int pendingDeleteId = 0;
    private SideBar sideBar;
    private TextView letterDialog;
    private Button addButton;
    private TextView emptyNoticeView;
    private TextView countView;
    private PinyinComparator comparator;
    private HttpTask searchTask;
    private IntListener userChangeListener;
    private ObjectListener contactsChangeListener;
    private ResultCallback deleteCallback;
    private ConfirmDialog.ConfirmListener dialogListener;
    HttpTask deleteTask;

    public static FriendFragment newInstance(Bundle arguments) {
        FriendFragment f = new FriendFragment();
        f.setArguments(arguments);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.friend_fragment, container, false);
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
        ((TextView) rootView.findViewById(R.id.tv_top_bar_title)).setText(R.string.friend_address_book);
        rootView.findViewById(R.id.iv_top_bar_back).setVisibility(View.VISIBLE);

        loadingDialog = new LoadingDialog(hostActivity);

        refreshView = (PullToRefreshView) rootView.findViewById(R.id.p2rv);
        refreshView.setEnablePullLoadMoreDataStatus(false);

        sideBar = (SideBar) rootView.findViewById(R.id.sidebar);
        letterDialog = (TextView) rootView.findViewById(R.id.dialog);
        sideBar.setTextView(letterDialog);

        clearTextIcon = (ImageView) rootView.findViewById(R.id.ivClearText);
        searchEdit = (EditText) rootView.findViewById(R.id.et_search);
        listView = (ListView) rootView.findViewById(R.id.lv_contacts);
        emptyNoticeView = (TextView) rootView.findViewById(R.id.tv_notice);
        emptyNoticeView.setText(hostActivity.getString(R.string.error_myself_nothing, hostActivity.getString(R.string.add_friend)));

        addButton = (Button) rootView.findViewById(R.id.bt_top_bar_right);
        addButton.setVisibility(View.VISIBLE);
        addButton.setText(R.string.add);

        View footView = LayoutInflater.from(hostActivity).inflate(R.layout.foot_contacts, null);
        // The footer sits at list position filteredFriends.size(), which is why both click
        // handlers skip that position.
        listView.addFooterView(footView);
        countView = (TextView) footView.findViewById(R.id.tv_contacts);
        onRelease();
    }

    @Override
    public void onRefresh() {

        initDialogs();
        registerListeners();

        //实例化集合类
        friends = new ArrayList<Friend>();
        // friends holds the full sorted list; filteredFriends is the copy that is shown, and the
        // adapter is built on it.
        filteredFriends = new ArrayList<Friend>();
        //设置比较器对象
        comparator = new PinyinComparator();
        //设置Adapter
        friendAdapter = new FriendAdapter(hostActivity, filteredFriends);
        listView.setAdapter(friendAdapter);

        // The cached list is shown at once, so the screen is not blank while the server request
        // below runs.
        loadCachedFriends();

        refreshView.startHeaderRefresh();
    }

    @Override
    public void onRelease() {
        clearTextIcon.setOnClickListener(new ClearSearchListener(this));
        searchEdit.addTextChangedListener(new SearchTextWatcher3(this));
        sideBar.setOnTouchingLetterChangedListener(new SideBarSectionListener(this));
        loadingDialog.setOnCancelListener(new FriendCancelListener(this));
        addButton.setOnClickListener(this);

        rootView.findViewById(R.id.iv_top_bar_back).setOnClickListener(this);
        listView.setOnItemLongClickListener(this);
        listView.setOnItemClickListener(this);
        refreshView.setOnHeaderRefreshListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_top_bar_back:
                onBackPressed();
                break;
            case R.id.bt_top_bar_right:
                startSubActivity(7);
                break;
            default:
                break;
        }
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        refreshFriends();
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // A position equal to the data size is the footer row, and it has no Friend behind it.
        // Returning true consumes the long press, so onItemClick does not also fire.
        if (position != filteredFriends.size()) {
            Friend friend = filteredFriends.get(position);
            pendingDeleteId = friend.getnFriendID();
            confirmDialog.showMessage(hostActivity.getResources().getString(R.string.dialog_is_delete, friend.getStrRealName()));
        }
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.lv_contacts:
                // This indexes filteredFriends rather than friends, so the tapped row matches what
                // is on screen when only a subset is shown.
                if (position != filteredFriends.size()) {
                    Friend friend = filteredFriends.get(position);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("friend_info", friend);
                    startSubActivity(6, bundle);
                }
                break;
            default:
                break;
        }
    }

    private void initDialogs() {
        // The confirm listener is created once and reused, while a new ConfirmDialog is built on
        // every onRefresh.
        if (dialogListener == null) {
            dialogListener = new FriendDialogConfirmListener(this);
        }
        confirmDialog = new ConfirmDialog(hostActivity, dialogListener);
    }

    final void refreshFriends() {
        FriendListCallback callback = new FriendListCallback(this);
        TreeMap<String, String> params = new TreeMap<String, String>();
        // Asks for page 1 with a page size of 1000, so up to 1000 friends arrive in one request;
        // no later page is ever requested here.
        params.put("nPage", 1 + "");
        params.put("nPageSize", 1000 + "");
        // Cancels an earlier list request, so repeated pull-downs leave only the newest task in
        // searchTask.
        if (searchTask != null) {
            searchTask.cancel();
        }
        searchTask = new HttpTask(hostActivity).setParams(params)
                .setPath("Friend/friendlist").setRequestType(HttpTask.RequestType.ENCRYPT);
        searchTask.setListener(callback);
        searchTask.execute();
    }

    //加载缓存中的朋友列表直接显示
    private void loadCachedFriends() {
        // The cache holds a serialized Result under Cache_Friend_List, the same key
        // removeDeletedFriend writes.
        String jsonValue = PrefsUtil.getStringByRes(R.string.Cache_Friend_List);
        if (!TextUtils.isEmpty(jsonValue)) {
            Result result = JsonUtil.parseResult(jsonValue);
            List<Friend> friends = result.getFriendList();
            if (friends != null) {
                renderFriends(friends);
            }
        }
    }

    void renderFriends(List<Friend> theFriends) {
        // The empty notice shows for null or empty input. With null nothing else changes, and the
        // old list stays on screen.
        emptyNoticeView.setVisibility(theFriends != null && theFriends.size() > 0 ? View.GONE : View.VISIBLE);
        if (theFriends != null) {
            for (Friend friend : theFriends) {
                // The section letter comes from the remark when one exists, otherwise from the
                // real name, so setting a remark can move a friend to another section.
                String name = PrefsUtil.getRemarkOrDefault(friend.getnFriendID(), friend.getStrRealName());
                //汉字转换成拼音
                friend.sortLetters = ContactSearch.getSectionLetter(name);
            }
            friends.clear();
            friends.addAll(theFriends);

            Collections.sort(friends, comparator);
            // Stores gender, name and avatar for each friend through PrefsUtil; the cached JSON
            // list is not rewritten here.
            cacheFriends();

            updateFiltered(friends);

            // The footer counts friends, the full list, not the filtered copy.
            countView.setText(hostActivity.getString(R.string.num_of_contacts, String.valueOf(friends.size())));
        }
    }

    final void resortFriends() {
        // Recomputes the letters for the current friends, for example after remarks change, and
        // re-sorts. Unlike renderFriends, it leaves the count, the notice and the stored basics
        // alone.
        for (Friend friend : friends) {
            String name = PrefsUtil.getRemarkOrDefault(friend.getnFriendID(), friend.getStrRealName());
            //汉字转换成拼音
            friend.sortLetters = ContactSearch.getSectionLetter(name);

        }
        Collections.sort(friends, comparator);

        updateFiltered(friends);
    }

    /**
     * Shows the whole list or a search result. Copying keeps friends separate from the list the
     * adapter holds.
     */
    void updateFiltered(List<Friend> dFriends) {
        // dFriends must be a different list from filteredFriends, because clear() empties the
        // target before addAll copies.
        filteredFriends.clear();
        filteredFriends.addAll(dFriends);
        friendAdapter.setFriends(filteredFriends);
    }

    private void cacheFriends() {
        if (friends != null && friends.size() > 0) {
            //设置每个用户的基本信息
            for (Friend friend : friends) {
                PrefsUtil.saveUserBasic(friend.getnFriendID(), friend.getnGender(),
                        friend.getStrRealName(), friend.getStrAvatar());
            }
        }
    }

    final void deleteFriend() {
        // With no pending id there is nothing to send, so no request goes out and no loading
        // dialog appears.
        if (pendingDeleteId != 0) {
            if (deleteCallback == null) {
                deleteCallback = new DeleteFriendCallback(this);
            }
            TreeMap<String, String> params = new TreeMap<String, String>();
            params.put("nFriendID", String.valueOf(pendingDeleteId));
            // Any earlier delete request that is still held is cancelled before the new one
            // replaces it.
            if (deleteTask != null) {
                deleteTask.cancel();
            }
            deleteTask = new HttpTask(hostActivity)
                    .setParams(params).setPath("Friend/delfriend").setRequestType(HttpTask.RequestType.ENCRYPT);
            deleteTask.setListener(deleteCallback);
            deleteTask.execute();

            // This dialog got its cancel listener in onRelease.
            loadingDialog.show();
        }
    }

    final void removeDeletedFriend() {
        // Does nothing unless an id is pending and the list is non-empty. If no friend matches,
        // pendingDeleteId keeps its value.
        if (pendingDeleteId != 0 && friends != null && friends.size() > 0) {
            Friend friendFound = null;
            for (Friend friend : friends) {
                if (friend.getnFriendID() == pendingDeleteId) {
                    friendFound = friend;
                    break;
                }
            }
            if (friendFound != null) {
                friends.remove(friendFound);
                // Copying the whole of friends removes the row from the view and also replaces any
                // subset that was being shown with the full list.
                updateFiltered(friends);
                emptyNoticeView.setVisibility(friends.size() > 0 ? View.GONE : View.VISIBLE);
                countView.setText(hostActivity.getString(R.string.num_of_contacts, String.valueOf(friends.size())));
                pendingDeleteId = 0;

                // Rewrites the JSON cache with the remaining friends, so the next
                // loadCachedFriends does not bring the deleted one back.
                Result result = new Result();
                result.setFriendList(friends);
                String jsonValue = JsonUtil.toJson(result);
                PrefsUtil.putStringByRes(R.string.Cache_Friend_List, jsonValue);

            }
        }
    }

    private void registerListeners() {
        // New listener objects are created on every onRefresh; releaseResources unregisters
        // whichever pair is current.
        contactsChangeListener = new FriendRefreshListener(this);
        userChangeListener = new FriendRemovedListener(this);

        QueueRegistry.getInstance().addListener(userChangeListener);
        SerialEventRegistry.getInstance().addListener(contactsChangeListener);
    }

    @Override
    public void releaseResources() {
        // Both listeners are unregistered while their references still exist, then both held
        // requests are cancelled before the fields are cleared.
        SerialEventRegistry.getInstance().removeListener(contactsChangeListener);
        QueueRegistry.getInstance().removeListener(userChangeListener);

        userChangeListener = null;
        contactsChangeListener = null;

        if (deleteTask != null) {
            deleteTask.cancel();
        }
        if (searchTask != null) {
            searchTask.cancel();
        }

        deleteCallback = null;
        listView = null;
        emptyNoticeView = null;
        searchEdit = null;
        clearTextIcon = null;
        sideBar = null;
        letterDialog = null;
        addButton = null;
        refreshView = null;
        loadingDialog = null;
        friends = null;
        filteredFriends = null;
        friendAdapter = null;
        comparator = null;
        dialogListener = null;
        confirmDialog = null;
    }

}
