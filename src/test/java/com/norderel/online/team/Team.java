package com.norderel.online.team;

import android.app.Dialog;
import android.widget.CheckBox;

import com.norderel.online.R;
import com.norderel.online.TestBed;
import com.norderel.online.model.Dream;
import com.norderel.online.ui.dream.DreamBagDetailFragment;
import com.norderel.online.ui.main.MainActivity;
import com.norderel.online.ui.main.SubActivity;

import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import standin.DreamApi;
import standin.Store;

/**
 * What the partner and volunteer tests share: an owner whose dream the stand-in holds, other
 * users, the dream's detail page, rows of the pages' lists and the stand-in's tables.
 */
class Team {
    final TestBed bed;
    final Store.User owner;
    final Map<String, Object> dream;

    /** The owner 张三 and a dream of theirs wanting 6 volunteers, as publishing leaves them. */
    Team() throws IOException {
        bed = TestBed.start();
        owner = user("13800000001", "张三");
        dream = bed.backend.module(DreamApi.class).newDream(owner, "乡村书屋", 2, 6);
    }

    int dreamId() {
        return (Integer) dream.get("nDreamID");
    }

    /** A registered user; an empty real name leaves the profile unfinished. */
    Store.User user(String mobile, String realName) {
        Store.User user = bed.user(mobile, "secret1");
        user.profile.put("strRealName", realName);
        return user;
    }

    /** The app started (its start-up timer run out) and the user logged in. */
    MainActivity login(Store.User user) {
        return bed.loggedIn(user, "secret1");
    }

    /** The dream's detail page, opened as the dream lists open it. */
    SubActivity detail(MainActivity main) {
        Dream item = new Dream();
        item.setnDreamID(dreamId());
        item.setnUserID(owner.id);
        item.setStrDreamName("乡村书屋");
        DreamBagDetailFragment.start(main, item);
        return bed.next(SubActivity.class);
    }

    /** A volunteer of the dream with a post, as the owner's acceptance and post setting leave it. */
    void member(Store.User user, int role) {
        bed.backend.store.insert("team", "nTeamID", "nDreamID", dreamId(), "nUserID", user.id, "nRole", role,
                "nStatus", 1, "strMessage", "", "nListed", 0, "nCreateTime", 0);
    }

    /** From the detail's partner list, the logged-in user asks to be a partner. */
    SubActivity applyAsPartner(MainActivity main, int... boxes) {
        SubActivity partners = bed.open(detail(main).findViewById(R.id.ll_join_num));
        partners.findViewById(R.id.tv_add_volunteer).performClick();
        choosePartnerTypes(boxes);
        return partners;
    }

    /** From the detail's volunteer group, the logged-in user applies for a post (row of the post list). */
    SubActivity applyAsVolunteer(MainActivity main, int post) {
        SubActivity group = bed.open(detail(main).findViewById(R.id.ll_volunteer_group_num));
        SubActivity posts = bed.open(group.findViewById(R.id.tv_add_volunteer));
        TestBed.row(posts, R.id.lv_post, post).findViewById(R.id.bt_apply).performClick();
        bed.settle();
        return posts;
    }

    /** The Message tab of the app. */
    MainActivity messageTab(MainActivity main) {
        main.findViewById(R.id.rl_bottom_bar_friend).performClick();
        bed.settle();
        return main;
    }

    /** The partner-type dialog: the boxes at these positions (0 = first) checked, then "确定". */
    void choosePartnerTypes(int... boxes) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        int[] ids = {R.id.checkBoxjj, R.id.checkBox2rl, R.id.checkBox3js, R.id.checkBox4pp, R.id.checkBox5cd,
                R.id.checkBox6gd, R.id.checkBox6qt};
        for (int box : boxes) {
            ((CheckBox) dialog.findViewById(ids[box])).setChecked(true);
        }
        dialog.findViewById(R.id.joinbutton).performClick();
        bed.settle();
    }

    /** The rows of a shared table of the stand-in about this dream. */
    List<Map<String, Object>> rows(String table) {
        return bed.backend.store.rows(table, "nDreamID", dreamId());
    }
}
