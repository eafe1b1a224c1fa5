/*
 * Profile home screen. It shows the stored name, avatar, gender icon and points from PrefsUtil and
 * turns each row tap into a sub-activity launch, some with a Bundle of arguments. onCreateView
 * finds the points text and wires click listeners. onActivityCreated registers four callbacks with
 * four event registries and fills the user views. The static updateIntegral changes the saved
 * points and notifies OrderRegistry, where this fragment's onUserInfoListener is registered, and
 * releaseResources unregisters the callbacks and drops references.
 */
package com.norderel.online.ui.me;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.norderel.online.R;
import com.norderel.online.app.OnLineApp;
import com.norderel.online.base.BaseFragment;
import com.norderel.online.base.LifecycleCallbacks;
import com.norderel.online.model.Friend;
import com.norderel.online.ui.me.wallet.SetPayPasswordFragment;
import com.norderel.online.util.ImageViewUtils;
import com.norderel.online.util.PrefsUtil;
import com.norderel.online.util.ToastUtils;
import com.norderel.online.util.event.OrderRegistry;
import com.norderel.online.util.event.PairRegistry;
import com.norderel.online.util.event.SerialEventRegistry;
import com.norderel.online.util.event.VersionRegistry;
import com.norderel.online.util.event.callback.ChangeListener;
import com.norderel.online.util.event.callback.IntListener;
import com.norderel.online.util.event.callback.ObjectListener;
import com.norderel.online.view.photoview.show.PhotoViewActivity;

import java.lang.ref.WeakReference;

public class MeFragment extends BaseFragment implements View.OnClickListener, LifecycleCallbacks {
    /**
     * Read by IntegralHandler and nulled in releaseResources, so readers must check it for null.
     */
    public TextView integralText;

    /**
     * Each listener is created in registerListeners and must be removed from the same registry in
     * releaseResources.
     */
    private ChangeListener onIntegralListener;
    private IntListener onPublishListener;
    private ObjectListener onWalletListener;
    private IntListener onUserInfoListener;

