/*
 * Drives PullToRefreshView with hand-made touch events around a ListView child. A pull down on an
 * empty list runs the header listener, and a pull up at the end of a short list runs the footer
 * listener. Each pull leaves its label in the refreshing state until onRefreshComplete resets it.
 * build must measure and lay the view out before drag, because the pull depends on real sizes.
 */
package com.norderel.online.view;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.norderel.online.R;
import com.norderel.online.TestBed;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PullToRefreshViewTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Records which refresh listener ran, in order, so each test can check that exactly one of
     * them fired.
     */
    private final List<String> calls = new ArrayList<>();

    /** Pull down, release: the header refreshes; the list's completion call resets it. */
    @Test
    public void headerPullRefreshesUntilComplete() {
        // With no items the list is at its top, so a downward drag counts as a header pull.
        PullToRefreshView view = build(new String[0]);
        // Moves from y 100 to y 700, 600 px down, well past the header.
        drag(view, 100, 700);
        assertEquals("[header]", calls.toString());
        assertEquals(activity.getString(R.string.pull_to_refresh_refreshing_label), TestBed.text(view, R.id.pull_to_refresh_text));
        view.onRefreshComplete();
        assertEquals(activity.getString(R.string.pull_to_refresh_pull_label), TestBed.text(view, R.id.pull_to_refresh_text));
    }

    /** Pull up at the end of the list, release: the footer loads; completion resets it. */
    @Test
    public void footerPullLoadsUntilComplete() {
        // Two short items fit in the 600 px list, so it is already at its end and an upward drag
        // counts as a footer pull.
        PullToRefreshView view = build(new String[]{"a", "b"});
        // Moves from y 700 to y 100, 600 px up.
        drag(view, 700, 100);
        assertEquals("[footer]", calls.toString());
        assertEquals(activity.getString(R.string.pull_to_refresh_footer_refreshing_label), TestBed.text(view, R.id.pull_to_load_text));
        view.onRefreshComplete();
        assertEquals(activity.getString(R.string.pull_to_refresh_footer_pull_label), TestBed.text(view, R.id.pull_to_load_text));
    }

    /**
     * Builds the view in code around a 600 px tall ListView (-1 is MATCH_PARENT for the width).
     */
    private PullToRefreshView build(String[] items) {
        PullToRefreshView view = new PullToRefreshView(activity);
        ListView list = new ListView(activity);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, items));
        view.addView(list, new PullToRefreshView.LayoutParams(-1, 600));
        // The view is not inflated from XML, so onFinishInflate is called by hand here, after the
        // child is added.
        view.onFinishInflate();
        view.setOnHeaderRefreshListener(v -> calls.add("header"));
        view.setOnFooterRefreshListener(v -> calls.add("footer"));
        // Exactly 480 by 800, then laid out, so the header, list and footer get the positions the
        // touch handling measures against.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
        return view;
    }

    /**
     * Sends the same gesture that touch dispatch would: first DOWN and MOVE to
     * onInterceptTouchEvent so the view can take over the gesture, then MOVE and UP to
     * onTouchEvent, which releases the pull.
     */
    private static void drag(PullToRefreshView view, float fromY, float toY) {
        // The x stays at 10 and the event times rise by 10 ms each step; only the y values differ
        // between the two tests.
        view.onInterceptTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, fromY, 0));
        view.onInterceptTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, toY, 0));
        view.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 10, toY, 0));
        view.onTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, 10, toY, 0));
    }

}
