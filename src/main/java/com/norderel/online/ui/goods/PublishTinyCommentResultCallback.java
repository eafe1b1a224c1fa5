/*
 * Handles the result of submitting a comment according to its flag. Flag 1 means success, flag 0
 * carries an error message that is shown as a toast, and any other value only closes the loading
 * dialog.
 */
package com.norderel.online.ui.goods;

import com.norderel.online.R;
import com.norderel.online.callback.RequestCallback;
import com.norderel.online.model.Result;
import com.norderel.online.util.ToastUtils;
import com.norderel.online.util.event.SignalRegistry;

class PublishTinyCommentResultCallback implements RequestCallback {
	PublishTinyCommentResultCallback(final PublishTinyCommentFragment fragment){

		super();

		this.fragment=fragment;
	}

	final PublishTinyCommentFragment fragment;

	@Override
	public void onResult(final Result result) {
		fragment.loadingDialog.dismiss();

        // On success the goods id is broadcast first, and only then is the cache cleared and the
        // activity closed.
        if(result.getnFlag() == 1){
            ToastUtils.showShortToast(R.string.success_submit_tiny_create_comment);
            SignalRegistry.getInstance().notifyEvent(fragment.goods.getnGoodsID());
			fragment.clearCacheAndFinish();
			fragment.getActivity().finish();
        }
        else if(result.getnFlag() == 0){
            ToastUtils.showToast(result.getStrError());
        }
	}

	@Override
	public void onSuccess() {

	}
}
