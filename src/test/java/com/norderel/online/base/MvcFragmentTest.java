/*
 * Drives the pay-password menu fragment inside a bare FragmentActivity under Robolectric. It
 * checks the top bar, the page that the modify row opens, the reaction to a front-insert event,
 * and the back button. The fragment is committed, its transaction executed and the main looper
 * idled before any view lookup, so its layout exists when the test queries it. The controller is
 * taken down at the end so that the fragment's lifecycle teardown runs.
 */
package com.norderel.online.base;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.norderel.online.R;
import com.norderel.online.ui.main.SubActivity;
import com.norderel.online.ui.me.wallet.SelectSetPayPasswordFragment;
import com.norderel.online.util.event.FrontInsertRegistry;
import com.norderel.online.view.WelcomeDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MvcFragmentTest {

    /** The pay-password menu: its view and listener hooks run, its rows open the next pages. */
    @Test
    public void hooksBuildThePageAndItsRowsOpenPages() {
        // setup() takes the activity through create, start and resume, so the fragment below is
        // added to an already resumed host.
        ActivityController<FragmentActivity> controller =
                Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity activity = controller.get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content,
                SelectSetPayPasswordFragment.newInstance(new Bundle())).commit();
        // commit() only schedules the transaction, so without this call the fragment's views would
        // not exist yet and findViewById would return null.
        activity.getSupportFragmentManager().executePendingTransactions();
        // Runs work the fragment posted while building its view, so the title and back icon are
        // filled in before they are asserted.
        shadowOf(Looper.getMainLooper()).idle();
        // The root view covers the whole window, so the top bar lookups below do not depend on
        // where the row sits in the hierarchy.
        View root = activity.findViewById(R.id.rl_modify_psw).getRootView();

        assertEquals(activity.getString(R.string.pay_password),
                ((TextView) root.findViewById(R.id.tv_top_bar_title)).getText().toString());
        assertEquals(View.VISIBLE, root.findViewById(R.id.iv_top_bar_back).getVisibility());

        root.findViewById(R.id.rl_modify_psw).performClick();
        // This pops the intent the click started; if the row started nothing it is null and the
        // next line fails with an exception rather than an assertion.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SubActivity.class.getName(), next.getComponent().getClassName());
        // Both extras default to 0 here, so an intent without them fails these checks instead of
        // passing by accident.
        assertEquals(49, next.getIntExtra("FragmentID", 0));
        assertEquals(5556, next.getIntExtra("set_type", 0));

        // nFlag -2 (TaskResponseHandler) reaches the resumed page, which shows the welcome dialog
        FrontInsertRegistry.getInstance().notifyEvent(0);
        assertTrue(ShadowDialog.getLatestDialog() instanceof WelcomeDialog);
        // Dismissing the dialog keeps it from being the latest dialog seen by later steps.
        ShadowDialog.getLatestDialog().dismiss();

        root.findViewById(R.id.iv_top_bar_back).performClick();
        // The back icon is expected to finish the host activity itself.
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy(); // the registries let go of the page
    }
}
