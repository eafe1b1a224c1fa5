/*
 * Base for sub-screen fragments that finishes the activity when an EventRegistry event arrives,
 * unless setFinishOnBack(false) was called. On back it pops the back stack, or finishes the
 * activity if the stack is empty. A static count shared by every subclass tracks instances between
 * onActivityCreated and onDetach.
 */
package com.norderel.online.base;

import android.os.Bundle;
import android.widget.Button;

import com.norderel.online.R;
import com.norderel.online.util.KeyboardUtil;
import com.norderel.online.util.event.EventRegistry;
import com.norderel.online.util.event.callback.IntListener;

public abstract class SubBasicFragment extends BaseFragment {
	// Number of sub fragments currently attached
	private static int activeCount = 0;
	private boolean rightButtonEnabled = true;
	private boolean finishOnBack = true;

	private IntListener eventListener = SubFragmentFinishListener.of(this);
	/**
	 * The event number is ignored; finishing depends only on finishOnBack, which defaults to true.
	 */
	void finishIfNeeded(int event){
		if (finishOnBack) {
			getActivity().finish();
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		EventRegistry.getInstance().register(eventListener);

		activeCount++;
		if (activeCount > 3 && rightButtonEnabled) {
			Button rightButton = (Button) rootView.findViewById(R.id.bt_top_bar_right);
		}
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onDetach() {
		EventRegistry.getInstance().unregister(eventListener);
		activeCount--;
		// Clamped at zero, so an onDetach without a matching onActivityCreated cannot push the
		// count negative.
		if (activeCount < 0) {
			activeCount = 0;
		}
		super.onDetach();
	}

	public void onBackPressed() {
		KeyboardUtil.hideKeyboard(hostActivity, rootView);
		if (getFragmentManager().getBackStackEntryCount() == 0) {
			getActivity().finish();
		} else {
			getFragmentManager().popBackStack();
		}
	}

	public void setFinishOnBack(boolean finishOnBack) {
		this.finishOnBack = finishOnBack;
	}

	public void setRightButtonEnabled(boolean rightButtonEnabled) {
		this.rightButtonEnabled = rightButtonEnabled;
	}
}
