/*
 * Checks the chats the app starts itself and where they show up afterwards. With 李四 already a
 * friend, the first message-tab row opens the service chat with neither the person nor the group
 * icon. 李四's page opens a private chat, and once the pages close and the main screen resumes, that
 * chat appears as a second row in the tab. A message from 李四 must then raise a notification whose
 * tap intent, handed back to the running MainActivity, leaves the MessageFragment visible.
 */
package com.norderel.online.friend;

import android.app.Instrumentation;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.norderel.online.R;
import com.norderel.online.TestBed;
import com.norderel.online.model.Friend;
import com.norderel.online.rongim.activity.ConversionActivity;
import com.norderel.online.ui.friend.FriendDetailFragment;
import com.norderel.online.ui.friend.MessageFragment;
import com.norderel.online.ui.main.MainActivity;
import com.norderel.online.ui.main.SubActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Chats the app opens itself: customer service from the message tab (no buttons), a private chat
 * from a friend's page, which then stands in the message tab; a message received raises the
 * notification whose tap opens the message tab.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    @Test
    public void serviceAndPrivateChatsAndTheNotification() throws Exception {
        Friends f = new Friends();
        Store.User b = f.user("13800000002", "李四");
        f.bed.befriend(f.me, b);
        MainActivity main = f.login(f.me);
        View tab = f.messageTab(main);
        // No other conversation exists yet, so position 0 is the service row.
        f.clickRow(tab, R.id.lv, 0, false);
        ConversionActivity chat = f.chat();
        assertEquals(Arrays.asList("小草客服", View.GONE, View.GONE), Arrays.asList(TestBed.text(chat, R.id.tv_top_bar_title),
                chat.findViewById(R.id.onepersonimage).getVisibility(), chat.findViewById(R.id.morepersonimage).getVisibility()));
        f.close(chat);

        Friend friend = new Friend();
        friend.setnFriendID(b.id);
        FriendDetailFragment.start(main, friend);
        SubActivity page = f.bed.next(SubActivity.class);
        page.findViewById(R.id.bt_contact).performClick();
        chat = f.chat();
        assertEquals(Arrays.asList("李四", View.VISIBLE), Arrays.asList(TestBed.text(chat, R.id.tv_top_bar_title),
                chat.findViewById(R.id.onepersonimage).getVisibility()));
        f.close(chat);
        f.close(page);
        f.resume(main);
        final ListView conversations = (ListView) tab.findViewById(R.id.lv);
        // The tab reaches two rows only after the main screen resumes, and it fills later, so
        // until polls for the count instead of asserting at once.
        f.bed.until(() -> conversations.getAdapter().getCount() == 2);
        assertEquals("李四", TestBed.text(TestBed.row(tab, R.id.lv, 1), R.id.tv_name));

        MessageTabTest.send(b, f.me, "晚上一起吃饭");
        f.bed.settle();
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is fetched by the fixed id the app posts it under; its text joins the
        // sender's name and the message.
        Notification note = shadowOf(manager).getNotification(135413);
        assertEquals("李四 :  晚上一起吃饭", shadowOf(note).getContentText().toString());
        // Switching to the dream tab first hides the message tab, so finding it shown afterwards
        // proves that the notification's intent selected it.
        main.findViewById(R.id.rl_bottom_bar_dream).performClick();
        f.bed.settle();
        // the tap reaches the running main screen (launchMode singleTask) as a new intent
        Intent tap = shadowOf(note.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        // Passing the saved intent straight to onNewIntent follows the path the singleTask main
        // screen takes when the notification is tapped.
        new Instrumentation().callActivityOnNewIntent(main, tap);
        f.bed.settle();
        boolean messageTabShown = false;
        // The loop ORs over every fragment, so any visible MessageFragment passes, whatever its
        // order in the manager.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            messageTabShown |= fragment instanceof MessageFragment && !fragment.isHidden();
        }
        assertTrue(messageTabShown);
    }
}
