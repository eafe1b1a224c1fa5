/*
 * Builds a person, 李四, with five dreams of his own and ties him to one dream of 王五 by a follow, a
 * reward, a team place and a diary. It then opens his page from my address book and checks the
 * header counts, each dream grid and the pages those sections open. It ends by following that
 * dream from its own page and checking that the follow count on the still-open detail grid goes
 * from 1 to 2. Rows go straight into the backend store, so the pages read them through the app's
 * own requests.
 */
package com.norderel.online.friend;

import android.view.View;
import android.widget.ListView;

import com.norderel.online.R;
import com.norderel.online.TestBed;
import com.norderel.online.ui.main.MainActivity;
import com.norderel.online.ui.main.SubActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A person's page (F6) from the address book: profile and counts, the four dream sections, all his
 * dreams (F27), his friends (F28), his base info (F30), his diaries (F29); a dream followed on its
 * page counts in the sections.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendDetailTest {

    @Test
    public void sectionsAndThePagesTheyOpen() throws Exception {
        Friends f = new Friends();
        Store.User b = f.user("13800000002", "李四");
        Store.User c = f.user("13800000003", "王五");
        f.bed.befriend(f.me, b);
        f.bed.befriend(b, c);
        b.profile.put("strPersonalNote", "天天向上");
        b.profile.put("strSchool", "北京大学");
        for (int i = 1; i <= 5; i++) {
            // Five dreams, created in order, let the page show only the newest four while the full
            // list counts all five.
            f.dream(b, "梦想" + i);
        }
        // One row in each of dream_follow, reward, team and diary links 李四 to this single dream,
        // so each of the three grids lists it once and the diary count is 1.
        Object their = f.dream(c, "王五的书屋").get("nDreamID");
        f.bed.backend.store.insert("dream_follow", "nID", "nDreamID", their, "nUserID", b.id, "nCreateTime", 1);
        f.bed.backend.store.insert("reward", "nRewardID", "nDreamID", their, "nUserID", b.id, "strMoney", "5.00");
        f.bed.backend.store.insert("team", "nTeamID", "nDreamID", their, "nUserID", b.id, "nRole", 100, "nStatus", 1);
        f.bed.backend.store.insert("diary", "nDiaryid", "nUserID", b.id, "nDreamID", their, "strGain", "今天很好",
                "nCreateTime", 1, "imageList", new ArrayList<>());
        MainActivity main = f.login(f.me);
        SubActivity book = f.bed.open(f.messageTab(main).findViewById(R.id.ll_friend));
        f.clickRow(book.getWindow().getDecorView(), R.id.lv_contacts, 0, false);
        SubActivity detail = f.bed.next(SubActivity.class);

        // Expected header: 5 own dreams, 1 diary, 2 in his circle (me and 王五), and the
        // send-message label, since we are friends.
        assertEquals(Arrays.asList("李四", "天天向上", "5", "1", "2", "发消息"), Arrays.asList(TestBed.text(detail, R.id.tv_user_name),
                TestBed.text(detail, R.id.tv_explain_detail), TestBed.text(detail, R.id.tv_dream), TestBed.text(detail, R.id.tv_daily),
                TestBed.text(detail, R.id.tv_circle), TestBed.text(detail, R.id.bt_contact)));
        // 梦想1 is left out of the four shown, newest first, and the link to the full list stays
        // visible.
        assertEquals(Arrays.asList("梦想5", "梦想4", "梦想3", "梦想2"), TestBed.column(detail, R.id.gv_he_dream, R.id.tv_title));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_he_dream_go).getVisibility());
        for (int grid : new int[]{R.id.gv_he_attention_dream, R.id.gv_he_support_dream, R.id.gv_he_participate_dream}) {
            assertEquals(Collections.singletonList("王五的书屋"), TestBed.column(detail, grid, R.id.tv_title));
        }
        SubActivity all = f.bed.open(detail.findViewById(R.id.rl_he_dream));
        assertEquals("他的梦想", TestBed.text(all, R.id.tv_top_bar_title));
        assertEquals(5, TestBed.column(all, R.id.gv, R.id.tv_title).size());
        // His friends page lists both people he was befriended with, me (张三) and 王五.
        assertEquals(Arrays.asList("张三", "王五"), TestBed.column(f.bed.open(detail.findViewById(R.id.ll_circle)), R.id.lv, R.id.title));
        SubActivity base = f.bed.open(detail.findViewById(R.id.iv_edit_user_info));
        assertEquals(Arrays.asList("李四", "北京大学"), Arrays.asList(TestBed.text(base, R.id.tv_real_name_detail), TestBed.text(base, R.id.tv_school_detail)));
        // The test does not fix the registration date, so only its shape and suffix are matched.
        assertTrue(TestBed.text(base, R.id.tv_reg_time).matches("20\\d\\d-\\d+-\\d+注册"));
        SubActivity diaries = f.bed.open(detail.findViewById(R.id.ll_daily));
        assertEquals(Arrays.asList("他的日记", 1), Arrays.asList(TestBed.text(diaries, R.id.tv_top_bar_title),
                ((ListView) diaries.findViewById(R.id.lv)).getAdapter().getCount()));

        // The one stored follow gives 1; following the dream as me adds a second, and after settle
        // the grid on the earlier page shows 2.
        assertEquals("1人关注", TestBed.text(TestBed.row(detail.getWindow().getDecorView(), R.id.gv_he_attention_dream, 0), R.id.tv_attention));
        f.clickRow(detail.getWindow().getDecorView(), R.id.gv_he_attention_dream, 0, false);
        f.bed.next(SubActivity.class).findViewById(R.id.ll_attention).performClick();
        f.bed.settle();
        assertEquals("2人关注", TestBed.text(TestBed.row(detail.getWindow().getDecorView(), R.id.gv_he_attention_dream, 0), R.id.tv_attention));
    }
}
