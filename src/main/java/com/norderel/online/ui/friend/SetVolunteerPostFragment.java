/*
 * Shows one volunteer's name, gender icon, avatar and current post, and offers four role
 * checkboxes that behave as a single choice. It can either send the chosen role code to
 * "Team/setteamrole" or, after a confirm dialog, remove the volunteer through "Team/delteam".
 * loadData reads the friend, the volunteer list and the volunteer count from the arguments. It
 * then derives a quota for three of the roles from the count, counts how many listed volunteers
 * already hold each role, and disables any role box whose quota is full unless that role is the
 * friend's own. Role codes map to box indexes as 200→0, 400→1, 300→2 and 100→3, and this mapping
 * is repeated in selectCurrentRole, getSelectedRole and disableFullRoles. A listener registered
 * with QueueRegistry, the confirm listener and the result callbacks are all handed this fragment,
 * and releaseResources unregisters that listener and cancels both tasks.
 */
package com.norderel.online.ui.friend;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.norderel.online.R;
import com.norderel.online.base.MvcFragment;
import com.norderel.online.model.Friend;
import com.norderel.online.net.async.HttpTask;
import com.norderel.online.net.async.ResultCallback;
import com.norderel.online.util.ImageViewUtils;
import com.norderel.online.util.PrefsUtil;
import com.norderel.online.util.event.QueueRegistry;
import com.norderel.online.util.event.callback.IntListener;
import com.norderel.online.view.ConfirmDialog;
import com.norderel.online.view.LoadingDialog;

import java.io.Serializable;
import java.util.List;
import java.util.TreeMap;

/**
 * 设置志愿者的职务
 */
public class SetVolunteerPostFragment extends MvcFragment implements View.OnClickListener {

    public static SetVolunteerPostFragment newInstance(Bundle args) {
        SetVolunteerPostFragment fragment = new SetVolunteerPostFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The boxes are filled in initView in the same order as roleBoxIds, so index i always pairs
     * with roleBoxIds[i] and with the role code mapping above.
     */
    private CheckBox[] roleBoxes = new CheckBox[4];

    private int[] roleBoxIds =
        {R.id.cb_director, R.id.cb_commander, R.id.cb_vice_commander, R.id.cb_assistant};

    // 职务文字
    private TextView postText;

    // 姓名
    private TextView nameText;

    LoadingDialog loadingDialog;

    ConfirmDialog confirmDialog;

    Friend friend;

    /**
     * Taken from the "volunteer_list" argument, and left null when it is absent, which hides the
     * notices and makes every count zero.
     */
    private List<Friend> volunteers;

    /**
     * Taken from "volunteer_count", and stays 0 when absent, which gives quotas of 1, 1 and 1.
     */
    private int volunteerCount;

    private HttpTask setRoleTask;

    private HttpTask deleteTeamTask;

    private ResultCallback setRoleCallback;

    private ResultCallback deleteTeamCallback;

    private int directorQuota;

    private int commanderQuota;

    private int viceCommanderQuota;

    private IntListener refreshListener;

    @Override
    public int getLayoutId() {
        return R.layout.set_volunteer_post_fragment;
    }

    @Override
    public void initView() {
        loadingDialog = new LoadingDialog(hostActivity);
        findTextView(R.id.tv_top_bar_title).setText(R.string.volunteer_myself);
        findView(R.id.iv_top_bar_back).setVisibility(View.VISIBLE);

        nameText = findTextView(R.id.tv_name);
        postText = (TextView)findView(R.id.tv_post);
        for (int i = 0; i < roleBoxes.length; i++) {
            roleBoxes[i] = (CheckBox)findView(roleBoxIds[i]);
        }
    }

    @Override
    public void loadData() {
        // Fails when there are no arguments or when "friend_info" is missing or not a Friend; the
        // steps below need the friend, so the method returns after going back.
        if (!parseArguments()) {
            onBackPressed();
            return;
        }
        registerRefreshListener();
        createConfirmDialog();

        // 未设置职务时按100处理
        if (friend.getnRole() == 0) {
            friend.setnRole(100);
        }
        // Must come before showNotices and disableFullRoles, which both read the quotas.
        computeQuotas();
        bindFriendInfo();
        showNotices();
        selectCurrentRole();
        disableFullRoles();
    }

    @Override
    public void bindListeners() {
        findView(R.id.iv_top_bar_back).setOnClickListener(this);
        for (CheckBox roleBox : roleBoxes) {
            roleBox.setOnClickListener(this);
        }
        findView(R.id.bt_confirm).setOnClickListener(this);
        findView(R.id.bt_remove).setOnClickListener(this);
        findView(R.id.sdv_avatar).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_top_bar_back:
                onBackPressed();
                break;
            case R.id.sdv_avatar:
                Bundle args1 = new Bundle();
                args1.putSerializable("friend_info", friend);
                // Passes the same friend object under "friend_info" to sub activity 6.
                startSubActivity(6, args1);
                break;
            case R.id.bt_confirm:
                // 更新volunteer角色
                int role = getSelectedRole();
                setVolunteerRole(role);
                break;
            case R.id.cb_director:
                // Each box click checks only that box and unchecks the other three, so at most one
                // role is ever selected.
                checkRoleBox(0);
                break;
            case R.id.cb_commander:
                checkRoleBox(1);
                break;
            case R.id.cb_vice_commander:
                checkRoleBox(2);
                break;
            case R.id.cb_assistant:
                checkRoleBox(3);
                break;
            case R.id.bt_remove:
                // The user's answer goes to the VolunteerPostConfirmListener created in
                // createConfirmDialog; this case then falls through to default, which does
                // nothing.
                confirmDialog.showMessage(hostActivity.getResources().getString(R.string.dialog_is_delete_volunteer, friend.getStrRealName()));
            default:
                break;
        }
    }

