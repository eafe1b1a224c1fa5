/*
 * Sends a red bag from one user's red-bag page and grabs it by its command from another's. The
 * send and grab helpers drive the app's forms and the pay-password dialog. The first test follows
 * the money in fen and checks the detail page and the sent and received lists. The second starts
 * the command card activity directly from intent extras.
 */
package com.norderel.online.wallet;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.norderel.online.R;
import com.norderel.online.TestBed;
import com.norderel.online.ui.main.SubActivity;
import com.norderel.online.view.CameraDialog;
import com.norderel.online.ui.me.wallet.redbag.ShowRedBag;
import com.norderel.online.view.RedBagDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RedBagTest {

    /**
     * The red-bag page reached from the wallet; both users start from here.
     */
    static SubActivity bags(TestBed bed, Store.User user) {
        return bed.open(Wallet.open(bed, user).findViewById(R.id.tv_red_bag));
    }

    /** Fills the send form from the red-bag page and pays with the pay password. */
    static void send(TestBed bed, SubActivity bags, String yuan, String number, boolean lucky, String command) {
        SubActivity form = bed.open(bags.findViewById(R.id.bt_distribute));
        View root = form.getWindow().getDecorView();
        TestBed.type(root, R.id.et_red_bag_money, yuan);
        TestBed.type(root, R.id.et_red_bag_num, number);
        // The second button of the distribute group picks the lucky kind; without it the bag is
        // split evenly.
        if (lucky) {
            ((ViewGroup) form.findViewById(R.id.rg_distribute)).getChildAt(1).performClick();
        }
        if (command != null) {
            // Chooses the option at position 1 of the dialog list, which brings up the text field
            // for a custom command.
            form.findViewById(R.id.rl_command_select).performClick();
            ListView options = (ListView) TestBed.dialog(CameraDialog.class).findViewById(R.id.dialog_camera_list);
            // A command of null leaves the default, and then the app makes up the command itself.
            options.performItemClick(null, 1, 1);
            TestBed.type(root, R.id.et_comment, command);
        }
        form.findViewById(R.id.bt_send).performClick();
        // The send goes through the pay-password dialog with the password Wallet.user set.
        Wallet.payPassword(bed, "123456");
    }

    /** Grabs by command from the red-bag page. */
    static void grab(TestBed bed, SubActivity bags, String command) {
        // Types the command into the page's field and confirms; settle lets the grab request come
        // back.
        TestBed.type(bags.getWindow().getDecorView(), R.id.et, command);
        bags.findViewById(R.id.bt_confirm).performClick();
        bed.settle();
    }

    /** An even red bag with a made-up command, grabbed by another user; its detail and both lists. */
    @Test
    public void sendAndGrabARedBag() throws Exception {
        TestBed bed = TestBed.start();
        // The sender starts with 10000 fen, that is 100 yuan.
        Store.User sender = Wallet.user(bed, "13800000001", "张三", 10000);
        Store.User taker = Wallet.user(bed, "13800000002", "李四", 0);
        SubActivity mine = bags(bed, sender);
        // 9 yuan in 3 bags, the even kind, with no command of its own.
        send(bed, mine, "9", "3", false, null);
        SubActivity shown = bed.next(SubActivity.class);
        String command = TestBed.text(shown.getWindow().getDecorView(), R.id.tv_command);
        // The made-up command is 8 characters long and is also put on the clipboard.
        assertEquals(8, command.length());
        ClipboardManager clipboard = (ClipboardManager) shown.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(command, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // 10000 - 900 fen for the 9 yuan sent gives 9100.
        assertEquals(9100, sender.money);
        SubActivity sent = bed.open(mine.findViewById(R.id.bt_out_put));
        ListView sentList = (ListView) sent.findViewById(R.id.lv);
        assertEquals(1, sentList.getChildCount());
        // None of the 3 bags has been grabbed yet, hence "0/3".
        assertTrue(TestBed.text(sentList.getChildAt(0), R.id.tv_status).contains("0/3"));

        SubActivity bags = bags(bed, taker);
        grab(bed, bags, command);
        // An even split gives 900 / 3 = 300 fen, shown as 3.00.
        assertEquals(300, taker.money);
        RedBagDialog dialog = TestBed.dialog(RedBagDialog.class);
        assertEquals("3.00" + bags.getString(R.string.RMB), TestBed.text(dialog.getContentView(), R.id.tv_money));
        // Tapping the dialog's content opens the bag's detail page.
        dialog.getContentView().performClick();
        SubActivity detail = bed.next(SubActivity.class);
        View root = detail.getWindow().getDecorView();
        assertEquals("3", TestBed.text(root, R.id.tv_total_number));
        // The detail shows the 3 bags in total, 1 in the other count field, and one grab row.
        assertEquals("1", TestBed.text(root, R.id.tv_over_number));
        assertEquals(1, ((ListView) detail.findViewById(R.id.lv)).getChildCount());
        // The continue entry opens a page that shows the same command again.
        SubActivity again = bed.open(detail.findViewById(R.id.ll_continue));
        assertEquals(command, TestBed.text(again.getWindow().getDecorView(), R.id.tv_command));

        // A second grab by the same user is refused with a toast, and the balance stays at 300.
        grab(bed, bags, command);
        assertTrue(TestBed.toasted("您已经抢过这个红包了"));
        assertEquals(300, taker.money);

        // The received list counts the one grab and totals 3.00.
        SubActivity received = bed.open(bags.findViewById(R.id.bt_in_put));
        assertEquals("1", TestBed.text(received.getWindow().getDecorView(), R.id.tv_count));
        assertTrue(TestBed.text(received.getWindow().getDecorView(), R.id.tv_money_total).endsWith("3.00"));
    }

    /** The standalone command card: who sent it, the command, and the share choices. */
    @Test
    public void showRedBagActivity() {
        // The card reads the sender's name, an id and the command word from these extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowRedBag.class)
                .putExtra("name", "张三").putExtra("id", "7").putExtra("word", "恭喜发财abc");
        ShowRedBag card = Robolectric.buildActivity(ShowRedBag.class, intent).setup().get();
        assertEquals("来自 张三", TestBed.text(card.getWindow().getDecorView(), R.id.tv_from));
        assertEquals("恭喜发财abc", TestBed.text(card.getWindow().getDecorView(), R.id.tv_command));
        // The card also puts up a dialog as soon as it starts.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
