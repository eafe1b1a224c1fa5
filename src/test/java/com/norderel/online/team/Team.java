package com.norderel.online.team;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;

import com.norderel.online.R;
import com.norderel.online.TestBed;
import com.norderel.online.model.Dream;
import com.norderel.online.ui.dream.DreamBagDetailFragment;
import com.norderel.online.ui.main.MainActivity;
import com.norderel.online.ui.main.SubActivity;

import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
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

    /**
     * The app started and the user logged in; waits out MainActivity's start-up timer (its
     * version check shows a dialog and a toast about 4 s after the start).
     */
    MainActivity login(Store.User user) throws InterruptedException {
        MainActivity main = bed.loggedIn(user, "secret1");
        long started = System.currentTimeMillis();
        while (System.currentTimeMillis() - started < 5000) {
            Thread.sleep(100);
            bed.settle();
        }
        return main;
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
        SubActivity partners = open(detail(main), R.id.ll_join_num);
        partners.findViewById(R.id.tv_add_volunteer).performClick();
        choosePartnerTypes(boxes);
        return partners;
    }

    /** From the detail's volunteer group, the logged-in user applies for a post (row of the post list). */
    SubActivity applyAsVolunteer(MainActivity main, int post) {
        SubActivity posts = open(open(detail(main), R.id.ll_volunteer_group_num), R.id.tv_add_volunteer);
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

    /** Clicks a view of a page and follows to the page it opens. */
    SubActivity open(Activity page, int viewId) {
        return open(page.getWindow().getDecorView(), viewId);
    }

    SubActivity open(View view, int viewId) {
        view.findViewById(viewId).performClick();
        bed.settle();
        return bed.next(SubActivity.class);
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

    static <T> List<T> listOf(T... items) {
        return new ArrayList<>(Arrays.asList(items));
    }
}
