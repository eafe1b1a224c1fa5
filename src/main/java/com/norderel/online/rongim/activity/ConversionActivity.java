/*
 * Shows a chat screen whose top bar is set up in onCreate from ChatState values and integer flags
 * in the private preferences file "lg". "ll" picks the title text, dreamId with "kf" decides
 * whether the one-person button appears, and "ll" with "mx" picks where the more button leads. A
 * ConversionListener made in the constructor is registered with QueueRegistry in onCreate and
 * unregistered in onDestroy, which then rewrites the flags.
 */
package com.norderel.online.rongim.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norderel.online.R;
import com.norderel.online.base.BaseFragmentActivity;
import com.norderel.online.rongim.config.ChatState;
import com.norderel.online.ui.friend.VolunteerFragment;
import com.norderel.online.util.NotificationHelper;
import com.norderel.online.util.PrefsUtil;
import com.norderel.online.util.event.QueueRegistry;
import com.norderel.online.util.event.callback.IntListener;

public class ConversionActivity extends BaseFragmentActivity {

    /**
     * Created in the constructor so it exists before onCreate registers it; set to null only after
     * it has been unregistered.
     */
    private IntListener listener;
    /**
     * Package-private so ConversionListener can read userId, userName and dreamId when an event
     * arrives.
     */
    int userId;
    String userName;
    int dreamId;

    public ConversionActivity() {
        listener = new ConversionListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        System.gc();
        setContentView(R.layout.rong_conversion_activity);

        userId = ChatState.getUnreadCount();
        userName = ChatState.getToken();
        dreamId = ChatState.getPendingCount();
        SharedPreferences preferences = getSharedPreferences("lg",
                Context.MODE_PRIVATE);
        // A missing key reads as 0, so the second suffix is the default; any value other than 0 or
        // 1 (onDestroy writes 8) gives the bare name.
        int ll = preferences.getInt("ll", 0);
        if (ll == 1) {
            ((TextView) findViewById(R.id.tv_top_bar_title))
                    .setText(PrefsUtil.getRemarkOrDefault(userId,
                            userName + "的合伙人群"));
        } else if (ll == 0) {
            ((TextView) findViewById(R.id.tv_top_bar_title))
                    .setText(PrefsUtil.getRemarkOrDefault(userId,
                            userName + "的义工群"));
        } else {
            ((TextView) findViewById(R.id.tv_top_bar_title))
                    .setText(PrefsUtil.getRemarkOrDefault(userId, userName));

        }
        findViewById(R.id.iv_top_bar_back).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_top_bar_back).setOnClickListener(BackClickListener.create(this));
        int kf = preferences.getInt("kf", 0);
        // setupMorePersonButton needs dreamId != 0, so this code never shows this button and the
        // more button together.
        if (dreamId == 0 && kf == 0) {
            findViewById(R.id.onepersonimage).setVisibility(View.VISIBLE);
            findViewById(R.id.onepersonimage).setOnClickListener(OneClickListener.create(this));
        }

        setupMorePersonButton();
        NotificationHelper.cancelOtherNotification();
        QueueRegistry.getInstance().register(listener);
    }

    final void onBackClick(View view) {
        finish();
    }

    final void onOnePersonClick(View view) {
        Bundle data = new Bundle();
        data.putSerializable("friend_id", userId);
        startSubActivityWithArgs(6, data);
    }

    private void setupMorePersonButton() {
        if (dreamId != 0) {
            ImageView moreIv = (ImageView) findViewById(R.id.morepersonimage);
            moreIv.setVisibility(View.VISIBLE);
            moreIv.setOnClickListener(MoreClickListener.create(this));
        }
    }

    void onMoreClick(View v) {
        SharedPreferences preferences = getSharedPreferences("lg",
                Context.MODE_PRIVATE);
        int ll = preferences.getInt("ll", 0);
        int mx = preferences.getInt("mx", 0);
        // Either flag at 1 sends dreamId under "id"; otherwise it goes under "dream_id" with the
        // volunteer key set to true. Example: ll 0 and mx 1 take the first branch.
        if (ll == 1 || mx == 1) {
            Bundle data = new Bundle();
            data.putInt("volunteer_type", 26236);
            data.putInt("id", dreamId);
            startSubActivityWithArgs(74, data);
        } else {
            Bundle data = new Bundle();
            data.putInt("volunteer_type", 5236);
            data.putInt("dream_id", dreamId);
            data.putBoolean(VolunteerFragment.inVolunteerKey, true);
            startSubActivityWithArgs(33, data);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregister before dropping the reference so the registry keeps no listener that points
        // at a destroyed activity.
        QueueRegistry.getInstance().unregister(listener);
        listener = null;
        super.onDestroy();
        // reset the chat-mode flags stored in "lg"
        saveSetting("ll", 8);
        saveSetting("kf", 0);
        saveSetting("mx", 0);
    }

    private void saveSetting(String key, int value) {
        SharedPreferences preferences = getSharedPreferences("lg",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, value);
        editor.commit();

    }
}
