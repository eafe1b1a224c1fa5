/*
 * Types digits into GridPasswordView's hidden EditText and records what its password listener
 * reports. Each change and each finish is recorded, as is the mark drawn in the last of the six
 * cells. clear() must then empty the input and report an empty password.
 */
package com.norderel.online.view;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.norderel.online.R;
import com.norderel.online.view.gridpassword.GridPasswordView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class GridPasswordViewTest {

    /** Six digits fill the cells with marks and finish the input; a seventh is not taken. */
    @Test
    public void typingSixDigitsFinishesTheInput() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GridPasswordView view = new GridPasswordView(activity);
        final List<String> changes = new ArrayList<>();
        final List<String> finished = new ArrayList<>();
        view.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {
                changes.add(psw);
            }

            @Override
            public void onInputFinish(String psw) {
                finished.add(psw);
            }
        });
        EditText input = (EditText) view.findViewById(R.id.inputView);
        // Two appends: "12" is reported as a change; "34567" would make seven digits, but only one
        // more change is reported, "123456", so the seventh digit is dropped.
        input.append("12");
        input.append("34567");
        assertEquals("[12, 123456]", changes.toString());
        assertEquals("[123456]", finished.toString());
        // The cells are the view's children, and the last one shows the sixth digit, drawn as a
        // mark instead of the digit.
        TextView lastCell = (TextView) view.getChildAt(view.getChildCount() - 1);
        assertEquals("●", lastCell.getText().toString());

        view.clear();
        // clear() reports its result through onTextChanged, so the newest recorded change is the
        // empty string.
        assertEquals("", changes.get(changes.size() - 1));
        assertEquals("", lastCell.getText().toString());
    }
}
