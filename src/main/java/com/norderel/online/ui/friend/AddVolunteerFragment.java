/*
 * Shows the four volunteer roles of one dream as list rows, each with a level and the number of
 * friends holding that role. initData reads the dream id from the arguments and backs out if it is
 * missing; otherwise it builds the list and adapter, then posts an encrypted "Team/teamlist"
 * request while the loading dialog is shown. The result callback and the dialog's cancel listener
 * are separate classes that are handed this fragment. refreshVolunteers rebuilds the rows from
 * friendList and dreamRoleCount. This class only initialises those two fields (friendList to an
 * empty list), so they must be filled before the counts and levels mean anything. release cancels
 * any running request and drops every reference.
 */
package com.norderel.online.ui.friend;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.norderel.online.R;
import com.norderel.online.base.MvcFragment;
import com.norderel.online.base.adapter.CommonAdapter;
import com.norderel.online.model.AddVolunteer;
import com.norderel.online.model.Friend;
import com.norderel.online.net.async.HttpTask;
import com.norderel.online.net.async.ResultCallback;
import com.norderel.online.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/** 添加志愿组 */
public class AddVolunteerFragment extends MvcFragment implements View.OnClickListener {

    private List<AddVolunteer> volunteerList;
    private CommonAdapter<AddVolunteer> volunteerAdapter;
    int dreamId;
    int dreamRoleCount;
    List<Friend> friendList;
    private int commanderLevel;
    private int viceLevel;
    private int directorLevel;
    HttpTask teamListTask;
    LoadingDialog loadingDialog;
    private ResultCallback teamListCallback;

    public static AddVolunteerFragment newInstance(Bundle args) {
        AddVolunteerFragment fragment = new AddVolunteerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.add_volunteer_fragment;
    }

    @Override
    public void initView() {
        loadingDialog = new LoadingDialog(hostActivity);
        findView(R.id.iv_top_bar_back).setVisibility(View.VISIBLE);
        TextView titleView = findTextView(R.id.tv_top_bar_title);
        titleView.setText(R.string.add_volunteer);
    }

    @Override
    public void initData() {
        // Without a dream id the method returns before volunteerList and the adapter exist, so
        // refreshVolunteers must not run on that path.
        if (!hasDreamId()) {
            onBackPressed();
            return;
        }
        friendList = new ArrayList<>();
        volunteerList = new ArrayList<>();
        // The adapter wraps volunteerList itself, which is why refreshVolunteers edits that list
        // in place and notifies instead of replacing it.
        volunteerAdapter = new AddVolunteerAdapter(this, hostActivity, volunteerList, R.layout.item_add_volunteer);
        ListView volunteerListView = (ListView) findView(R.id.lv_post);
        volunteerListView.setAdapter(volunteerAdapter);
        requestTeamList();
    }

    @Override
    public void bindListener() {
        findView(R.id.iv_top_bar_back).setOnClickListener(this);
        // loadingDialog is created in initView, so initView has to run before bindListener or this
        // line fails on null.
        loadingDialog.setOnCancelListener(new AddVolunteerCancelListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_top_bar_back:
                onBackPressed();
                break;
        }
    }

    private boolean hasDreamId() {
        if (null != arguments && arguments.containsKey("dream_id")) {
            dreamId = arguments.getInt("dream_id");
            return true;
        } else
            return false;
    }

    /**
     * Worked values: with 6 roles both directorLevel and viceLevel are 1; with 7 directorLevel is
     * 2 and viceLevel is 1; with 8 or more both are 2. commanderLevel is always 1.
     */
    private void computeLevels() {
        directorLevel = dreamRoleCount < 7 ? 1 : 2;
        commanderLevel = 1;
        viceLevel = dreamRoleCount < 8 ? 1 : 2;
    }

    /**
     * Counts the friends whose getnRole equals the given code; a null friendList, as after
     * release, yields 0.
     */
    private int countFriendsWithRole(int role) {
        int count = 0;
        if (friendList != null) {
            for (Friend friend : friendList) {
                if (role == friend.getnRole()) {
                    count++;
                }
            }
        }
        return count;
    }

    final void refreshVolunteers() {
        computeLevels();
        // role codes: 400 commander, 300 vice commander, 200 director, 100 assistant
        AddVolunteer commander = new AddVolunteer(hostActivity.getString(R.string.commander), commanderLevel, countFriendsWithRole(400));
        AddVolunteer viceCommander = new AddVolunteer(hostActivity.getString(R.string.vice_commander), viceLevel, countFriendsWithRole(300));
        AddVolunteer director = new AddVolunteer(hostActivity.getString(R.string.director), directorLevel, countFriendsWithRole(200));
        // The assistant row always gets level 0, whatever the role count.
        AddVolunteer assistant = new AddVolunteer(hostActivity.getString(R.string.assistant), 0, countFriendsWithRole(100));
        // Clearing first and adding in a fixed order keeps row 0 as commander and row 3 as
        // assistant on every refresh.
        volunteerList.clear();
        volunteerList.add(commander);
        volunteerList.add(viceCommander);
        volunteerList.add(director);
        volunteerList.add(assistant);
        volunteerAdapter.notifyDataSetChanged();
    }

    private void requestTeamList() {
        // One callback instance is created lazily and reused for every team-list request.
        if (null == teamListCallback)
            teamListCallback = new AddVolunteerResultCallback(this);
        // Cancelling the previous task keeps a single team-list request in flight when this is
        // called again.
        if (null != teamListTask) teamListTask.cancel();
        loadingDialog.show();
        TreeMap<String, String> params = new TreeMap<>();
        params.put("nDreamID", String.valueOf(dreamId));
        teamListTask = new HttpTask(hostActivity).setParams(params).setPath("Team/teamlist")
                .setRequestType(HttpTask.RequestType.ENCRYPT);
        teamListTask.setListener(teamListCallback);
        teamListTask.execute();
    }

    @Override
    public void release() {
        loadingDialog = null;
        volunteerAdapter = null;
        volunteerList = null;
        friendList = null;
        // The task is cancelled before its reference is cleared, so a request still running is
        // stopped rather than left unreachable.
        if (null != teamListTask) teamListTask.cancel();
        teamListTask = null;
        teamListCallback = null;
    }
}
