package com.norderel.online.rongim.connect;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.norderel.online.R;
import com.norderel.online.net.MetaDataReader;
import com.norderel.online.net.ServerConfig;
import com.norderel.online.rongim.RongImManager;
import com.norderel.online.util.PrefsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import io.rong.imkit.RongIM;
import standin.Backend;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Chat connects with the token the IM server stand-in issues through TokenTask; a token it never
 * issued reaches onTokenIncorrect.
 */
@RunWith(RobolectricTestRunner.class)
public class RongImConnectTest {

    @Test
    public void issuedTokenConnectsAndOtherTokenIsIncorrect() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MetaDataReader.getInstance().setContext(app);
        Backend.start(ServerConfig.getServerUrl());
        RongIM.init(app);
        PrefsUtil.putIntByRes(R.string.OnLine_USERID, 7);
        RongConnector.connected = false;

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new RongImManager(activity).refresh();
        waitFor(() -> RongConnector.connected);
        assertFalse(PrefsUtil.getStringByRes(R.string.Rc_Token).isEmpty());

        final boolean[] incorrect = {false};
        RongIM.connect("not-issued", new ConnectListener(RongConnector.getInstance()) {
            @Override
            public void onTokenIncorrect() {
                incorrect[0] = true;
            }
        });
        waitFor(() -> incorrect[0]);
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.call());
    }
}
