/*
 * Sends a like or an unlike for a diary or dream entry on a background thread while a loading
 * dialog shows. The constructor picks the URLs from type and hooks the dialog's cancel to
 * cancelTask. start shows the dialog and runs the task. onPostExecute reports the outcome and
 * tells a registry about the new state.
 */
package com.norderel.online.account;

import android.content.Context;
import android.os.AsyncTask;

import com.norderel.online.R;
import com.norderel.online.model.Result;
import com.norderel.online.net.ApiClient;
import com.norderel.online.net.JsonUtil;
import com.norderel.online.util.ToastUtils;
import com.norderel.online.util.event.PairDataRegistry;
import com.norderel.online.util.event.PairRegistry;
import com.norderel.online.view.LoadingDialog;

import java.util.TreeMap;

/**
 *  description：点赞任务
 */
public class PraiseTask extends AsyncTask<Integer, Integer, Result> {

	private static final String PRAISE_DIARY_URL = "Diary/praisediary";
	private static final String UNPRAISE_DIARY_URL = "Diary/unpraisediary";

	private static final String PRAISE_DREAM_URL = "Dream/praisedream";
	private static final String UNPRAISE_DREAM_URL = "Dream/unpraisedream";

	private static final String DIARY_ID_KEY = "nDiaryID";
	private static final String DREAM_ID_KEY = "nDreamID";

	/**
	 * Markers for the type argument; any value other than DIARY_TYPE selects the dream URLs and
	 * the dream id key.
	 */
	public static final int DREAM_TYPE = 252366722;
	public static final int DIARY_TYPE = 34276347;
	private int type = DIARY_TYPE;

	private Context context;
	private LoadingDialog dialog;
	private int id;
	/**
	 * 1 sends the like request; any other value sends the unlike request.
	 */
	private int like;
	private String praiseUrl;
	private String unpraiseUrl;

	public PraiseTask(Context context, int type, int id, int like) {
		this.context = context;
		dialog = new LoadingDialog(context);
		this.like = like;
		this.type = type;
		this.id = id;
		this.praiseUrl = (type == DIARY_TYPE) ? PRAISE_DIARY_URL : PRAISE_DREAM_URL;
		this.unpraiseUrl = (type == DIARY_TYPE) ? UNPRAISE_DIARY_URL : UNPRAISE_DREAM_URL;
		dialog.setOnCancelListener(new PraiseCancelListener(this));
	}

	/**
	 * Call start once per instance; an AsyncTask can be executed only one time, so a second start
	 * throws.
	 */
	public void start() {
		dialog.show();
		this.execute();
	}

	/**
	 * Cancels only while not finished. After cancel(true), AsyncTask calls onCancelled instead of
	 * onPostExecute, so no toast or registry notice follows.
	 */
	public void cancelTask() {
		if (this.getStatus() != Status.FINISHED) {
			this.cancel(true);
		}
	}

	@Override
	protected Result doInBackground(Integer... params) {
		TreeMap<String, String> params1 = new TreeMap<>();
		// Example: type DIARY_TYPE, id 42 and like 1 post nDiaryID=42 to the diary praise URL.
		params1.put((type == DIARY_TYPE) ? DIARY_ID_KEY : DREAM_ID_KEY, String.valueOf(id));
		String response = ApiClient.postRequest(context, like == 1 ? praiseUrl : unpraiseUrl, params1);
		return JsonUtil.parseResult(response);
	}

	@Override
	protected void onPostExecute(Result result) {
		// Flag 1 shows the matching toast and notifies the diary or dream registry with id and
		// like. Flag 0 shows the server error. Other flags only close the dialog.
		if (result.getnFlag() == 1) {
			ToastUtils.showShortToast(like == 1 ? R.string.success_like : R.string.success_no_like);
			if (type == DIARY_TYPE) {
				PairRegistry.getInstance().notifyChanged(id, like);
			} else {
				PairDataRegistry.getInstance().notifyChanged(id, like);
			}
		} else if (result.getnFlag() == 0) {
			ToastUtils.showShortToast(result.getStrError());
		}
		dialog.dismiss();
		super.onPostExecute(result);
	}

}
