/*
 * Lists the partners of one dream and lets the user apply to join it. initData reads the dream ID,
 * registers three event listeners, binds JoinPersonAdapter to friendList and starts a header
 * refresh. A refresh calls requestPartnerList, and PartnerListCallback hands the server's Result
 * to handlePartnerResult, which refills the list. The join dialog binds seven checkboxes to type
 * listeners and a JoinTypeConfirmListener; addPartner posts partnerId with the dream ID. release
 * unregisters the listeners that initData registered and cancels any pending list request.
 */
package com.norderel.online.ui.dream.support;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.norderel.online.R;
import com.norderel.online.base.MvcFragment;
import com.norderel.online.base.adapter.CommonAdapter;
import com.norderel.online.model.Friend;
import com.norderel.online.model.Result;
import com.norderel.online.net.async.HttpTask;
import com.norderel.online.net.async.ResultCallback;
import com.norderel.online.util.ToastUtils;
import com.norderel.online.util.event.ChangeNotifier;
import com.norderel.online.util.event.FriendRemoveRegistry;
import com.norderel.online.util.event.QueueRegistry;
import com.norderel.online.util.event.callback.ChangeListener;
import com.norderel.online.util.event.callback.IntListener;
import com.norderel.online.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * 梦想合伙人
 */
public class JoinPersonFragment extends MvcFragment implements View.OnClickListener, AdapterView.OnItemClickListener,
        PullToRefreshView.HeaderRefreshListener {
    int typeOne;
    int typeTwo;
    int typeThree;
    int typeFour;
    int typeFive;
    int typeSix;
    int typeSeven;
    /**
     * Partner ID sent by addPartner, which resets it to an empty string after each request.
     */
    String partnerId;
    private PullToRefreshView refreshView;
    private ListView listView;
    private LinearLayout emptyHintLayout;
    private TextView addVolunteerText;
    private TextView noticeText;
    private TextView emptyText;
    private CheckBox checkBoxFirst;
    private CheckBox checkBoxSecond;
    private CheckBox checkBoxThird;
    private CheckBox checkBoxFourth;
    private CheckBox checkBoxFifth;
    private CheckBox checkBoxSixth;
    private CheckBox checkBoxSeventh;
    /**
     * Backing list shared with JoinPersonAdapter. It is cleared and refilled in place, so the
     * adapter keeps seeing the same list object.
     */
    List<Friend> friendList;
    CommonAdapter<Friend> friendAdapter;
    /**
     * Count taken from the last successful list response; JoinPersonAdapter passes it on when
     * opening a friend.
     */
    int volunteerCount;
    private int dreamId;
    /**
     * Compared with 26236 by the adapter and by the notice text. At its default of 5236, the edit
     * label stays hidden and R.string.error_dream_nothing is chosen.
     */
    int volunteerMode = 5236;
    private HttpTask addPartnerTask;
    private HttpTask partnerListTask;
    private ResultCallback partnerListCallback;
    private boolean loaded = false;
    private IntListener friendListener;
    private IntListener dreamListener;
    private ChangeListener volunteerListener;

    public static JoinPersonFragment newInstance(Bundle args) {
        JoinPersonFragment fragment = new JoinPersonFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.volunteer_fragment;
    }

    @Override
    public void initView() {
        emptyHintLayout = (LinearLayout) findView(R.id.la_noyigongi);
        findView(R.id.iv_top_bar_back).setVisibility(View.VISIBLE);
        findTextView(R.id.tv_top_bar_title).setText("合伙人");
        noticeText = (TextView) findView(R.id.tv_notice);
        refreshView = (PullToRefreshView) findView(R.id.p2rv);
        addVolunteerText = (TextView) findView(R.id.tv_add_volunteer);
        emptyText = (TextView) findView(R.id.nojoinperson);
        refreshView.setEnablePullLoadMoreDataStatus(false);
        listView = (ListView) findView(R.id.lv);
        listView.setDividerHeight(0);
        listView.setDivider(null);
    }


    @Override
    public void initData() {
        // "volunteer_type" hides the add button when it is 26236 and changes the wording when it
        // is 1. "id" is the dream ID used in every request.
        int type = arguments.getInt("volunteer_type");
        dreamId = arguments.getInt("id");
        // The listener instances created here are kept in fields so that release can remove
        // exactly the same ones.
        registerListeners();
        friendList = new ArrayList<>();
        friendAdapter = new JoinPersonAdapter(this, context, friendList, R.layout.item_volunteer);
        listView.setAdapter(friendAdapter);
        // friendList and the adapter are set up before the refresh starts, because
        // handlePartnerResult writes into both.
        refreshView.startHeaderRefresh();
        // The choice reads the volunteerMode field, not the "volunteer_type" argument read above.
        noticeText.setText(context.getString(volunteerMode == 26236
                ? R.string.error_myself_nothing : R.string.error_dream_nothing, context.getString(R.string.volunteer_group)));
        findView(R.id.tv_add_volunteer).setVisibility(type == 26236 ? View.GONE : View.VISIBLE);
        if (type == 1) {
            addVolunteerText.setText("加入合伙人");
            emptyText.setText("暂无合伙人成员~");
        }
    }

    @Override
    public void initListener() {
        findView(R.id.iv_top_bar_back).setOnClickListener(this);
        findView(R.id.tv_add_volunteer).setOnClickListener(this);
        refreshView.setOnHeaderRefreshListener(this);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_top_bar_back:
                onBackPressed();
                break;
            case R.id.tv_add_volunteer:
                showJoinDialog();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.lv:
                // The position indexes friendList directly, which matches because no header views
                // are added to this ListView. The friend alone is passed to page 6.
                Friend friend = friendList.get(position);
                Bundle bundle = new Bundle();
                bundle.putSerializable("friend_info", friend);
                startPage(6, bundle);
                break;
            default:
                break;
        }
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        requestPartnerList();
    }

    private void requestPartnerList() {
        // The callback is created once and reused. Any earlier list task is cancelled before a new
        // one is built.
        if (partnerListCallback == null) partnerListCallback = PartnerListCallback.create(this);
        if (partnerListTask != null) partnerListTask.cancel();
        // TreeMap keeps the parameters sorted by key, and the task is sent with the ENCRYPT
        // request type.
        TreeMap<String, String> params = new TreeMap<>();
        params.put("nDreamID", String.valueOf(dreamId));
        partnerListTask = new HttpTask(context).setParams(params).setPath("Dream/getpartnerlist").
                setRequestType(HttpTask.RequestType.ENCRYPT);
        partnerListTask.setListener(partnerListCallback);
        partnerListTask.execute();
    }

    void handlePartnerResult(Result result) {
        // Flag 1 with a non-null list replaces the rows. Flag 0 shows the server error. Other
        // flags, or flag 1 with a null list, leave the old rows in place.
        if (result.getnFlag() == 1) {
            if (result.getPartnerList() != null) {
                volunteerCount = result.getnVolunteerCount();
                friendList.clear();
                friendList.addAll(result.getPartnerList());
                friendAdapter.notifyDataSetChanged();
            }
        } else if (result.getnFlag() == 0) {
            ToastUtils.showShortToast(result.getStrError());
        }
        // This runs for every flag, so the empty hint and the refresh state are updated even after
        // an error. For example, a flag-0 reply keeps earlier rows and the hint stays hidden.
        emptyHintLayout.setVisibility(friendList.size() > 0 ? View.GONE : View.VISIBLE);
        refreshView.onRefreshComplete();
    }

    //----------Register Listeners
    private void registerListeners() {
        friendListener = new FriendRemoveCallback(JoinPersonFragment.this);
        volunteerListener = new FriendRoleCallback(JoinPersonFragment.this);
        dreamListener = new FriendDeleteCallback(JoinPersonFragment.this);
        QueueRegistry.getInstance().addListener(dreamListener);
        ChangeNotifier.getInstance().addListener(volunteerListener);
        FriendRemoveRegistry.getInstance().addListener(friendListener);
    }

    //-----------JoinPersonDialog Method
    public void showJoinDialog() {

        // Each call inflates a new dialog and reassigns the seven checkbox fields to its views.
        View join = LayoutInflater.from(context).inflate(R.layout.joinperson, null);
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(join);
        final Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        // The window attributes are read and written back unchanged.
        window.setAttributes(lp);
        dialog.setCanceledOnTouchOutside(true);
        Button joinbutton = (Button) join.findViewById(R.id.joinbutton);
        checkBoxFirst = (CheckBox) join.findViewById(R.id.checkBoxjj);
        checkBoxSecond = (CheckBox) join.findViewById(R.id.checkBox2rl);
        checkBoxThird = (CheckBox) join.findViewById(R.id.checkBox3js);
        checkBoxFourth = (CheckBox) join.findViewById(R.id.checkBox4pp);
        checkBoxFifth = (CheckBox) join.findViewById(R.id.checkBox5cd);
        checkBoxSixth = (CheckBox) join.findViewById(R.id.checkBox6gd);
        checkBoxSeventh = (CheckBox) join.findViewById(R.id.checkBox6qt);
        // All seven checkbox fields must be assigned before this call, because bindCheckListeners
        // dereferences each of them.
        bindCheckListeners();
        // The confirm listener receives both this fragment and the dialog it belongs to.
        joinbutton.setOnClickListener(new JoinTypeConfirmListener(this, dialog));
        dialog.show();
    }

    //------Add Partner Method
    public void addPartner() {
        // Each call uses a new JoinResultCallback, and unlike the list request, an earlier add
        // request is not cancelled.
        JoinResultCallback resultCallback = new JoinResultCallback(this);
        TreeMap<String, String> map = new TreeMap<>();
        map.put("nPartnerID", partnerId);
        map.put("nDreamID", String.valueOf(dreamId));
        addPartnerTask = new HttpTask(context).setParams(map).setPath("Dream/addpartner").
                setRequestType(HttpTask.RequestType.ENCRYPT);
        addPartnerTask.setListener(resultCallback);
        addPartnerTask.execute();
        // partnerId is cleared after execute. The map already holds the old value, so the request
        // just sent still carries it.
        partnerId = "";
    }

    //-------CheckBox Listener
    public void bindCheckListeners() {
        // Box order and listener order differ: the first three boxes get TypeFive, TypeSix and
        // TypeSeven, and the fourth to seventh get TypeOne to TypeFour.
        checkBoxFirst.setOnCheckedChangeListener(new JoinPersonTypeFiveListener(this));
        checkBoxSecond.setOnCheckedChangeListener(new JoinPersonTypeSixListener(this));
        checkBoxThird.setOnCheckedChangeListener(new JoinPersonTypeSevenListener(this));
        checkBoxFourth.setOnCheckedChangeListener(new JoinPersonTypeOneListener(this));
        checkBoxFifth.setOnCheckedChangeListener(new JoinPersonTypeTwoListener(this));
        checkBoxSixth.setOnCheckedChangeListener(new JoinPersonTypeThreeListener(this));
        checkBoxSeventh.setOnCheckedChangeListener(new JoinPersonTypeFourListener(this));
    }

    @Override
    public void release() {
        // Removes the three listener instances that registerListeners added, then drops the
        // references.
        ChangeNotifier.getInstance().removeListener(volunteerListener);
        FriendRemoveRegistry.getInstance().removeListener(friendListener);
        QueueRegistry.getInstance().removeListener(dreamListener);
        volunteerListener = null;
        friendListener = null;
        dreamListener = null;
        // Only the list task is cancelled here; addPartnerTask is left as it is.
        if (partnerListTask != null) partnerListTask.cancel();
        partnerListTask = null;
        partnerListCallback = null;
        refreshView = null;
        listView = null;
        // handlePartnerResult reads friendList and friendAdapter, so the pending list task is
        // cancelled above before these are cleared.
        friendList = null;
        friendAdapter = null;
    }
}
