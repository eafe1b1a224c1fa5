/*
 * Handles the server's reply to saving edited profile info. On flag 1 it completes the Data with
 * values the form does not supply and caches it. It then reloads the fragment's copy, signals
 * event 0 through VersionRegistry, shows a toast and closes the screen. On flag 0 it shows the
 * server's error text.
 */
package com.norderel.online.ui.me.editinfo;

import com.norderel.online.R;
import com.norderel.online.model.Data;
import com.norderel.online.model.Result;
import com.norderel.online.net.async.RequestListener;
import com.norderel.online.util.PrefsUtil;
import com.norderel.online.util.ToastUtils;
import com.norderel.online.util.event.VersionRegistry;

class EditInfoSaveCallback implements RequestListener
{
    final EditInfoFragment fragment;
    final Data data;

    EditInfoSaveCallback(EditInfoFragment fragment, Data data)
    {
        this.fragment = fragment;
        this.data = data;
    }

    @Override
    public void onResult(Result result)
    {
        // The loading dialog is dismissed first, for every flag, including values other than 0 and
        // 1, which get no further handling.
        fragment.loadingDialog.dismiss();
        if (result.getnFlag() == 1)
        {
            // Before caching, the data is completed with the stored dream id, auth name, pay-password
            // flag, balance and points (saveUserData overwrites them) and the current mobile
            // number, work list and award list.
            data.setnDreamID(PrefsUtil.getIntByRes(R.string.OnLine_DREAM_ID));
            data.setStrAuthName(PrefsUtil.getStringByRes(R.string.OnLine_AUTH_NAME));
            data.setnHasPayPWD(PrefsUtil.getIntByRes(R.string.OnLine_HASPAYPWD));
            data.setStrMoney(PrefsUtil.getStringByRes(R.string.SURPLUS_MONEY));
            data.setnIntegral(PrefsUtil.getIntByRes(R.string.Online_INTEGRAL));
            data.setStrMobile(fragment.phoneText.getText().toString().trim());
            data.setWorklist(fragment.workList);
            data.setAwardlist(fragment.awardsList);
            PrefsUtil.saveUserData(data);
            // Reloaded only after saveUserData, so the fragment shows what was just stored.
            fragment.loadUserData();
            // Fired after the cache is written, so any listener that reads the stored user data
            // gets the new values.
            VersionRegistry.getInstance().notifyEvent(0);
            ToastUtils.showShortToast(R.string.success_update_user_info);
            // Closing comes last, after the stored data and the listeners are already updated.
            fragment.onBackPressed();
        }
        else if (result.getnFlag() == 0)
        {
            ToastUtils.showShortToast(result.getStrError());
        }
    }
}
