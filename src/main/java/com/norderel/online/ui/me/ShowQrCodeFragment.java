/*
 * Shows a user's QR code with their avatar and name, taken from a Friend in the fragment
 * arguments. onCreateView finds the views and wires the back button. onActivityCreated reads the
 * Friend and closes the screen if it is absent; otherwise it sizes the QR view and renders the
 * code.
 */
package com.norderel.online.ui.me;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.norderel.online.R;
import com.norderel.online.app.OnLineApp;
import com.norderel.online.base.BundleArgs;
import com.norderel.online.base.LifecycleCallbacks;
import com.norderel.online.base.SubBasicFragment;
import com.norderel.online.model.Friend;
import com.norderel.online.util.zxing.QrCodeEncoder;

public class ShowQrCodeFragment extends SubBasicFragment implements View.OnClickListener, LifecycleCallbacks {
    private ImageView qrImageView;
    private SimpleDraweeView avatarView;
    private TextView nameText;

    private Friend friend;

    public static ShowQrCodeFragment newInstance(Bundle args) {
        ShowQrCodeFragment fragment = new ShowQrCodeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.show_qr_code_fragment, container, false);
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
        ((TextView) rootView.findViewById(R.id.tv_top_bar_title)).setText(R.string.me_qr_code);
        rootView.findViewById(R.id.iv_top_bar_back).setVisibility(View.VISIBLE);
        nameText = (TextView) rootView.findViewById(R.id.tv_name);
        avatarView = (SimpleDraweeView) rootView.findViewById(R.id.sdv);
        qrImageView = (ImageView) rootView.findViewById(R.id.iv_qrcode);
        onRelease();
    }

    @Override
    public void onRefresh() {
        // Returning right after onBackPressed keeps showQrCode from dereferencing a null friend.
        friend = BundleArgs.getFriendArg(arguments);
        if (friend == null) {
            onBackPressed();
            return;
        }
        showQrCode();
    }

    private void showQrCode() {
        // Sizes the QR view as a square 70% of the screen width. Multiplying before dividing keeps
        // integer precision: 1080 px gives 1080*7/10 = 756.
        int destSize = OnLineApp.getScreenWidth() * 7 / 10;
        // The cast assumes the view's parent is a LinearLayout; any other parent's params would
        // throw ClassCastException.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) qrImageView.getLayoutParams();
        params.height = destSize;
        params.width = destSize;
        qrImageView.setLayoutParams(params);

        avatarView.setImageURI(Uri.parse(friend.getStrAvatar()));
        nameText.setText(friend.getStrRealName());
        // The QR payload is the user link prefix followed by the friend's numeric ID.
        String url = OnLineApp.BASE_URL + String.valueOf(friend.getnFriendID());
        // The bitmap is always encoded at 800×800 whatever destSize is, so the size on screen
        // comes from the layout params set above.
        qrImageView.setImageBitmap(QrCodeEncoder.encode(url, 800, 800));
    }

    @Override
    public void onRelease() {
        rootView.findViewById(R.id.iv_top_bar_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_top_bar_back:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Drops the Friend and the view references held by this class.
     */
    @Override
    public void releaseResources() {
        friend = null;
        nameText = null;
        avatarView = null;
        qrImageView = null;
    }
}
