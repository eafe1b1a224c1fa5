package com.norderel.online.rongim.connect;

import android.app.Activity;

import com.norderel.online.R;
import com.norderel.online.TestBed;
import com.norderel.online.rongim.RongImManager;
import com.norderel.online.util.PrefsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import io.rong.imkit.RongIM;

import static org.junit.Assert.assertFalse;

/**
 * Chat connects with the token the IM server stand-in issues through TokenTask; a token it never
 * issued reaches onTokenIncorrect.
 */
@RunWith(RobolectricTestRunner.class)
public class RongImConnectTest {

    @Test
    public void issuedTokenConnectsAndOtherTokenIsIncorrect() throws Exception {
        TestBed bed = TestBed.start();
        PrefsUtil.putIntByRes(R.string.OnLine_USERID, 7);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new RongImManager(activity).refresh();
        bed.until(() -> RongConnector.connected);
        assertFalse(PrefsUtil.getStringByRes(R.string.Rc_Token).isEmpty());

        final boolean[] incorrect = {false};
        RongIM.connect("not-issued", new ConnectListener(RongConnector.getInstance()) {
            @Override
            public void onTokenIncorrect() {
                incorrect[0] = true;
            }
        });
        bed.until(() -> incorrect[0]);
    }
}