    public static MeFragment newInstance(Bundle args) {
        MeFragment fragment = new MeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.me_fragment, container, false);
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
        integralText = (TextView) rootView.findViewById(R.id.tv_integral);
        onRelease();
    }

    @Override
    public void onRefresh() {
        registerListeners();
        refreshUserView();
    }

    @Override
    public void onRelease() {
        rootView.findViewById(R.id.iv_edit_user_info).setOnClickListener(this);////左上角编辑个人信息
        rootView.findViewById(R.id.rl_me_setting).setOnClickListener(this);// 设置
        rootView.findViewById(R.id.sdv_surface).setOnClickListener(this);// 个人头像
        rootView.findViewById(R.id.rl_my_dream).setOnClickListener(this);// 我的发布。梦想
        rootView.findViewById(R.id.rl_my_daily).setOnClickListener(this);// 我的动态
        rootView.findViewById(R.id.rl_support_dream).setOnClickListener(this);// 我的支持
        rootView.findViewById(R.id.rl_participate_dream).setOnClickListener(this);// 我的参与
        rootView.findViewById(R.id.rl_attention_dream).setOnClickListener(this);// 我的关注
        rootView.findViewById(R.id.iv_my_qr_code).setOnClickListener(this);// 二维码
        rootView.findViewById(R.id.rl_wallet).setOnClickListener(this);// 钱包
        rootView.findViewById(R.id.rl_tiny_create).setOnClickListener(this);// 小目标
        rootView.findViewById(R.id.rl_support_tiny_create).setOnClickListener(this);// 支持的小目标
    }

    @Override
    public void onClick(View view) {
        // A fresh Bundle is built for each click; only the cases that put extras pass it to
        // startSubActivity.
        Bundle data = new Bundle();
        switch (view.getId()) {
            case R.id.sdv_surface:
                PhotoViewActivity.start(hostActivity,
                        new String[]{PrefsUtil.getStringByRes(R.string.OnLine_PHOTO)},
                        0);
                break;
            case R.id.iv_edit_user_info:
                startSubActivity(3);
                break;
            case R.id.iv_my_qr_code:
                // The QR route receives the logged-in user as a Friend under friend_info, with
                // avatar and real name copied from prefs.
                Friend friend = new Friend();
                friend.setnFriendID(OnLineApp.getLoginUserId());
                friend.setStrAvatar(PrefsUtil.getStringByRes(R.string.OnLine_PHOTO));
                friend.setStrRealName(PrefsUtil.getStringByRes(R.string.OnLine_REAL_NAME));
                data.putSerializable("friend_info", friend);
                startSubActivity(22, data);
                break;
            case R.id.rl_wallet:
                // A stored pay-password flag of 0 sends the user to set one first, with TYPE_SET
                // under set_type. Any other value goes straight to sub-activity 46.
                if (PrefsUtil.getIntByRes(R.string.OnLine_HASPAYPWD) == 0) {
                    ToastUtils.showShortToast(R.string.please_set_pay_password);
                    data.putInt("set_type", SetPayPasswordFragment.TYPE_SET);
                    this.startSubActivity(49, data);
                } else {
                    this.startSubActivity(46);
                }
                break;
            case R.id.rl_my_daily:
                data.putBoolean("daily_is_mine", true);
                startSubActivity(29, data);
                break;
            case R.id.rl_my_dream:
                // The key literal must equal MeDreamFragment.PREF_DREAM_TYPE. The three dream rows
                // share route 13 and differ only in the type code, while the attention row uses
                // its own route without a type.
                data.putInt("me_dream_type", MeDreamFragment.TYPE_PUBLISH);
                startSubActivity(13, data);
                break;
            case R.id.rl_support_dream:
                data.putInt("me_dream_type", MeDreamFragment.TYPE_SUPPORT);
                startSubActivity(13, data);
                break;
            case R.id.rl_participate_dream:
                data.putInt("me_dream_type", MeDreamFragment.TYPE_PARTICIPATE);
                startSubActivity(13, data);
                break;
            case R.id.rl_tiny_create:
                this.startSubActivity(63);
                break;
            case R.id.rl_support_tiny_create:
                this.startSubActivity(64);
                break;
            case R.id.rl_attention_dream:
                this.startSubActivity(73);
                break;
            case R.id.rl_me_setting:
                startSubActivity(14);
                break;
            default:
                break;
        }
    }

    /**
     * Reads everything from PrefsUtil, so it shows whatever was last stored. Gender 2 gets the
     * woman icon and every other value gets the man icon.
     */
    final void refreshUserView() {
        TextView userNameText = (TextView) rootView.findViewById(R.id.tv_user_name);
        userNameText.setText(PrefsUtil.getStringByRes(R.string.OnLine_REAL_NAME));

        SimpleDraweeView simpleDraweeView = (SimpleDraweeView) rootView.findViewById(R.id.sdv_surface);
        ImageViewUtils.loadImageWithPlaceholder(
                hostActivity,
                simpleDraweeView,
                PrefsUtil.getStringByRes(R.string.OnLine_PHOTO));
        ImageView genderImageView = (ImageView) rootView.findViewById(R.id.iv_gender);
        int genderResId = PrefsUtil.getGender() == 2 ? R.drawable.woman_white : R.drawable.man_white;
        genderImageView.setImageResource(genderResId);

        integralText.setText(String.valueOf(PrefsUtil.getIntByRes(R.string.Online_INTEGRAL)));
    }

    /**
     * Call once per registration cycle: each call makes fresh instances and overwrites the fields,
     * and releaseResources removes only the instances the fields hold.
     */
    private void registerListeners() {
        onPublishListener = new MeRefreshCallback(this);
        onWalletListener = new MeVerifyCallback(this);
        onIntegralListener = new MeStatusCallback(this);
        onUserInfoListener = new MeHandlerCallback(this);
        OrderRegistry.getInstance().addListener(onUserInfoListener);
        SerialEventRegistry.getInstance().addListener(onWalletListener);
        PairRegistry.getInstance().addListener(onIntegralListener);
        VersionRegistry.getInstance().addListener(onPublishListener);
    }


    /**
     * Holds the fragment only through a WeakReference, so a queued message does not keep a
     * released fragment reachable.
     */
    Handler handler = new IntegralHandler(this);

    /**
     * Adds im to the saved points when charge is true and subtracts it otherwise, clamping at
     * zero: with 5 points, updateIntegral(false, 8) gives -3, which is stored as 0. It then
     * notifies OrderRegistry event 0 so registered listeners can refresh. Being static, it runs
     * without a live fragment.
     */
    public static void updateIntegral(boolean charge, int im) {
        int integral = PrefsUtil.getIntByRes(R.string.Online_INTEGRAL);
        if (charge) {
            integral += im;
        } else {
            integral -= im;
        }
        if (integral < 0) {
            integral = 0;
        }
        PrefsUtil.putIntByRes(R.string.Online_INTEGRAL, integral);
        OrderRegistry.getInstance().notifyEvent(0);
    }

    /**
     * Each listener is removed from the registry it was added to in registerListeners.
     * integralText is nulled so IntegralHandler's null check skips late messages.
     */
    @Override
    public void releaseResources() {
        OrderRegistry.getInstance().removeListener(onUserInfoListener);
        VersionRegistry.getInstance().removeListener(onPublishListener);
        PairRegistry.getInstance().removeListener(onIntegralListener);
        SerialEventRegistry.getInstance().removeListener(onWalletListener);

        onWalletListener = null;
        onPublishListener = null;
        onIntegralListener = null;
        integralText = null;
        handler = null;
    }

    /**
     * A static nested class holds no implicit reference to the fragment, which leaves the
     * WeakReference as the only link.
     */
    private static class IntegralHandler extends Handler {
        WeakReference<MeFragment> fragmentRef;

        public IntegralHandler(MeFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            MeFragment meFragment = fragmentRef.get();
            // Code 1 re-reads the saved points and shows them while the text view still exists;
            // other codes only reach the base handler.
            switch (msg.what) {
                case 1:
                    if (meFragment.integralText != null) {
                        meFragment.integralText.setText(String.valueOf(PrefsUtil.getIntByRes(R.string.Online_INTEGRAL)));
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    }
}
