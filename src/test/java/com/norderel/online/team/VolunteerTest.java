/*
 * Covers a dream's volunteer group through the Team helper. Applying shows each post with its
 * limit and blocks a post whose limit is reached. The application is stored as a pending team row
 * with a message that names the post. A user with no real name, or the dream's owner, only gets a
 * refusal toast, and no screen opens. The owner can change a member's post and remove a member.
 * Each change is written to the team table and shown in the open group list.
 */
package com.norderel.online.team;

import android.app.Application;

import com.norderel.online.R;
import com.norderel.online.TestBed;
import com.norderel.online.ui.main.SubActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Map;

import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** A dream's volunteer group: applying for a post within its places, and the owner's posts. */
@RunWith(RobolectricTestRunner.class)
public class VolunteerTest {

    @Test
    public void applyForAPostOfTheVolunteerGroup() throws Exception {
        Team team = new Team();
        team.dream.put("nVolunteerCount", 8);
        // Role 400 is shown as the head post (see 532), which is limited to 1 person, so the head
        // row reads full and its button is disabled (505, 506).
        team.member(team.user("13800000003", "王五"), 400);
        // Row 3 is the assistant post, which has no limit.
        SubActivity posts = team.applyAsVolunteer(team.login(team.user("13800000002", "李四")), 3);

        assertEquals(Arrays.asList("义工组团长(限1人)", "义工组副团长(限2人)", "义工组主管(限2人)", "义工组助理(不限人数)"),
                TestBed.column(posts, R.id.lv_post, R.id.tv_post_name));
        assertEquals(Arrays.asList("已满", "申请", "申请", "申请"), TestBed.column(posts, R.id.lv_post, R.id.bt_apply));
        assertFalse(TestBed.row(posts, R.id.lv_post, 0).findViewById(R.id.bt_apply).isEnabled());
        assertEquals("申请已发送，请等待对方同意", ShadowToast.getTextOfLatestToast());
        // Row 0 is the member added at 500, and row 1 is the new request: status 0, with a message
        // naming the assistant post.
        Map<String, Object> request = team.rows("team").get(1);
        assertEquals("我想加入您的义工团，担任助理", request.get("strMessage"));
        assertEquals(0, request.get("nStatus"));
    }

    @Test
    public void noApplyingToOnesOwnDreamOrWithoutARealName() throws Exception {
        Team team = new Team();
        // The empty real name leaves this user's profile unfinished, and the owner cannot join
        // their own dream's group; each gets the matching refusal below.
        Store.User[] users = {team.user("13800000002", ""), team.owner};
        String[] refusals = {"请先完善个人信息", "不能加入自己梦想的义工团"};
        for (int i = 0; i < users.length; i++) {
            SubActivity group = team.bed.open(team.detail(team.login(users[i])).findViewById(R.id.ll_volunteer_group_num));
            group.findViewById(R.id.tv_add_volunteer).performClick();
            assertEquals(refusals[i], ShadowToast.getTextOfLatestToast());
            // After a refusal, no activity has been started.
            assertNull(shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity());
        }
    }

    @Test
    public void ownerSetsAndRemovesAVolunteersPost() throws Exception {
        Team team = new Team();
        // Roles 100 and 400 are shown as assistant and head; the list shows the assistant first.
        team.member(team.user("13800000002", "李四"), 100);
        team.member(team.user("13800000003", "王五"), 400);
        SubActivity group = team.bed.open(team.messageTab(team.login(team.owner)).findViewById(R.id.ll_volunteer_group));
        assertEquals(Arrays.asList("助理", "团长"), TestBed.column(group, R.id.lv, R.id.tv_post));

        SubActivity post = team.bed.open(TestBed.row(group, R.id.lv, 0).findViewById(R.id.tv_edit));
        assertEquals("当前职务：助理", TestBed.text(post, R.id.tv_post));
        assertFalse(post.findViewById(R.id.cb_commander).isEnabled());
        // Choosing director stores role 200, and the open list shows the new post without being
        // reopened.
        post.findViewById(R.id.cb_director).performClick();
        post.findViewById(R.id.bt_confirm).performClick();
        team.bed.settle();
        assertEquals("职务设置成功", ShadowToast.getTextOfLatestToast());
        assertEquals(200, team.rows("team").get(0).get("nRole"));
        assertEquals(Arrays.asList("主管", "团长"), TestBed.column(group, R.id.lv, R.id.tv_post));

        post = team.bed.open(TestBed.row(group, R.id.lv, 0).findViewById(R.id.tv_edit));
        // Removing asks for confirmation; after "yes" the member's team row is deleted, leaving
        // only the other member.
        post.findViewById(R.id.bt_remove).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
        team.bed.settle();
        assertEquals("已移出义工团", ShadowToast.getTextOfLatestToast());
        assertEquals(1, team.rows("team").size());
        assertEquals(Arrays.asList("王五"), TestBed.column(group, R.id.lv, R.id.tv_name));
    }
}
