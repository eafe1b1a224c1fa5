/*
 * Builds my groups out of dreams: my own dream gives me a partner group and a volunteer team, and
 * joinGroups puts me in 李四's team and 王五's partner group by inserting team and partner rows. The
 * first test checks that the groups page lists each kind, and that each group chat shows only the
 * "more" icon, which opens the member page for its kind. It then checks that a message published
 * to 李四's team appears in the message tab with an unread count. The second test publishes to both
 * kinds before any chat is opened and expects both messages in the tab.
 */
package com.norderel.online.friend;

import android.view.View;
import android.widget.ListView;

import com.norderel.online.R;
import com.norderel.online.TestBed;
import com.norderel.online.rongim.activity.ConversionActivity;
import com.norderel.online.rongim.connect.RongConnector;
import com.norderel.online.ui.main.MainActivity;
import com.norderel.online.ui.main.SubActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;
import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * My groups (F37): my own partner group and volunteer team, the teams and partner groups I joined;
 * each opens its group chat, whose title and "more" fit the kind; a group's message then shows
 * in the message tab.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupTest {

    /** Me a volunteer in the team of the dream of teamOwner and a partner of the dream of partnerOwner. */
    private static void joinGroups(Friends f, Store.User teamOwner, Store.User partnerOwner) {
        // f.dream also stores each dream as its owner's nDreamID, which the group chat ids
        // published below are built from.
        Object team = f.dream(teamOwner, teamOwner.name() + "的梦").get("nDreamID");
        Object partner = f.dream(partnerOwner, partnerOwner.name() + "的梦").get("nDreamID");
        f.bed.backend.store.insert("team", "nTeamID", "nDreamID", team, "nUserID", f.me.id, "nRole", 100, "nStatus", 1);
        f.bed.backend.store.insert("partner", "nPartnerID", "nDreamID", partner, "nUserID", f.me.id, "nStatus", 1);
    }

    @Test
    public void groupsOpenTheirChats() throws Exception {
        Friends f = new Friends();
        Store.User b = f.user("13800000002", "李四");
        Store.User c = f.user("13800000003", "王五");
        // My own dream is what puts my own partner group and volunteer team at the top of the
        // groups page.
        f.dream(f.me, "张三的梦");
        joinGroups(f, b, c);
        MainActivity main = f.login(f.me);
        View tab = f.messageTab(main);
        SubActivity groups = f.bed.open(tab.findViewById(R.id.ll_group));
        assertEquals(Arrays.asList("张三的合伙人群", "张三的义工群"), Arrays.asList(TestBed.text(groups, R.id.title_group),
                TestBed.text(groups, R.id.tv_title_team)));
        assertEquals(Collections.singletonList("李四的义工群"), TestBed.column(groups, R.id.lv_team, R.id.title));
        assertEquals(Collections.singletonList("王五的合伙人群"), TestBed.column(groups, R.id.lv_group, R.id.title));

        f.clickRow(groups.getWindow().getDecorView(), R.id.lv_team, 0, false);
        ConversionActivity chat = f.chat();
        assertEquals("李四的义工群", TestBed.text(chat, R.id.tv_top_bar_title));
        // A group chat hides the one-person icon and shows the more icon; the page that more opens
        // depends on the kind of group.
        assertEquals(Arrays.asList(View.GONE, View.VISIBLE), Arrays.asList(chat.findViewById(R.id.onepersonimage).getVisibility(),
                chat.findViewById(R.id.morepersonimage).getVisibility()));
        assertEquals("义工组", TestBed.text(f.bed.open(chat.findViewById(R.id.morepersonimage)), R.id.tv_top_bar_title));
        f.close(chat);
        f.clickRow(groups.getWindow().getDecorView(), R.id.lv_group, 0, false);
        chat = f.chat();
        assertEquals("王五的合伙人群", TestBed.text(chat, R.id.tv_top_bar_title));
        assertEquals("合伙人", TestBed.text(f.bed.open(chat.findViewById(R.id.morepersonimage)), R.id.tv_top_bar_title));
        f.close(chat);

        // The team chat id is the owner's id, then "group", then the dream id; partner chats use
        // "partner" instead, as the second test shows.
        RongIMClient.publish(String.valueOf(b.id), Conversation.ConversationType.GROUP, b.id + "group" + b.profile.get("nDreamID"),
                new TextMessage("大家好"));
        f.close(groups);
        f.resume(main);
        final ListView conversations = (ListView) tab.findViewById(R.id.lv);
        // The service row and the two group chats opened above make three rows.
        f.bed.until(() -> conversations.getAdapter().getCount() == 3);
        // The row is found by name because its position is not fixed; the tab titles the team
        // 李四的义工团群, not 李四的义工群 as the groups page does.
        int row = TestBed.column(tab, R.id.lv, R.id.tv_name).indexOf("李四的义工团群");
        assertEquals(Arrays.asList("大家好", "1"), Arrays.asList(TestBed.text(TestBed.row(tab, R.id.lv, row), R.id.tv_detail),
                TestBed.text(TestBed.row(tab, R.id.lv, row), R.id.tv_num)));
    }

    @Test
    public void bothKindsOfGroupGetMessagesBeforeTheirChatsAreOpened() throws Exception {
        Friends f = new Friends();
        Store.User b = f.user("13800000002", "李四");
        Store.User c = f.user("13800000003", "王五");
        joinGroups(f, b, c);
        MainActivity main = f.login(f.me);
        View tab = f.messageTab(main);
        // Both messages are published only after the IM connection is up, while neither group chat
        // has been opened yet.
        f.bed.until(() -> RongConnector.connected);
        f.bed.settle();

        RongIMClient.publish(String.valueOf(b.id), Conversation.ConversationType.GROUP, b.id + "group" + b.profile.get("nDreamID"),
                new TextMessage("义工们好"));
        RongIMClient.publish(String.valueOf(c.id), Conversation.ConversationType.GROUP, c.id + "partner" + c.profile.get("nDreamID"),
                new TextMessage("合伙人们好"));
        f.resume(main);
        final ListView conversations = (ListView) tab.findViewById(R.id.lv);
        // Again three rows: the service row and one for each group that received a message.
        f.bed.until(() -> conversations.getAdapter().getCount() == 3);
        assertTrue(TestBed.column(tab, R.id.lv, R.id.tv_detail).containsAll(Arrays.asList("义工们好", "合伙人们好")));
    }
}
