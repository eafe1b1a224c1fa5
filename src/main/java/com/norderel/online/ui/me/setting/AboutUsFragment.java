/*
 * Displays an about screen inside the MvcFragment lifecycle: the base class supplies rootView from
 * getLayoutId, initViews fills the title and version label, and setListeners routes the back arrow
 * to onBackPressed. It sends no requests and keeps no state, so initData and release are empty.
 */
package com.norderel.online.ui.me.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.norderel.online.R;
import com.norderel.online.app.OnLineApp;
import com.norderel.online.base.MvcFragment;

public class AboutUsFragment extends MvcFragment implements View.OnClickListener {

    public AboutUsFragment() {
    }

    /**
     * Attaches the caller's Bundle as fragment arguments; nothing in this class reads them.
     */
    public static AboutUsFragment newInstance(Bundle args) {
        AboutUsFragment fragment = new AboutUsFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void initViews() {
        TextView title = (TextView) rootView.findViewById(R.id.tv_top_bar_title);
        title.setText(R.string.setting_about_us);

        TextView version = (TextView) rootView.findViewById(R.id.tv_version);
        // Prefixes the app's version name with V, so a version name of 2.1 shows as V2.1.
        version.setText("V" + OnLineApp.getVersionName());

        rootView.findViewById(R.id.iv_top_bar_back).setVisibility(View.VISIBLE);
    }


    @Override
    public void initData() {

    }

    @Override
    public void setListeners() {
        rootView.findViewById(R.id.iv_top_bar_back).setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.about_us_fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_top_bar_back:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    public void release() {
    }
}
