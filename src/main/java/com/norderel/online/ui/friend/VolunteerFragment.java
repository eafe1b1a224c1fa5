/*
 * Lists the volunteer team either of one dream or of the logged-in user, chosen by the
 * volunteer_type argument, in a pull-to-refresh list. initData checks the arguments, registers
 * three event listeners, builds a VolunteerListAdapter over the volunteers list and starts a
 * header refresh. Each refresh sends a Team/teamlist request with a VolunteerResultCallback, and
 * handleTeamList puts a result into the list. Tapping a row opens that member, and the add button
 * leads on only after login and profile checks. releaseResources unregisters the listeners,
 * cancels the request and drops the views, list and adapter, so none may be used after it.
 */
package com.norderel.online.ui.friend;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.norderel.online.R;
import com.norderel.online.app.OnLineApp;
import com.norderel.online.base.MvcFragment;
import com.norderel.online.base.adapter.CommonAdapter;
import com.norderel.online.model.Friend;
import com.norderel.online.model.Result;
import com.norderel.online.net.async.HttpTask;
import com.norderel.online.net.async.ResultCallback;
import com.norderel.online.util.PrefsUtil;
import com.norderel.online.util.ToastUtils;
import com.norderel.online.util.event.ChangeNotifier;
import com.norderel.online.util.event.QueueRegistry;
import com.norderel.online.util.event.TeamChangeRegistry;
import com.norderel.online.util.event.callback.ChangeListener;
import com.norderel.online.util.event.callback.IntListener;
import com.norderel.online.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * Volunteers of a dream or of the current user
 */