    /**
     * Only "friend_info" is required; the list and the count are optional and keep their previous
     * values when missing.
     */
    private boolean parseArguments() {
        if (arguments == null) {
            return false;
        } else {
            if (arguments.containsKey("volunteer_list")) {
                Serializable obj = arguments.getSerializable("volunteer_list");
                if (obj != null) {
                    // The cast is not checked per element, so the list is assumed to hold Friend
                    // objects.
                    volunteers = (List<Friend>)obj;
                }
            }
            if (arguments.containsKey("volunteer_count")) {
                volunteerCount = arguments.getInt("volunteer_count");
            }
            if (arguments.containsKey("friend_info")) {
                Serializable obj = arguments.getSerializable("friend_info");
                if (obj instanceof Friend) {
                    friend = (Friend)obj;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }

    // 计算各个角色的配额数
    private void computeQuotas() {
        directorQuota = volunteerCount < 7 ? 1 : 2;
        commanderQuota = 1;
        viceCommanderQuota = volunteerCount < 8 ? 1 : 2;
    }

    private void bindFriendInfo() {
        updateNameText();
        ImageView genderIcon = (ImageView)findView(R.id.iv_gender);
        // Gender 0 hides the icon, gender 1 shows gender_2, and any other value shows gender_1.
        genderIcon.setVisibility(friend.getnGender() == 0 ? View.INVISIBLE : View.VISIBLE);
        genderIcon.setImageResource(friend.getnGender() == 1 ? R.drawable.gender_2 : R.drawable.gender_1);
        postText.setText(hostActivity.getString(R.string.volunteer_post_edit, Friend.getPostText(hostActivity,
            friend.getnRole())));
        // The avatar is loaded at 45dp converted to pixels for this screen, for both width and
        // height.
        int avatarSize = ImageViewUtils.dpToPx(45.0F, hostActivity.getResources());
        ImageViewUtils.loadImage((SimpleDraweeView)findView(R.id.sdv_avatar), friend.getStrAvatar(), avatarSize, avatarSize);
    }

    /**
     * Does nothing when friend or nameText is null, for example after releaseResources has cleared
     * friend.
     */
    final void updateNameText() {
        if (friend != null && nameText != null) {
            // The shown text comes from PrefsUtil.getRemarkOrDefault, which is given the friend ID
            // and the real name.
            nameText.setText(PrefsUtil.getRemarkOrDefault(friend.getnFriendID(), friend.getStrRealName()));
        }
    }

    // 展示通知文字 (200、400、300 分别为三个职务的角色值)
    private void showNotices() {
        // The three notices are filled only when a volunteer list was passed in; otherwise they
        // keep their layout text.
        if (volunteers != null) {
            findTextView(R.id.tv_director_notice)
                .setText(buildNoticeText(directorQuota, 200));
            findTextView(R.id.tv_commander_notice).setText(
                buildNoticeText(commanderQuota, 400));
            findTextView(R.id.tv_vice_commander_notice).setText(
                buildNoticeText(viceCommanderQuota, 300));
        }
    }

    /**
     * Joins two formatted strings, the quota and the number of listed volunteers already holding
     * the role; for example, quota 2 and one holder of 200 give the numbers 2 and 1.
     */
    private String buildNoticeText(int quota, int role) {
        return hostActivity.getString(R.string.volunteer_set_post_top_notice, String.valueOf(quota))
            + hostActivity.getString(R.string.volunteer_set_post_bottom_notice,
                String.valueOf(countRole(role)));
    }

    /**
     * Counts every entry in the list, including the friend being edited if it is in the list; a
     * null list gives 0.
     */
    private int countRole(int role) {
        int n = 0;
        if (volunteers != null) {
            // This loop variable hides the friend field, so the comparison uses each list entry.
            for (Friend friend : volunteers) {
                if (role == friend.getnRole()) {
                    n++;
                }
            }
        }
        return n;
    }

    private void checkRoleBox(int index) {
        for (int i = 0; i < roleBoxes.length; i++) {
            roleBoxes[i].setChecked(i == index);
        }
    }

    private void selectCurrentRole() {
        int role = friend.getnRole();
        // A role code outside these four leaves every box unchecked.
        switch (role) {
            case 200:
                checkRoleBox(0);
                break;
            case 400:
                checkRoleBox(1);
                break;
            case 300:
                checkRoleBox(2);
                break;
            case 100:
                checkRoleBox(3);
                break;
            default:
                break;
        }
    }

    // 名额已满的职务不可选 (当前职务除外)
    private void disableFullRoles() {
        if (countRole(200) >= directorQuota
            && friend.getnRole() != 200) {
            roleBoxes[0].setEnabled(false);
        }
        if (countRole(400) >= commanderQuota
            && friend.getnRole() != 400) {
            roleBoxes[1].setEnabled(false);
        }
        if (countRole(300) >= viceCommanderQuota
            && friend.getnRole() != 300) {
            roleBoxes[2].setEnabled(false);
        }
    }

    /**
     * The first checked box decides the result; the inner break exits only the switch, and the
     * outer break stops the scan.
     */
    private int getSelectedRole() {
        int role = 0;
        for (int i = 0; i < roleBoxes.length; i++) {
            if (roleBoxes[i].isChecked()) {
                switch (i) {
                    case 0:
                        role = 200;
                        break;
                    case 1:
                        role = 400;
                        break;
                    case 2:
                        role = 300;
                        break;
                    case 3:
                        role = 100;
                        break;
                    default:
                        break;
                }
                break;
            }
        }
        return role;
    }

    private void setVolunteerRole(int role) {
        // Built on the first call with that call's role and reused by every later call.
        if (setRoleCallback == null) {
            setRoleCallback = new SetVolunteerPostResultCallback(this, role);
        }
        // A previous role request still running is cancelled, so only one is active at a time.
        if (setRoleTask != null) {
            setRoleTask.cancel();
        }
        loadingDialog.show();
        TreeMap<String, String> params = new TreeMap<String, String>();
        // The request is keyed by the friend's team ID, not the friend ID.
        params.put("nTeamID", String.valueOf(friend.getnTeamID()));
        params.put("nRole", String.valueOf(role));
        setRoleTask =
            new HttpTask(hostActivity).setParams(params).setPath("Team/setteamrole")
                .setRequestType(HttpTask.RequestType.ENCRYPT);
        setRoleTask.setListener(setRoleCallback);
        setRoleTask.execute();
    }

    /**
     * Called from outside this class as well, so it is package-visible; it sends only the friend
     * ID and reuses one callback across calls.
     */
    final void deleteTeam() {
        if (deleteTeamCallback == null) {
            deleteTeamCallback = new RemoveVolunteerResultCallback(this);
        }
        if (deleteTeamTask != null) {
            deleteTeamTask.cancel();
        }
        loadingDialog.show();
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put("nFriendID", String.valueOf(friend.getnFriendID()));
        deleteTeamTask =
            new HttpTask(hostActivity).setParams(params).setPath("Team/delteam")
                .setRequestType(HttpTask.RequestType.ENCRYPT);
        deleteTeamTask.setListener(deleteTeamCallback);
        deleteTeamTask.execute();
    }

    private void createConfirmDialog() {
        VolunteerPostConfirmListener confirmListener = new VolunteerPostConfirmListener(this);
        confirmDialog = new ConfirmDialog(hostActivity, confirmListener);
    }

    /**
     * The listener gets this fragment and stays in QueueRegistry until releaseResources
     * unregisters it.
     */
    private void registerRefreshListener() {
        refreshListener = new SetVolunteerPostFriendListener(this);
        QueueRegistry.getInstance().register(refreshListener);
    }

    @Override
    public void releaseResources() {
        // Unregistering comes first, so that queued events no longer reach the fragment after the
        // fields below are cleared.
        QueueRegistry.getInstance().unregister(refreshListener);
        refreshListener = null;

        postText = null;
        loadingDialog = null;
        confirmDialog = null;
        friend = null;
        volunteers = null;
        if (setRoleTask != null) {
            setRoleTask.cancel();
        }
        setRoleTask = null;
        if (deleteTeamTask != null) {
            deleteTeamTask.cancel();
        }
        deleteTeamTask = null;

        setRoleCallback = null;
        deleteTeamCallback = null;
    }

}
