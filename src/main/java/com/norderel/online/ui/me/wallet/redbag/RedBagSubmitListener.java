/*
 * On confirm in the red bag dialog, passes the fragment's password as a Bonus under red_bag_bonus
 * to the screen opened with request code 56. With an empty or null password, nothing happens.
 */
package com.norderel.online.ui.me.wallet.redbag;

import android.os.Bundle;
import android.text.TextUtils;

import com.norderel.online.model.Bonus;
import com.norderel.online.view.RedBagDialog;

class RedBagSubmitListener implements RedBagDialog.RedBagConfirmListener {

    final RedBagFragment fragment;

    RedBagSubmitListener(RedBagFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {
        if (!TextUtils.isEmpty(fragment.password)) {
            Bundle args = new Bundle();
            Bonus bonus = new Bonus();
            bonus.setStrPassWord(fragment.password);
            args.putSerializable("red_bag_bonus", bonus);
            fragment.startActivityWithResult(56, args);
        }
    }
}
