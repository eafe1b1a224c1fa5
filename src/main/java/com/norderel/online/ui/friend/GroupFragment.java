/*
 * Lists the user's chat groups and opens a group chat when a row is tapped. A pull on the refresh
 * header sends four requests to the same list endpoint, each with its own callback object that is
 * given this fragment. The show methods fill two list views and two single-entry rows from the
 * returned dreams. Tapping a row builds a GROUP Conversation, joins the matching RongIM group and
 * hands off to RongImManager. Four load flags decide when the refresh spinner stops and when
 * groups are synced through RongGroupSync.
 */
package com.norderel.online.ui.friend;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.norderel.online.R;
import com.norderel.online.app.OnLineApp;
import com.norderel.online.base.MvcFragment;
import com.norderel.online.base.adapter.CommonAdapter;
import com.norderel.online.model.Dream;
import com.norderel.online.model.UIConversion;
import com.norderel.online.model.User;
import com.norderel.online.net.ApiClient;
import com.norderel.online.net.async.HttpTask;
import com.norderel.online.rongim.RongGroupSync;
import com.norderel.online.rongim.RongImManager;
import com.norderel.online.util.ImageViewUtils;
import com.norderel.online.view.PullToRefreshView;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * 群组列表
 */
public class GroupFragment extends MvcFragment implements View.OnClickListener, AdapterView.OnItemClickListener, PullToRefreshView.HeaderRefreshListener {

    /**
     * 我参与的义工团列表
     */
    private ListView teamList;

    /**
     * 刷新控件
     */
    PullToRefreshView refreshView;

    /**
     * 我的愿望
     */
    Dream myDream;

    /**
     * Each adapter wraps the same list instance that the show methods clear and refill in place,
     * so teamDreams and groupDreams must not be replaced after initData or the adapters would stop
     * seeing updates.
     */
    private CommonAdapter<Dream> teamAdapter;

    private CommonAdapter<Dream> groupAdapter;

    /**
     * 我加入的义工团
     */
    private List<Dream> teamDreams;

    List<Dream> volunteerDreams;

    List<Dream> pendingDreams;

    int teamCount;

    int groupCount;

    int totalCount;

    /**
     * Only these two requests are kept, so a new refresh can cancel the previous request of the
     * same kind and detach can cancel them; the other two requests use local tasks that nothing
     * cancels.
     */
    private HttpTask dreamListTask;

    private HttpTask joinedDreamTask;

    /**
     * 点击的是否为合伙人群
     */
    boolean isPartnerGroup = true;
    private ListView groupList;// 我加入的合伙人
    private List<Dream> groupDreams = new ArrayList<>();

    /**
     * Each refresh resets these flags when its requests start. onTeamsReady and onGroupsReady need
     * dreamsLoaded and myTeamsLoaded to stop the spinner, and need all four flags before syncing
     * groups.
     */
    boolean dreamsLoaded = false;

    boolean myTeamsLoaded = false;

    boolean partnerLoaded = false;

    boolean joinedPartnersLoaded = false;

    /**
     * Attaches the bundle as fragment arguments before returning.
     */
    public static GroupFragment newInstance(Bundle bundle) {
        GroupFragment volunteerFragment = new GroupFragment();
        volunteerFragment.setArguments(bundle);
        return volunteerFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_lv_sub_fragment;
    }

    /**
     * Pull-to-load-more is disabled, so only the header refresh starts loading.
     */
    @Override
    public void initViews() {
        findView(R.id.iv_top_bar_back).setVisibility(View.VISIBLE);
        findTextView(R.id.tv_top_bar_title).setText(R.string.group);
        teamList = (ListView) findView(R.id.lv_team);
        groupList = (ListView) findView(R.id.lv_group);
        teamList.setBackgroundColor(hostActivity.getResources().getColor(R.color.white));
        refreshView = (PullToRefreshView) findView(R.id.p2rvrifu);
        refreshView.setVisibility(View.VISIBLE);
        refreshView.setEnablePullLoadMoreDataStatus(false);
        refreshView.requestDisallowInterceptTouchEvent(false);
    }

    /**
     * The lists are created before the adapters because each adapter is built over that exact list
     * instance.
     */
    @Override
    public void initData() {
        teamDreams = new ArrayList<>();
        volunteerDreams = new ArrayList<>();
        pendingDreams = new ArrayList<>();
        teamAdapter = new GroupVolunteerAdapter(this, hostActivity,
                teamDreams, R.layout.item_friend);
        teamList.setAdapter(teamAdapter);
        //我加入的合伙人
        groupAdapter = new GroupJoinAdapter(this, hostActivity, groupDreams, R.layout.item_friend);
        groupList.setAdapter(groupAdapter);
        refreshView.startHeaderRefresh();
    }

