/*
 * Handles the result of uploading a new avatar for EditInfoFragment. On flag 1 it takes the avatar
 * URL from the reply, keeps it on the fragment and in preferences, and shows it in the avatar
 * view. It also rewrites the basic user record and signals event 0 through VersionRegistry. On
 * flag 0 it shows the server error, and onSuccess does nothing, so onResult alone drives the
 * screen.
 */
package com.norderel.online.ui.me.editinfo;

import com.norderel.online.R;
import com.norderel.online.account.UploadResultCallback;
import com.norderel.online.app.OnLineApp;
import com.norderel.online.model.Result;
import com.norderel.online.util.ImageViewUtils;
import com.norderel.online.util.PrefsUtil;
import com.norderel.online.util.ToastUtils;
import com.norderel.online.util.event.VersionRegistry;

class EditInfoUploadCallback implements UploadResultCallback
{
    final EditInfoFragment fragment;

    EditInfoUploadCallback(EditInfoFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Result result)
    {
        // Dismissed for every flag, so a reply with any other value still ends the loading state.
        fragment.loadingDialog.dismiss();
        if (result.getnFlag() == 1)
        {
            fragment.photoUrl = result.getData().getStrAvatar();
            PrefsUtil.putStringByRes(R.string.OnLine_PHOTO, fragment.photoUrl);
            ImageViewUtils.loadImageWithPlaceholder(fragment.hostActivity, fragment.avatarView, fragment.photoUrl);

            ToastUtils.showShortToast(R.string.upload_surface_suc);
            // The id, gender and real name passed in are the values already stored, so only the
            // photo URL in the basic record changes.
            PrefsUtil.saveUserBasic(OnLineApp.getLoginUserId(), PrefsUtil.getGender(),
                    PrefsUtil.getStringByRes(R.string.OnLine_REAL_NAME), fragment.photoUrl);
            VersionRegistry.getInstance().notifyEvent(0);
        }
        else if (result.getnFlag() == 0)
        {
            ToastUtils.showShortToast(result.getStrError());
        }
    }

    @Override
    public void onSuccess()
    {

    }
}
