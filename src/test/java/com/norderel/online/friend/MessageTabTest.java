/*
 * Has two users send me private messages through the IM client. It then checks that the message
 * tab lists the service row first and each sender's conversation with its last message, unread
 * count and avatar thumbnail. It also checks that the search filter narrows and restores the list,
 * and that deleting a conversation removes it both from the list and from the IM client. send is
 * shared with the chat and remark tests.
 */
package com.norderel.online.friend;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.norderel.online.R;
import com.norderel.online.TestBed;
import com.norderel.online.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;
import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The message tab: the IM conversations with names, pictures and unread counts, the service row, delete, filter. */
@RunWith(RobolectricTestRunner.class)
public class MessageTabTest {

    @Test
    public void conversationsServiceRowDeleteAndFilter() throws Exception {
        Friends f = new Friends();
        Store.User b = f.user("13800000002", "李四");
        Store.User c = f.user("13800000003", "王五");
        // The avatar is a file on the backend; the row is expected to request it with "_small"
        // appended.
        b.profile.put("strAvatar", f.bed.backend.baseUrl + "files/li.jpg");
        MainActivity main = f.login(f.me);
        send(b, f.me, "你好");
        send(b, f.me, "在吗");
        send(c, f.me, "早上好");
        final View tab = f.messageTab(main);
        final ListView list = (ListView) tab.findViewById(R.id.lv);
        // The list fills asynchronously, so until waits for 3 rows: the service row plus one for
        // each sender.
        f.bed.until(() -> list.getAdapter().getCount() == 3);

        assertEquals("示例客服", TestBed.text(TestBed.row(tab, R.id.lv, 0), R.id.tv_name));
        int li = TestBed.column(tab, R.id.lv, R.id.tv_name).indexOf("李四");
        View row = TestBed.row(tab, R.id.lv, li);
        // 李四 sent two messages, so his row shows the later one and an unread count of 2.
        assertEquals(Arrays.asList("在吗", "2"), Arrays.asList(TestBed.text(row, R.id.tv_detail), TestBed.text(row, R.id.tv_num)));
        assertEquals(f.bed.backend.baseUrl + "files/li.jpg_small", Friends.picture(row.findViewById(R.id.sdv_surface)));

        ((EditText) tab.findViewById(R.id.et_search)).setText("李");
        assertEquals(Arrays.asList("李四"), TestBed.column(tab, R.id.lv, R.id.tv_name));
        tab.findViewById(R.id.ivClearText).performClick();
        assertEquals(3, list.getAdapter().getCount());

        // The service row is 0, so li is 1 or 2 and 3 - li is the other sender's row, 王五's, which
        // the long-click deletes.
        f.clickRow(tab, R.id.lv, 3 - li, true);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
        assertEquals(Arrays.asList("示例客服", "李四"), TestBed.column(tab, R.id.lv, R.id.tv_name));
        assertNull(RongIMClient.getInstance().getConversation(Conversation.ConversationType.PRIVATE, String.valueOf(c.id)));
    }

    /** A message from one user to another, through the IM server stand-in. */
    static void send(Store.User from, Store.User to, String text) {
        // The sender's id is the publisher, and the receiver's id is the target of the private
        // conversation.
        RongIMClient.publish(String.valueOf(from.id), Conversation.ConversationType.PRIVATE, String.valueOf(to.id),
                new TextMessage(text));
    }
}
