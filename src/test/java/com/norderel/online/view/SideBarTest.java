/*
 * Lays out a SideBar 270 px tall and sends touches to it. The test checks which letters it reports
 * to its listener and what it shows in the letter TextView it is given. On release that TextView
 * is hidden.
 */
package com.norderel.online.view;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SideBarTest {

    /** 27 slots of 10 px: a touch reports the letter under it, once per change. */
    @Test
    public void touchReportsTheLetterUnderTheFinger() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SideBar sideBar = new SideBar(activity);
        TextView letter = new TextView(activity);
        List<String> hits = new ArrayList<>();
        sideBar.setTextView(letter);
        sideBar.setOnTouchingLetterChangedListener(hits::add);
        // 270 px over the 27 slots gives 10 px each, so a y of n falls in slot n / 10.
        sideBar.layout(0, 0, 30, 270);

        // y 5 is in slot 0, A, and is reported; y 8 is still slot 0, so nothing new is reported.
        touch(sideBar, MotionEvent.ACTION_DOWN, 5);
        touch(sideBar, MotionEvent.ACTION_MOVE, 8);
        // y 25 is slot 2, C; y 265 is slot 26, the last one, "#".
        touch(sideBar, MotionEvent.ACTION_MOVE, 25);
        touch(sideBar, MotionEvent.ACTION_MOVE, 265);
        assertEquals("[A, C, #]", hits.toString());
        assertEquals("#", letter.getText().toString());
        touch(sideBar, MotionEvent.ACTION_UP, 265);
        // After the finger lifts, the letter view stays in the layout but is no longer visible.
        assertEquals(View.INVISIBLE, letter.getVisibility());
    }

    private static void touch(View view, int action, float y) {
        // Goes through dispatchTouchEvent so the SideBar's own touch handling runs; x 10 lies
        // inside the 30 px width.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, y, 0));
    }
}
