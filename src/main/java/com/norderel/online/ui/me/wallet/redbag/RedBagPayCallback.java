/*
 * After a successful payment, builds a Bonus from the payment password and the logged-in user's
 * stored name and ID. It opens the red bag screen with request code 54 and then closes
 * DistributeRedBagFragment.
 */
package com.norderel.online.ui.me.wallet.redbag;

import android.os.Bundle;

import com.norderel.online.R;
import com.norderel.online.app.OnLineApp;
import com.norderel.online.model.Bonus;
import com.norderel.online.util.PrefsUtil;
import com.norderel.online.util.pay.PayManager;

class RedBagPayCallback implements PayManager.PayCallback {

    final DistributeRedBagFragment fragment;

    RedBagPayCallback(DistributeRedBagFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess() {
        Bundle args = new Bundle();
        Bonus bonus = new Bonus();
        bonus.setStrPassWord(fragment.payHelper.getPassword());
        bonus.setStrRealName(PrefsUtil.getStringByRes(R.string.OnLine_REAL_NAME));
        bonus.setnUserID(OnLineApp.getLoginUserId());
        args.putSerializable("red_bag_bonus", bonus);
        fragment.startActivityWithResult(54, args);
        // onBackPressed runs only after the next screen has been started.
        fragment.onBackPressed();
    }
}
