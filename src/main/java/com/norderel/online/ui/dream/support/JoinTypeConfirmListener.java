/*
 * Confirm handler for the join-type dialog. It reads the seven typeX codes that the checkbox
 * listeners keep on JoinPersonFragment and rejects an empty selection with a toast. Otherwise it
 * writes the non-zero codes, in field order, as a comma-separated string into partnerId. Only
 * after that does it call addPartner and dismiss the dialog.
 */
package com.norderel.online.ui.dream.support;

import android.app.Dialog;
import android.view.View;

import com.norderel.online.util.ToastUtils;

class JoinTypeConfirmListener implements View.OnClickListener {
    final JoinPersonFragment fragment;
    final Dialog dialog;

    JoinTypeConfirmListener(JoinPersonFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Each field holds 0 or its own positive code, so a sum below 1 means no box is checked.
        if (fragment.typeOne + fragment.typeTwo + fragment.typeThree + fragment.typeFour
                + fragment.typeFive + fragment.typeSix + fragment.typeSeven < 1) {
            ToastUtils.showShortToast("请选择入伙类型！");
        } else {
            String newStr = "";
            // All seven values are joined first, zeros included, for example "1,0,3,0,0,0,7", then
            // split back into parts.
            fragment.partnerId = fragment.typeOne
                    + "," + fragment.typeTwo
                    + "," + fragment.typeThree
                    + "," + fragment.typeFour
                    + "," + fragment.typeFive
                    + "," + fragment.typeSix
                    + "," + fragment.typeSeven;
            String[] temp = fragment.partnerId.split(",");
            fragment.partnerId = "";
            String[] b;
            int num = 0;
            int j = 0;
            // The first pass counts the positive codes so that b can be sized exactly; the second
            // pass copies them in order.
            for (int k = 0; k < temp.length; k++) {
                if (Integer.parseInt(temp[k]) > 0) {
                    num++;
                }
            }
            b = new String[num];
            for (int k = 0; k < temp.length; k++) {
                if (Integer.parseInt(temp[k]) > 0) {
                    b[j] = temp[k];
                    j++;
                }
            }
            // Example: with typeOne=1, typeThree=3 and typeSeven=7, b is {"1","3","7"} and the
            // loop gives "1,3,7". A single pick such as typeFour=4 gives just "4".
            if (num == 1) {
                fragment.partnerId = b[0];
            } else if (num > 1) {
                for (int k = 0; k < b.length; k++) {
                    newStr = b[k] + ",";
                    if (k == b.length - 1) {
                        newStr = b[k];
                    }
                    fragment.partnerId = fragment.partnerId + newStr;
                }
            }
            fragment.addPartner();
            dialog.dismiss();
        }
    }
}
