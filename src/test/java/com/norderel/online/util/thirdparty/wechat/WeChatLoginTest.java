package com.norderel.online.util.thirdparty.wechat;

import android.app.Activity;

import com.norderel.online.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** WeChat login on a device without the WeChat client says so instead of asking WeChat. */
@RunWith(RobolectricTestRunner.class)
public class WeChatLoginTest {

    @Test
    public void withoutWeChatClientTellsItIsNotInstalled() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        WeChatLogin.init(activity, null).login();

        assertEquals(activity.getString(R.string.error_third_no_wechat), ShadowToast.getTextOfLatestToast());
    }
}
