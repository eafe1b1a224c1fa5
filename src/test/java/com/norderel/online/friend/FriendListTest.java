/*
 * Gives me six friends whose names mix Chinese, Latin letters and digits, plus one stranger. It
 * checks that the address book sorts them by pinyin initial, with the digit name last under '#'.
 * It also checks that the side index and the filter act on that list, and that deleting a friend
 * updates the rows, the count, the store and my integral. Finally the people search refuses an
 * empty keyword and finds the stranger, whose page offers to add him.
 */
package com.norderel.online.friend;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.norderel.online.R;
import com.norderel.online.TestBed;
import com.norderel.online.ui.main.MainActivity;
import com.norderel.online.ui.main.SubActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

/**
 * The address book (F2): friends in pinyin order under their letters, the side index, the filter,
 * deleting a friend; finding people (F7), where an empty keyword is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendListTest {

    @Test
    public void pinyinOrderIndexDeleteAndSearch() throws Exception {
        Friends f = new Friends();
        String[] names = {"王五", "李四", "安娜", "Bob", "张伟", "123"};
        for (int i = 0; i < names.length; i++) {
            f.bed.befriend(f.me, f.user("1390000000" + i, names[i]));
        }
        f.user("13800000009", "赵六");
        // Starting at 30 lets the test see the delete take 10 off the integral.
        f.me.profile.put("nIntegral", 30);
        MainActivity main = f.login(f.me);
        SubActivity book = f.bed.open(f.messageTab(main).findViewById(R.id.ll_friend));
        View page = book.getWindow().getDecorView();
        assertEquals(Arrays.asList("安娜", "Bob", "李四", "王五", "张伟", "123"), TestBed.column(page, R.id.lv_contacts, R.id.title));
        assertEquals(Arrays.asList("A", "B", "L", "W", "Z", "#"), TestBed.column(page, R.id.lv_contacts, R.id.tv_catalog));
        assertEquals("6位联系人", TestBed.text(page, R.id.tv_contacts));
        View index = page.findViewById(R.id.sidebar);
        // The touch lands at 25.5/27 of the index height, in band 25 (counting from 0) of 27 equal
        // bands; the list must then select position 4, 张伟, the row under Z.
        index.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, index.getHeight() * 25.5f / 27, 0));
        assertEquals(4, ((ListView) page.findViewById(R.id.lv_contacts)).getSelectedItemPosition());

        ((EditText) page.findViewById(R.id.et_search)).setText("ls");
        assertEquals(Arrays.asList("李四"), TestBed.column(page, R.id.lv_contacts, R.id.title));
        page.findViewById(R.id.ivClearText).performClick();
        // With the filter cleared, row 2 is 李四 again; the long-click opens the delete
        // confirmation.
        f.clickRow(page, R.id.lv_contacts, 2, true);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
        f.bed.settle();
        assertEquals(Arrays.asList("安娜", "Bob", "王五", "张伟", "123"), TestBed.column(page, R.id.lv_contacts, R.id.title));
        assertEquals("5位联系人", TestBed.text(page, R.id.tv_contacts));
        assertEquals(5, f.friendsOf(f.me).size());
        assertEquals(20, f.me.profile.get("nIntegral"));

        SubActivity search = f.bed.open(book.findViewById(R.id.bt_top_bar_right));
        // Search is first pressed with the field empty, to get the refusal toast.
        search.findViewById(R.id.bt_search).performClick();
        assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());
        ((EditText) search.findViewById(R.id.et_search)).setText("赵");
        search.findViewById(R.id.bt_search).performClick();
        f.bed.settle();
        assertEquals(Arrays.asList("赵六"), TestBed.column(search, R.id.lv, R.id.title));
        f.clickRow(search.getWindow().getDecorView(), R.id.lv, 0, false);
        SubActivity detail = f.bed.next(SubActivity.class);
        f.bed.settle();
        // 赵六 was never befriended, so his page offers adding instead of messaging.
        assertEquals(Arrays.asList("赵六", "加为好友"), Arrays.asList(TestBed.text(detail, R.id.tv_user_name), TestBed.text(detail, R.id.bt_contact)));
    }
}
