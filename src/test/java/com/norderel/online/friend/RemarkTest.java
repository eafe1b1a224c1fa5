/*
 * Gives me two friends, one of whom already has a remark stored on the server. It checks that the
 * remark stands in front of the name: the address book shows "老王（王五）". Setting a remark for 李四 on
 * his page is stored, then shown on that page, in the message tab's rows and as the chat title.
 */
package com.norderel.online.friend;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.norderel.online.R;
import com.norderel.online.TestBed;
import com.norderel.online.rongim.activity.ConversionActivity;
import com.norderel.online.ui.main.MainActivity;
import com.norderel.online.ui.main.SubActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;

import standin.Store;

import static org.junit.Assert.assertEquals;

/**
 * A friend's remark (F41) is shown over their name: on their page, in the address book, in the
 * message tab and as the chat's title; remarks kept on the server come back with the login.
 */
@RunWith(RobolectricTestRunner.class)
public class RemarkTest {

    @Test
    public void remarkShownOverTheName() throws Exception {
        Friends f = new Friends();
        Store.User b = f.user("13800000002", "李四");
        Store.User c = f.user("13800000003", "王五");
        f.bed.befriend(f.me, b);
        f.bed.befriend(f.me, c);
        // Index 1 is the friend row for 王五, the second one befriended; the remark is put on the
        // stored row before login, so it comes back with the login.
        f.friendsOf(f.me).get(1).put("strRemark", "老王");
        MainActivity main = f.login(f.me);
        MessageTabTest.send(b, f.me, "你好");
        MessageTabTest.send(c, f.me, "在吗");
        final View tab = f.messageTab(main);
        final ListView conversations = (ListView) tab.findViewById(R.id.lv);
        f.bed.until(() -> conversations.getAdapter().getCount() == 3);
        SubActivity book = f.bed.open(tab.findViewById(R.id.ll_friend));
        // Without a remark only the name shows; with one, the remark comes first and the name
        // follows in full-width parentheses.
        assertEquals(Arrays.asList("李四", "老王（王五）"), TestBed.column(book, R.id.lv_contacts, R.id.title));

        f.clickRow(book.getWindow().getDecorView(), R.id.lv_contacts, 0, false);
        SubActivity page = f.bed.next(SubActivity.class);
        SubActivity remark = f.bed.open(page.findViewById(R.id.rl_remark));
        ((EditText) remark.findViewById(R.id.et_message)).setText("小李");
        remark.findViewById(R.id.bt_confirm).performClick();
        f.bed.settle();
        assertEquals("备注设置成功", ShadowToast.getTextOfLatestToast());
        assertEquals("小李", f.friendsOf(f.me).get(0).get("strRemark"));
        assertEquals("小李", TestBed.text(page, R.id.tv_remark_detail));
        // advance gives the tab time to pick up the new remark; shown reads only the rows laid out
        // now, so comparing sets ignores their order.
        f.bed.advance(100);
        assertEquals(new HashSet<>(Arrays.asList("示例客服", "小李", "老王")), new HashSet<>(Friends.shown(conversations, R.id.tv_name)));
        // The row is found by its shown name, because the remark change may have reordered the
        // rows.
        f.clickRow(tab, R.id.lv, Friends.shown(conversations, R.id.tv_name).indexOf("小李"), false);
        ConversionActivity chat = f.chat();
        assertEquals("小李", TestBed.text(chat, R.id.tv_top_bar_title));
    }
}