public class VolunteerFragment extends MvcFragment implements
        View.OnClickListener,
        AdapterView.OnItemClickListener,
        PullToRefreshView.HeaderRefreshListener {
    /**
     * If I am in this dream’s volunteer
     */
    public static String inVolunteerKey = "is_in_volunteer";

    /**
     * The arguments are only read in initData, so a fragment given invalid ones closes itself
     * there.
     */
    public static VolunteerFragment newInstance(Bundle args) {
        VolunteerFragment fragment = new VolunteerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private PullToRefreshView pullToRefreshView;
    private ListView listView;
    private TextView noticeView;
    /**
     * Package-private, so other classes in this package can reach the list and adapter; both
     * become null in releaseResources.
     */
    List<Friend> volunteers;
    CommonAdapter<Friend> adapter;

    /**
     * Read only for type 5236, where 0 counts as missing.
     */
    private int dreamId;
    private boolean inVolunteer = false;

    //当前人数
    int volunteerCount;
    // 5236 lists the volunteers of a dream, other types those of the current user
    int volunteerType = 5236;

    /**
     * The request in flight, kept so a new refresh or a release can cancel it.
     */
    private HttpTask teamListRequest;
    /**
     * Made once on the first refresh and reused after that.
     */
    private ResultCallback teamListCallback;

    /**
     * Held so releaseResources can unregister the same instances that were registered.
     */
    private IntListener teamChangeListener;
    private ChangeListener userStateListener;
    private IntListener networkListener;

    @Override
    public int getLayoutId() {
        return R.layout.volunteer_fragment;
    }

    @Override
    public void initViews() {
        findView(R.id.iv_top_bar_back).setVisibility(View.VISIBLE);
        findTextView(R.id.tv_top_bar_title).setText(R.string.volunteer_group);

        noticeView = (TextView) findView(R.id.tv_notice);

        pullToRefreshView = (PullToRefreshView) findView(R.id.p2rv);
        // Load more stays off because the team list is fetched whole, with no page parameter.
        pullToRefreshView.setEnablePullLoadMoreDataStatus(false);
        listView = (ListView) findView(R.id.lv);
        listView.setDividerHeight(0);
        listView.setDivider(null);
    }

    @Override
    public void initData() {
        // Leaves the screen when the arguments are missing or invalid, before any listener is
        // registered or the adapter is built.
        if (!parseArguments()) {
            onBackPressed();
            return;
        }

        registerListeners();
        volunteers = new ArrayList<>();
        adapter = new VolunteerListAdapter(this, hostActivity, volunteers, R.layout.item_volunteer);
        listView.setAdapter(adapter);

        pullToRefreshView.startHeaderRefresh();

        // Type 26236 picks the message for the user's own team and any other type the dream
        // message; the add button is hidden for 26236 and when the user is already in this
        // volunteer team.
        noticeView.setText(hostActivity.getString(volunteerType == 26236
                        ? R.string.error_myself_nothing : R.string.error_dream_nothing,
                "义工团成员"));
        findView(R.id.tv_add_volunteer).setVisibility(volunteerType == 26236
                        || inVolunteer
                ? View.GONE : View.VISIBLE);
    }

    @Override
    public void bindListeners() {
        findView(R.id.iv_top_bar_back).setOnClickListener(this);
        findView(R.id.tv_add_volunteer).setOnClickListener(this);
        pullToRefreshView.setOnHeaderRefreshListener(this);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_top_bar_back:
                onBackPressed();
                break;
            case R.id.tv_add_volunteer:
                Bundle bundle = new Bundle();
                // Only a logged-in user gets further: if the stored OnLine_DREAM_ID equals dreamId
                // a toast is shown, a blank stored real name gets a prompt to edit info, and
                // otherwise sub-activity 35 starts with dream_id.
                if (OnLineApp.ensureLoggedIn(getActivity())) {
                    if (PrefsUtil.getIntByRes(R.string.OnLine_DREAM_ID) == dreamId) {
                        ToastUtils.showShortToast(R.string.error_dream_add_volunteer_myself);
                    } else {
                        if (TextUtils.isEmpty(PrefsUtil.getStringByRes(R.string.OnLine_REAL_NAME))) {
                            ToastUtils.showShortToast(R.string.please_edit_info);
                        } else {
                            bundle.putInt("dream_id", dreamId);
                            startSubActivity(35, bundle);
                        }
                    }
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle;
        switch (parent.getId()) {
            case R.id.lv:
                // The tapped row's Friend is passed as friend_info to sub-activity 6.
                Friend member = volunteers.get(position);
                bundle = new Bundle();
                bundle.putSerializable("friend_info", member);
                startSubActivity(6, bundle);
                break;

            default:
                break;
        }
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        requestTeamList();
    }

    /**
     * Returns true for type 5236 with a nonzero dream_id, or for any other type; missing arguments
     * or a missing volunteer_type give false. For example, volunteer_type 5236 with dream_id 0
     * gives false, while volunteer_type 26236 with no dream_id gives true. in_volunteer is read
     * whenever present.
     */
    private boolean parseArguments() {
        if (arguments != null) {
            if (arguments.containsKey(inVolunteerKey)) {
                inVolunteer = arguments.getBoolean(inVolunteerKey);
            }
            if (arguments.containsKey("volunteer_type")) {
                volunteerType = arguments.getInt("volunteer_type");
                if (volunteerType == 5236) {
                    if (arguments.containsKey("dream_id")) {
                        dreamId = arguments.getInt("dream_id");
                        if (dreamId != 0) {
                            return true;
                        }
                    }
                } else {
                    return true;
                }
            }
        }
        return false;
    }

    private void requestTeamList() {

        if (teamListCallback == null) {
            teamListCallback = VolunteerResultCallback.create(this);
        }
        // Cancels the previous request before a new one is made, so at most one list request is
        // kept at a time.
        if (teamListRequest != null) {
            teamListRequest.cancel();
        }
        TreeMap<String, String> params = new TreeMap<>();
        // A dream's team is asked for by nDreamID; every other type asks by the logged-in user's
        // nUserID.
        if (volunteerType == 5236) {
            params.put("nDreamID", String.valueOf(dreamId));
        } else {
            params.put("nUserID", String.valueOf(OnLineApp.getLoginUserId()));
        }
        teamListRequest = new HttpTask(hostActivity).setParams(params).setPath("Team/teamlist")
                .setRequestType(HttpTask.RequestType.ENCRYPT);
        teamListRequest.setListener(teamListCallback);
        teamListRequest.execute();
    }

    void handleTeamList(Result result) {
        // A success with a null team list changes nothing, not even volunteerCount; a flag other
        // than 0 or 1 also shows no toast.
        if (result.getnFlag() == 1 && result.getTeamList() != null) {
            volunteerCount = result.getnVolunteerCount();
            volunteers.clear();
            volunteers.addAll(result.getTeamList());
            adapter.notifyDataSetChanged();
        } else if (result.getnFlag() == 0) {
            ToastUtils.showShortToast(result.getStrError());
        }

        // Runs for every result, so the spinner always stops and an empty list shows the notice.
        noticeView.setVisibility(volunteers.size() > 0 ? View.GONE : View.VISIBLE);
        pullToRefreshView.onRefreshComplete();
    }

    /**
     * Called from initData once the arguments pass; each listener goes to its own registry, and
     * releaseResources removes the same three.
     */
    private void registerListeners() {
        teamChangeListener = new VolunteerRemovedListener(this);
        userStateListener = new VolunteerRoleListener(this);
        networkListener = new VolunteerDeleteListener(this);

        QueueRegistry.getInstance().addListener(networkListener);
        ChangeNotifier.getInstance().addListener(userStateListener);
        TeamChangeRegistry.getInstance().addListener(teamChangeListener);
    }

    @Override
    public void releaseResources() {
        // Listeners are removed before their fields are nulled, since removal needs the same
        // instances.
        ChangeNotifier.getInstance().removeListener(userStateListener);
        TeamChangeRegistry.getInstance().removeListener(teamChangeListener);
        QueueRegistry.getInstance().removeListener(networkListener);
        userStateListener = null;
        teamChangeListener = null;
        networkListener = null;

        // The request is cancelled before the list and adapter it fills are dropped.
        if (teamListRequest != null) {
            teamListRequest.cancel();
        }
        teamListRequest = null;
        teamListCallback = null;

        pullToRefreshView = null;
        listView = null;
        volunteers = null;
        adapter = null;
    }
}
