package com.norderel.online.ui.discover;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.norderel.online.R;
import com.norderel.online.app.OnLineApp;
import com.norderel.online.base.BaseFragment;
import com.norderel.online.base.LifecycleCallbacks;
import com.norderel.online.util.ImageViewUtils;
import com.norderel.online.util.PrefsUtil;
import com.norderel.online.util.event.UnitRegistry;
import com.norderel.online.util.event.callback.IntListener;

import java.lang.ref.WeakReference;

/**
 * 发现 tab: the dream circle (with the unread circle messages: their count and the latest
 * sender's avatar), the QR scanner and the two points rankings, each opened in SubActivity.
 */
public class DiscoverFragment extends BaseFragment implements View.OnClickListener, LifecycleCallbacks {

    private IntListener unReadListener;
    private TextView circleNumText;
    private SimpleDraweeView circleAvatar;

    Handler handler = new UnReadHandler(this);

    public static DiscoverFragment newInstance(Bundle args) {
        DiscoverFragment fragment = new DiscoverFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.discover_fragment, container, false);
        onLoad();
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        onRefresh();
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onLoad() {
        circleNumText = (TextView) rootView.findViewById(R.id.tv_dream_circle_num);
        circleAvatar = (SimpleDraweeView) rootView.findViewById(R.id.sdv_dream_circle_avatar);
        onRelease();
    }

    @Override
    public void onRefresh() {
        // MainActivity posts event 1 on UnitRegistry whenever it has fetched the unread count.
        unReadListener = new DiscoverRefreshListener(this);
        UnitRegistry.getInstance().addListener(unReadListener);
    }

    @Override
    public void onRelease() {
        rootView.findViewById(R.id.rl_dream_circle).setOnClickListener(this);// 梦想圈
        rootView.findViewById(R.id.rl_scan).setOnClickListener(this);// 扫一扫
        rootView.findViewById(R.id.rl_integral_ranking).setOnClickListener(this);// 积分排行
        rootView.findViewById(R.id.rl_dream_integral_ranking).setOnClickListener(this);// 梦想积分排行
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reading the messages zeroes the stored count, so the entry is redrawn on return.
        if (circleNumText != null) {
            updateUnReadView();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_dream_circle:
                startSubActivity(11);
                break;
            case R.id.rl_scan:
                startSubActivity(1);
                break;
            case R.id.rl_integral_ranking:
                startSubActivity(36);
                break;
            case R.id.rl_dream_integral_ranking:
                startSubActivity(40);
                break;
            default:
                break;
        }
    }

    /**
     * Shows at most 99; a count of 0 hides the badge and the avatar.
     */
    final void updateUnReadView() {
        int unReadCount = PrefsUtil.getIntByRes(R.string.UN_READ_DREAM_CIRCLE_MSG_COUNT);
        if (unReadCount > 0) {
            circleNumText.setText(unReadCount < 100 ? String.valueOf(unReadCount) : "99");
            circleNumText.setVisibility(View.VISIBLE);
            circleAvatar.setVisibility(View.VISIBLE);
            ImageViewUtils.loadImageWithPlaceholder(hostActivity, circleAvatar,
                    OnLineApp.getThumbnailUrl(PrefsUtil.getStringByRes(R.string.UN_READ_DREAM_CIRCLE_MSG_AVATAR)));
        } else {
            circleNumText.setVisibility(View.GONE);
            circleAvatar.setVisibility(View.GONE);
        }
    }

    @Override
    public void releaseResources() {
        UnitRegistry.getInstance().removeListener(unReadListener);
        unReadListener = null;
        circleNumText = null;
        circleAvatar = null;
        handler = null;
    }

    /**
     * Static with a weak reference, so pending messages do not keep the fragment alive. Message 1
     * redraws the dream circle entry, unless releaseResources has cleared it.
     */
    private static class UnReadHandler extends Handler {
        final WeakReference<DiscoverFragment> fragmentRef;

        UnReadHandler(DiscoverFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            DiscoverFragment fragment = fragmentRef.get();
            if (msg.what == 1 && fragment != null && fragment.circleNumText != null) {
                fragment.updateUnReadView();
            }
            super.handleMessage(msg);
        }
    }
}
