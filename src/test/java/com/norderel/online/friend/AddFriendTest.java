/*
 * Drives one user's friend flow end to end under Robolectric. From a stranger's page it sends a
 * friend request with an edited message and checks the row the backend store then holds. It then
 * accepts a request seeded before login, through the new-friend list, and opens the chat with that
 * person. Each click is followed by settle or next, so requests and started pages finish before
 * the assertions read views or store rows.
 */
package com.norderel.online.friend;

import android.widget.EditText;

import com.norderel.online.R;
import com.norderel.online.TestBed;
import com.norderel.online.model.Friend;
import com.norderel.online.rongim.activity.ConversionActivity;
import com.norderel.online.ui.friend.FriendDetailFragment;
import com.norderel.online.ui.main.MainActivity;
import com.norderel.online.ui.main.SubActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Map;

import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * On a person's page (F6): ask a stranger to be friends with a message (F4), accept someone who
 * asked (from the new-friend list), then chat with them.
 */
@RunWith(RobolectricTestRunner.class)
public class AddFriendTest {

    @Test
    public void askWithMessageAcceptAndChat() throws Exception {
        Friends f = new Friends();
        Store.User b = f.user("13800000002", "李四");
        Store.User d = f.user("13800000004", "赵六");
        // The request from 李四 to me is stored before login, so it is already pending when the
        // new-friend list loads.
        f.ask(b, f.me, "我是李四");
        MainActivity main = f.login(f.me);

        Friend stranger = new Friend();
        stranger.setnFriendID(d.id);
        FriendDetailFragment.start(main, stranger);
        SubActivity page = f.bed.next(SubActivity.class);
        assertEquals("加为好友", TestBed.text(page, R.id.bt_contact));
        SubActivity verify = f.bed.open(page.findViewById(R.id.bt_contact));
        EditText message = (EditText) verify.findViewById(R.id.et_message);
        // The verify page prefills the message with the logged-in user's name; overwriting it
        // shows that the typed text, not the default, reaches the store.
        assertEquals("我是张三", message.getText().toString());
        message.setText("我是你的同学张三");
        verify.findViewById(R.id.bt_confirm).performClick();
        f.bed.settle();
        assertEquals("好友申请已发送，请等待对方验证", ShadowToast.getTextOfLatestToast());
        // 赵六 has only this one request addressed to him, so row 0 is the one just sent; nResult 0
        // is the same pending value Friends.ask writes.
        Map<String, Object> request = f.bed.backend.store.rows("friendrequest", "nFriendID", d.id).get(0);
        assertEquals(Arrays.asList((Object) f.me.id, "我是你的同学张三", 0),
                Arrays.asList(request.get("nUserID"), request.get("strMessage"), request.get("nResult")));

        SubActivity newFriends = f.bed.open(f.messageTab(main).findViewById(R.id.ll_friend_new));
        f.clickRow(newFriends.getWindow().getDecorView(), R.id.lv, 0, false);
        SubActivity asker = f.bed.next(SubActivity.class);
        // Opening 李四's request shows his page with the accept label on bt_contact instead of the
        // add label.
        assertEquals("通过验证", TestBed.text(asker, R.id.bt_contact));
        asker.findViewById(R.id.bt_contact).performClick();
        f.bed.settle();
        // Accepting writes the friendship to the store, and the same page's button switches to the
        // send-message label without being reopened.
        assertTrue(f.bed.backend.store.areFriends(f.me.id, b.id));
        assertEquals("发消息", TestBed.text(asker, R.id.bt_contact));
        asker.findViewById(R.id.bt_contact).performClick();
        ConversionActivity chat = f.chat();
        assertEquals("李四", TestBed.text(chat, R.id.tv_top_bar_title));
        // In a private chat the one-person icon opens that person's page, checked here by the name
        // it shows.
        chat.findViewById(R.id.onepersonimage).performClick();
        f.bed.settle();
        assertEquals("李四", TestBed.text(f.bed.next(SubActivity.class), R.id.tv_user_name));
    }
}
