/*
 * Inserts three transaction records straight into the backend's record table, two for one user and
 * one for another, then opens that user's records page. The list must show only the user's two
 * records, newest first, with the spending amount in red.
 */
package com.norderel.online.wallet;

import android.widget.ListView;
import android.widget.TextView;

import com.norderel.online.R;
import com.norderel.online.TestBed;
import com.norderel.online.ui.main.SubActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Store;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class RecordsTest {

    /** The user's own records, newest first; spending shows in red. */
    @Test
    public void transactionRecords() throws Exception {
        TestBed bed = TestBed.start();
        Store.User user = Wallet.user(bed, "13800000001", "张三", 0);
        Store.User other = Wallet.user(bed, "13800000002", "李四", 0);
        // The creation times are in whole seconds, so the one-minute and half-minute gaps below
        // set the order.
        long now = System.currentTimeMillis() / 1000;
        bed.backend.store.insert("record", "nRecordID", "nUserID", user.id, "strOrderID", "R1", "strTitle", "账户充值", "strPrice", "+50.00", "nCreateTime", now - 60);
        // This record belongs to the other user and must not appear, even though its time falls
        // between the two others.
        bed.backend.store.insert("record", "nRecordID", "nUserID", other.id, "strOrderID", "R2", "strTitle", "账户充值", "strPrice", "+9.00", "nCreateTime", now - 30);
        bed.backend.store.insert("record", "nRecordID", "nUserID", user.id, "strOrderID", "B3", "strTitle", "发红包", "strPrice", "-20.00", "nCreateTime", now);
        SubActivity page = bed.open(Wallet.open(bed, user).findViewById(R.id.tv_small_money_detail));
        ListView list = (ListView) page.findViewById(R.id.lv);
        // Two rows: B3, created now, comes first; R1, created a minute earlier, comes second.
        assertEquals(2, list.getChildCount());
        TextView first = (TextView) list.getChildAt(0).findViewById(R.id.tv_change);
        assertEquals("-20.00", first.getText().toString());
        // The minus sign in "-20.00" marks spending, which is drawn in the red color resource.
        assertEquals(page.getResources().getColor(R.color.red), first.getCurrentTextColor());
        assertEquals("账户充值", TestBed.text(list.getChildAt(1), R.id.tv_title));
    }
}
