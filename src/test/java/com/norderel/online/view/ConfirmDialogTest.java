/*
 * Runs ConfirmDialog under Robolectric through both of its buttons. One test reaches the dialog
 * through ClipboardPopup's copy prompt and checks the clipboard. The other builds the dialog
 * directly with its own confirm and cancel listeners and counts which one runs.
 */
package com.norderel.online.view;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.norderel.online.R;
import com.norderel.online.util.ClipboardPopup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ConfirmDialogTest {

    /**
     * JUnit makes a new test instance for each test method, so each test gets its own started
     * Activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /** The copy prompt: its confirm button copies the text and closes the dialog. */
    @Test
    public void confirmReachesTheConfirmListener() {
        ClipboardPopup popup = new ClipboardPopup(activity, new View(activity));
        popup.showCopyNotice("今日收获");
        // showCopyNotice puts up a ConfirmDialog, so the latest dialog Robolectric saw can be cast
        // and driven directly.
        ConfirmDialog dialog = (ConfirmDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_yes).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("今日收获", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertFalse(dialog.isShowing());
    }

    /** The draft prompt: its cancel button closes the dialog and then runs the cancel listener. */
    @Test
    public void cancelClosesAndReachesTheCancelListener() {
        // Single-element arrays act as counters the lambdas can change, since a lambda can capture
        // only effectively final locals.
        final int[] confirmed = {0};
        final int[] cancelled = {0};
        ConfirmDialog dialog = new ConfirmDialog(activity, () -> confirmed[0]++);
        dialog.setCancelButton(activity.getString(R.string.dialog_cancel_save), () -> cancelled[0]++);
        dialog.showMessage("保存草稿？");
        dialog.findViewById(R.id.tv_no).performClick();
        assertFalse(dialog.isShowing());
        // The confirm count stays 0, so cancelling must not also run the confirm listener.
        assertEquals(0, confirmed[0]);
        assertEquals(1, cancelled[0]);
    }
}
