/*
 * Uploads one image's bytes on a background thread through ApiClient.uploadFile and passes the
 * parsed reply to the given callback on the main thread.
 */
package com.norderel.online.account;

import android.os.AsyncTask;

import com.norderel.online.model.Result;
import com.norderel.online.net.ApiClient;
import com.norderel.online.net.JsonUtil;
import com.norderel.online.util.Logger;

/**
 *  description：上传图片
 */
public class UploadPicTask extends AsyncTask<Integer, Integer, Result> {

	private String typeName;
	private String folderName;//文件夹名
	private String fileName;//图片名
	private byte[] fileBytes;
	private ResultCallback callback;

	public UploadPicTask(String typeName,String folderName, String fileName, byte[] fileBytes, ResultCallback callback) {
		this.typeName=typeName;
		this.folderName = folderName;
		this.fileName=fileName;
		this.fileBytes = fileBytes;
		this.callback = callback;
	}

	@Override
	protected Result doInBackground(Integer... params) {
		String response = ApiClient.uploadFile(typeName,null, fileBytes, folderName,fileName);
		// The raw response is logged at verbose level before it is parsed.
		Logger.forTag("UploadPicTask").verbose(response);
		return JsonUtil.parseResult(response);
	}

	@Override
	protected void onPostExecute(Result result) {
		// Only onResult is called; this task never calls the callback's onSuccess.
		if (callback != null) {
			callback.onResult(result);
		}
		super.onPostExecute(result);
	}

}