    @Override
    public void initListeners() {
        findView(R.id.iv_top_bar_back).setOnClickListener(this);
        refreshView.setOnHeaderRefreshListener(this);
        teamList.setOnItemClickListener(this);
        groupList.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_top_bar_back:
                onBackPressed();
                break;
        }
    }

    /**
     * The tapped list is found by comparing its adapter with groupAdapter. The position then
     * indexes the backing list directly, which holds exactly the filtered rows that adapter shows.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Dream dream;
        if (parent.getAdapter().equals(groupAdapter)) {
            dream = groupDreams.get(position);
            isPartnerGroup = true;
        } else {
            dream = teamDreams.get(position);
            isPartnerGroup = false;
        }
        openChat(dream);
    }

    /**
     * The target id joins the owner id, a word and the dream id: for user 7 and dream 42, a
     * partner group gives "7partner42" and a volunteer team gives "7group42". The pref "ll" is set
     * to 1 or 0 before the chat starts, so getIntPref("ll") tells which kind was opened last.
     * joinGroup uses the group id as both id and name and passes no callback.
     */
    void openChat(Dream dream) {
        // 创建Conversation参数
        Conversation conversation = new Conversation();
        conversation.setConversationType(Conversation.ConversationType.GROUP);
        if (isPartnerGroup) {
            // 进入合伙人群
            putIntPref("ll", 1);
            String groupId = RongImManager.buildPartnerId(dream.getnDreamID(), dream.getnUserID());
            RongIM.getInstance().getRongIMClient().joinGroup(groupId, groupId, null);
            conversation.setTargetId(dream.getnUserID() + "partner" + dream.getnDreamID());

        } else {
            // 进入义工团
            putIntPref("ll", 0);
            String groupId = RongImManager.buildGroupId(dream.getnDreamID(), dream.getnUserID());
            RongIM.getInstance().getRongIMClient().joinGroup(groupId, groupId, null);
            conversation.setTargetId(
                    dream.getnUserID() + "group" + dream.getnDreamID());
        }
        // 创建UIConversion对象
        User user = new User();
        if (dream != null) {
            user.setStrRealName(dream.getStrRealName());
            user.setnUserID(dream.getnUserID());
            UIConversion uiConversion = new UIConversion();
            uiConversion.setUser(user);
            uiConversion.setrConversation(conversation);
            RongImManager chatHelper = new RongImManager(hostActivity);
            chatHelper.startChat(uiConversion);
        }
    }

    /**
     * The four requests run independently and may finish in any order, which is why completion is
     * tracked with separate flags instead of call order.
     */
    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        requestDreamList();
        requestMyDreams();
        requestTeamDreams();
        requestJoinedDreams();
    }

    /**
     * Both tracked tasks are cancelled before super.onDetach(); groupList, groupAdapter and
     * groupDreams are not cleared here.
     */
    @Override
    public void onDetach() {
        teamList = null;
        refreshView = null;
        myDream = null;
        teamAdapter = null;
        teamDreams = null;
        if (joinedDreamTask != null) {
            joinedDreamTask.cancel();
        }
        if (dreamListTask != null) {
            dreamListTask.cancel();
        }
        dreamListTask = null;
        joinedDreamTask = null;
        super.onDetach();
    }

    /**
     * The row and its label are hidden together when myDream is null. Otherwise the row gets the
     * thumbnail, the title "<name>的合伙人群" and a fresh click listener, replacing any listener set by
     * an earlier call.
     */
    final void showMyGroup() {
        List<Dream> myVolunteerDreams = new ArrayList<>();
        View myVolunteerGroupView = findView(R.id.ll_my_group);
        View myVolunteerGroup = findView(R.id.tv_my_group);
        myVolunteerGroupView.setVisibility(myDream == null ? View.GONE : View.VISIBLE);
        myVolunteerGroup.setVisibility(myDream == null ? View.GONE : View.VISIBLE);//是否有我的合伙人群
        if (myDream != null) {
            String groupId = RongImManager.buildPartnerId(myDream.getnDreamID(), myDream.getnUserID());
            myVolunteerDreams.add(myDream);
            ImageViewUtils.loadImage((SimpleDraweeView) findView(R.id.sdv_group), OnLineApp.getThumbnailUrl(myDream.getStrTitlePage()));
            ((TextView) findView(R.id.title_group)).setText(myDream.getStrRealName() + "的合伙人群");
            myVolunteerGroupView.setOnClickListener(new GroupMyTabClickListener(this));
        }
    }

    /**
     * Works like showMyGroup but for the dream passed in. The title comes from the
     * of_volunteer_group string formatted with the owner's name, and the click listener is built
     * with that dream.
     */
    void showMyTeam(Dream dream) {
        List<Dream> myVolunteerDreams = new ArrayList<>();
        View myVolunteerGroupView = findView(R.id.ll_my_team);
        View myVolunteerGroup = findView(R.id.tv_my_team);
        myVolunteerGroupView.setVisibility(dream == null ? View.GONE : View.VISIBLE);
        myVolunteerGroup.setVisibility(dream == null ? View.GONE : View.VISIBLE);//是否有我的义工组
        if (dream != null) {
            myVolunteerDreams.add(dream);
            String str = RongImManager.buildGroupId(dream.getnDreamID(), dream.getnUserID());
            ImageViewUtils.loadImage((SimpleDraweeView) findView(R.id.sdv_team), OnLineApp.getThumbnailUrl(dream.getStrTitlePage()));
            ((TextView) findView(R.id.tv_title_team)).setText(hostActivity.getString(R.string.of_volunteer_group, dream.getStrRealName()));
            myVolunteerGroupView.setOnClickListener(new GroupDreamClickListener(this, dream));
        }
    }

    /**
     * Only dreams whose status equals 101 are kept, and null input simply empties the list. For
     * statuses 101, 0 and 101, two rows are shown and the header label is visible; with none kept,
     * the label is hidden.
     */
    void showTeamList(List<Dream> dreams) {
        teamDreams.clear();
        if (dreams != null) {
            for (Dream dream : dreams) {
                if (dream.getnDreamStatus() == 101) {
                    teamDreams.add(dream);
                }
            }
        }
        teamAdapter.notifyDataSetChanged();
        findView(R.id.tv_my_JoniTeam).setVisibility(teamDreams.size() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Same filter as showTeamList, applied to groupDreams, with its own header label.
     */
    void showGroupList(List<Dream> dreams) {
        groupDreams.clear();
        if (dreams != null) {
            for (Dream dream : dreams) {
                if (dream.getnDreamStatus() == 101) {
                    groupDreams.add(dream);
                }
            }
        }
        groupAdapter.notifyDataSetChanged();
        findView(R.id.tv_my_JoniGoup).setVisibility(groupDreams.size() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Asks for page 1 with size 1000, so at most 1000 dreams come back and there is no paging. The
     * request is keyed by the current user id. dreamsLoaded and partnerLoaded are reset first, and
     * the previous tracked request is cancelled before a new one replaces it.
     */
    private void requestDreamList() {
        GroupDreamsResultCallback resultCallback = new GroupDreamsResultCallback(this);
        dreamsLoaded = false;
        partnerLoaded = false;
        TreeMap<String, String> params = new TreeMap<>();
        params.put("nPage", String.valueOf(1));
        params.put("nPageSize", String.valueOf(1000));
        params.put("strOrderBy", "DESC");
        params.put("nUserID", ApiClient.getUserId());
        if (dreamListTask != null) dreamListTask.cancel();
        dreamListTask = new HttpTask(hostActivity)
                .setRequestType(HttpTask.RequestType.NO_ENCRYPT).setPath("Dream/getdreamlist")
                .setParams(params);
        dreamListTask.setListener(resultCallback);
        dreamListTask.execute();
    }

    /**
     * Sends the same parameters and path as requestDreamList, but with a different callback. Its
     * task is local, so it is never cancelled, and it resets no load flags.
     */
    private void requestMyDreams() {
        GroupDreamsSelectCallback selectCallback = new GroupDreamsSelectCallback(this);
        TreeMap<String, String> params = new TreeMap<>();
        params.put("nPage", String.valueOf(1));
        params.put("nPageSize", String.valueOf(1000));
        params.put("strOrderBy", "DESC");
        params.put("nUserID", ApiClient.getUserId());
        HttpTask dreamListTask = new HttpTask(hostActivity)
                .setRequestType(HttpTask.RequestType.NO_ENCRYPT).setPath("Dream/getdreamlist")
                .setParams(params);
        dreamListTask.setListener(selectCallback);
        dreamListTask.execute();
    }

    /**
     * Filters by strType "myteam" and sends no nUserID. It resets myTeamsLoaded and
     * joinedPartnersLoaded before sending.
     */
    private void requestTeamDreams() {
        GroupVolunteerRefreshCallback volunteerCallback = new GroupVolunteerRefreshCallback(this);
        myTeamsLoaded = false;
        joinedPartnersLoaded = false;
        TreeMap<String, String> params = new TreeMap<>();
        params.put("nPage", String.valueOf(1));
        params.put("nPageSize", String.valueOf(1000));
        params.put("strOrderBy", "DESC");
        params.put("strType", "myteam");
        HttpTask dreamListTask = new HttpTask(hostActivity)
                .setRequestType(HttpTask.RequestType.NO_ENCRYPT).setPath("Dream/getdreamlist")
                .setParams(params);
        dreamListTask.setListener(volunteerCallback);
        dreamListTask.execute();
    }

    /**
     * Filters by strType "myjoinpartner". It resets the same two flags as requestTeamDreams and
     * cancels its own previous tracked task before replacing it.
     */
    private void requestJoinedDreams() {
        GroupJoinRefreshCallback joinedCallback = new GroupJoinRefreshCallback(this);
        myTeamsLoaded = false;
        joinedPartnersLoaded = false;
        TreeMap<String, String> params = new TreeMap<>();
        params.put("nPage", String.valueOf(1));
        params.put("nPageSize", String.valueOf(1000));
        params.put("strOrderBy", "DESC");
        params.put("strType", "myjoinpartner");
        if (joinedDreamTask != null) {
            joinedDreamTask.cancel();
        }
        joinedDreamTask = new HttpTask(hostActivity)
                .setRequestType(HttpTask.RequestType.NO_ENCRYPT).setPath("Dream/getdreamlist")
                .setParams(params);
        joinedDreamTask.setListener(joinedCallback);
        joinedDreamTask.execute();
    }

    /**
     * The spinner stops once dreamsLoaded and myTeamsLoaded are both true. Groups are created only
     * when all four flags are true. createGroups gets a copy of teamDreams, so a later refresh
     * that clears teamDreams does not change the list it was given.
     */
    void onTeamsReady() {
        if (dreamsLoaded && myTeamsLoaded) {
            refreshView.onRefreshComplete();
            List<Dream> myVolunteers = new ArrayList<>();
            myVolunteers.addAll(teamDreams);
            if (partnerLoaded && joinedPartnersLoaded) {
                RongGroupSync groupSync = RongGroupSync.getInstance(hostActivity);
                groupSync.createGroups(myVolunteers);
            }
        }
    }

    /**
     * Works like onTeamsReady but passes a copy of groupDreams to joinGroups.
     */
    void onGroupsReady() {
        if (dreamsLoaded && myTeamsLoaded) {
            refreshView.onRefreshComplete();
            List<Dream> myVolunteers = new ArrayList<>();
            myVolunteers.addAll(groupDreams);
            if (partnerLoaded && joinedPartnersLoaded) {
                RongGroupSync groupSync = RongGroupSync.getInstance(hostActivity);
                groupSync.joinGroups(myVolunteers);
            }
        }
    }

    // int类型的保存，保存在名为"lg"的存储里
    public void putIntPref(String key, int i) {
        // commit() writes synchronously and blocks the caller until the value is stored, unlike
        // apply().
        SharedPreferences.Editor editor = hostActivity.getSharedPreferences("lg", Context.MODE_PRIVATE).edit();
        editor.putInt(key, i);
        editor.commit();
    }

    //读取"lg"存储里的int值
    public int getIntPref(String key) {
        // Returns 0 when the key has never been written, so before any chat is opened "ll" reads
        // the same as a volunteer team.
        SharedPreferences prefer = hostActivity.getSharedPreferences("lg", Context.MODE_PRIVATE);
        int i = prefer.getInt(key, 0);

        return i;
    }

    @Override
    public void releaseResources() {
        teamList = null;
        refreshView = null;
        myDream = null;
        teamAdapter = null;
        if (dreamListTask != null) {
            dreamListTask.cancel();
        }
        dreamListTask = null;
        if (joinedDreamTask != null) {
            joinedDreamTask.cancel();
        }
        joinedDreamTask = null;
    }
}
