/*
 * Pay password menu screen. The back button leaves, the modify row opens screen 49 with set_type
 * set to SetPayPasswordFragment.TYPE_MODIFY, and the forget row opens screen 57 with no arguments.
 * It loads no data and keeps no state.
 */
package com.norderel.online.ui.me.wallet;

import android.os.Bundle;
import android.view.View;

import com.norderel.online.R;
import com.norderel.online.base.MvcFragment;

public class SelectSetPayPasswordFragment extends MvcFragment implements View.OnClickListener {

    public static SelectSetPayPasswordFragment newInstance(Bundle args) {
        SelectSetPayPasswordFragment fragment = new SelectSetPayPasswordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.select_set_pay_psw_fragment;
    }

    @Override
    public void initView() {
        findTextView(R.id.tv_top_bar_title).setText(R.string.pay_password);
        findView(R.id.iv_top_bar_back).setVisibility(View.VISIBLE);
    }

    @Override
    public void initData() {

    }

    @Override
    public void setListeners() {
        findView(R.id.iv_top_bar_back).setOnClickListener(this);
        findView(R.id.rl_modify_psw).setOnClickListener(this);
        findView(R.id.rl_forget_psw).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The bundle is built for every click, but only the modify branch fills and passes it; the
        // forget branch calls startFragment without arguments.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.iv_top_bar_back:
                onBackPressed();
                break;
            case R.id.rl_modify_psw:// 修改支付密码
                bundle.putInt("set_type", SetPayPasswordFragment.TYPE_MODIFY);
                startFragment(49, bundle);
                break;
            case R.id.rl_forget_psw:
                startFragment(57);
                break;
            default:
                break;
        }
    }

    @Override
    public void releaseViews() {

    }
}
