/*
 * Two users each apply to the owner's dream, as a partner with boxes 0 and 2 and as a volunteer
 * for post row 3. The owner then answers the requests from the Message tab's new-requests list,
 * which lists the newest first. The second user's two requests are refused by long press, and the
 * first user's two are accepted. The test then checks the stored statuses and the rows left in the
 * team table. It also checks that only the first user appears in the request list, the volunteer
 * list, the partner list and the partner chat's member list.
 */
package com.norderel.online.team;

import android.widget.AdapterView;

import com.norderel.online.R;
import com.norderel.online.TestBed;
import com.norderel.online.rongim.activity.ConversionActivity;
import com.norderel.online.ui.main.MainActivity;
import com.norderel.online.ui.main.SubActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import standin.Store;

import static org.junit.Assert.assertEquals;

/** The owner answers partner and volunteer requests; the accepted ones show in the owner's lists. */
@RunWith(RobolectricTestRunner.class)
public class VerifyRequestsTest {

    @Test
    public void ownerAcceptsAndRefusesPartnersAndVolunteers() throws Exception {
        Team team = new Team();
        Store.User li = team.user("13800000002", "李四");
        Store.User wang = team.user("13800000003", "王五");
        for (Store.User user : new Store.User[]{li, wang}) {
            MainActivity main = team.login(user);
            team.applyAsPartner(main, 0, 2);
            team.applyAsVolunteer(main, 3);
        }
        MainActivity main = team.messageTab(team.login(team.owner));
        SubActivity requests = team.bed.open(main.findViewById(R.id.ll_friend_new));
        // The second user applied last, so that user's two requests come first; for each user the
        // volunteer request is listed before the partner request.
        assertEquals(Arrays.asList("王五", "王五", "李四", "李四"), TestBed.column(requests, R.id.lv, R.id.tv_name));
        // Post row 3 gives the assistant message, and types 1 and 3 are shown as the two resources
        // named in the partner message.
        assertEquals(Arrays.asList("我想加入您的义工团，担任助理", "申请成为《乡村书屋》的合伙人，提供：资金、技术"),
                TestBed.column(requests, R.id.lv, R.id.tv_msg).subList(0, 2));

        // 王五's requests are the newest: refused by a long press, then 李四's accepted
        AdapterView<?> list = (AdapterView<?>) requests.findViewById(R.id.lv);
        for (int i = 0; i < 2; i++) {
            // Each pass long-presses whatever row is at position 0 when it runs and confirms in
            // the dialog. The settle lets that refusal finish before the next pass starts.
            list.getOnItemLongClickListener().onItemLongClick(list, TestBed.row(requests, R.id.lv, 0), 0, 0);
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
            team.bed.settle();
        }
        for (int i = 1; i <= 2; i++) {
            // Accepts the rows at positions 1 and 2 as the list stands after the refusals.
            TestBed.row(requests, R.id.lv, i).findViewById(R.id.bt_accept).performClick();
            team.bed.settle();
        }
        // Partner rows are in application order: the first user's request is accepted (1) and the
        // second user's is refused (3).
        assertEquals(1, team.rows("partner").get(0).get("nStatus")); // 李四's
        assertEquals(3, team.rows("partner").get(1).get("nStatus"));
        // Only the accepted volunteer request is left in the team table; the refused one is gone.
        assertEquals(1, team.rows("team").size());
        assertEquals(li.id, team.rows("team").get(0).get("nUserID"));
        // Reopened, the request list keeps only the first user's two requests, both marked as
        // accepted.
        requests = team.bed.open(main.findViewById(R.id.ll_friend_new));
        assertEquals(Arrays.asList("李四", "李四"), TestBed.column(requests, R.id.lv, R.id.tv_name));
        assertEquals(Arrays.asList("已同意", "已同意"), TestBed.column(requests, R.id.lv, R.id.tv_accepted));

        SubActivity volunteers = team.bed.open(main.findViewById(R.id.ll_volunteer_group));
        assertEquals(Arrays.asList("李四"), TestBed.column(volunteers, R.id.lv, R.id.tv_name));
        assertEquals(Arrays.asList("助理"), TestBed.column(volunteers, R.id.lv, R.id.tv_post));
        SubActivity partners = team.bed.open(main.findViewById(R.id.joinlinear));
        assertEquals(Arrays.asList("李四"), TestBed.column(partners, R.id.lv, R.id.tv_name));
        assertEquals(Arrays.asList("提供： 资金、技术"), TestBed.column(partners, R.id.lv, R.id.tv_post));
        // Goes from the group page to the owner's partner chat, and from there to its member list.
        team.bed.open(main.findViewById(R.id.ll_group)).findViewById(R.id.ll_my_group).performClick(); // my partners' chat
        team.bed.settle();
        partners = team.bed.open(team.bed.next(ConversionActivity.class).findViewById(R.id.morepersonimage));
        assertEquals(Arrays.asList("李四"), TestBed.column(partners, R.id.lv, R.id.tv_name));
    }
}
