/*
 * Drives the new-friends flow through the real activities: two friend requests are stored before
 * login, a push broadcast raises the message tab's badge and a notification, and opening the
 * requests page clears both. While requests are accepted and deleted, the list is checked for
 * order and state, and each action is confirmed in the backing Store as well as on screen. The
 * same tab view is reused after the requests page closes, so the badge and a reloaded list are
 * checked against later state.
 */
package com.norderel.online.friend;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.norderel.online.R;
import com.norderel.online.TestBed;
import com.norderel.online.ui.main.MainActivity;
import com.norderel.online.ui.main.SubActivity;
import com.norderel.online.util.NotificationHelper;
import com.norderel.online.util.PrefsUtil;
import com.tencent.android.tpush.XGPushBaseReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * New friends (F5): the badge a push raises and the list resets; accept, refuse, delete; the list
 * shows pending requests first, then accepted ones, refused or deleted ones no more.
 */
@RunWith(RobolectricTestRunner.class)
public class VerifyRequestTest {

    @Test
    public void badgeAcceptRefuseAndStates() throws Exception {
        Friends f = new Friends();
        Store.User b = f.user("13800000002", "李四");
        Store.User c = f.user("13800000003", "王五");
        f.ask(b, f.me, "我是李四");
        f.ask(c, f.me, "我是王五");
        MainActivity main = f.login(f.me);
        View tab = f.messageTab(main);
        // The badge counts pushes received while logged in, not stored requests: two requests
        // exist, but one push gives a badge of 1.
        Intent push = new Intent(XGPushBaseReceiver.ACTION_PUSH_MESSAGE).putExtra("content", "王五请求加你为好友");
        // setPackage confines the broadcast to the app's own package, so the app's push receiver
        // is the one that gets it.
        RuntimeEnvironment.getApplication().sendBroadcast(push.setPackage(main.getPackageName()));
        f.bed.settle();
        assertEquals("1", TestBed.text(tab, R.id.tv_new_verify_message_num));
        NotificationManager notes = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(notes).getNotification(NotificationHelper.NOTIFY_ID_MSG));

        SubActivity verify = f.bed.open(tab.findViewById(R.id.ll_friend_new));
        View page = verify.getWindow().getDecorView();
        // Opening the page resets the stored new-friend count to zero and cancels the message
        // notification.
        assertEquals(0, PrefsUtil.getIntByRes(R.string.New_Friend_Message));
        assertNull(shadowOf(notes).getNotification(NotificationHelper.NOTIFY_ID_MSG));
        // Newest request first: the request made second sits at row 0.
        assertEquals(Arrays.asList("王五", "李四"), TestBed.column(page, R.id.lv, R.id.tv_name));
        assertEquals(Arrays.asList("我是王五", "我是李四"), TestBed.column(page, R.id.lv, R.id.tv_msg));
        // Row 1 is the earlier request; accepting it must record the friendship in both
        // directions.
        TestBed.row(page, R.id.lv, 1).findViewById(R.id.bt_accept).performClick();
        f.bed.settle();
        assertTrue(f.bed.backend.store.areFriends(f.me.id, b.id) && f.bed.backend.store.areFriends(b.id, f.me.id));
        View accepted = TestBed.row(page, R.id.lv, 1).findViewById(R.id.tv_accepted);
        assertEquals(Arrays.asList(View.VISIBLE, "已同意"), Arrays.asList(accepted.getVisibility(), TestBed.text(accepted, R.id.tv_accepted)));

        // A long click on the pending row at 0 brings up the delete confirmation; confirming
        // removes the request without making a friendship.
        f.clickRow(page, R.id.lv, 0, true);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
        f.bed.settle();
        assertEquals(Arrays.asList("李四"), TestBed.column(page, R.id.lv, R.id.tv_name));
        assertFalse(f.bed.backend.store.areFriends(f.me.id, c.id));

        f.close(verify);
        f.resume(main);
        assertEquals(View.GONE, tab.findViewById(R.id.tv_new_verify_message_num).getVisibility());
        Store.User d = f.user("13800000004", "赵六");
        f.ask(d, f.me, "我是赵六");
        // With the badge gone, a fresh request still sorts pending before accepted: the new
        // request is at row 0 and the accepted one at row 1.
        page = f.bed.open(tab.findViewById(R.id.ll_friend_new)).getWindow().getDecorView();
        assertEquals(Arrays.asList("赵六", "李四"), TestBed.column(page, R.id.lv, R.id.tv_name));
        f.clickRow(page, R.id.lv, 1, true);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
        f.bed.settle();
        // Deleting an accepted request only removes its row; the friendship itself stays in the
        // Store.
        assertEquals(Arrays.asList("赵六"), TestBed.column(page, R.id.lv, R.id.tv_name));
        assertTrue(f.bed.backend.store.areFriends(f.me.id, b.id));
    }
}
