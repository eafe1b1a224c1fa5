/*
 * Sends form parameters and several images to a given URL in one background request. The
 * constructor builds the upload list. doInBackground hands that list and the parameters to
 * ApiClient.uploadPics, and onPostExecute passes the parsed reply to the callback.
 */
package com.norderel.online.account;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.norderel.online.model.Pic;
import com.norderel.online.model.Result;
import com.norderel.online.net.ApiClient;
import com.norderel.online.net.JsonUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * description：图片上传
 */
public class UploadPicturesTask extends AsyncTask<Integer, Integer, Result> {

	private static final String TITLE_PAGE_FOLDER = "FileTitlePage";//标题页

	private static final String IMAGE_FOLDER = "FileImage";//普通图片
	private TreeMap<String, String> params;
	private List<Pic> pictures;
	private String url;
	private ResultCallback callback;

	public UploadPicturesTask(String url, TreeMap<String, String> params, List<Pic> pictures, File titlePage, ResultCallback callback) {
		this.params = params;
		this.url = url;
		this.callback = callback;


		this.pictures = new ArrayList<>();
		if (pictures != null) {
			// Keeps only entries that have a file path, and sets folder and file name on the
			// caller's own Pic objects. Numbering follows the original index, so gaps remain: for
			// [a, empty, c], a gets FileImage1 and name time+0, and c gets FileImage3 and name
			// time+2.
			for (int i = 0; i < pictures.size(); i++) {
				Pic p = pictures.get(i);
				if (!TextUtils.isEmpty(p.getStrFilePath())) {//图片路径不为空时，才加入请求集合
					p.setStrFolderName(IMAGE_FOLDER + String.valueOf(i + 1));
					p.setStrFileName(System.currentTimeMillis() + String.valueOf(i));
					this.pictures.add(p);
				}
			}
		}

		// The title page goes last, with its own folder and a name ending in page; with a null
		// pictures list it is the only entry.
		if (titlePage != null) {
			Pic p = new Pic();
			p.setStrFilePath(titlePage.getAbsolutePath());
			p.setStrFolderName(TITLE_PAGE_FOLDER);
			p.setStrFileName(System.currentTimeMillis() + "page");
			this.pictures.add(p);
		}
	}

	@Override
	protected Result doInBackground(Integer... params) {
		String response = ApiClient.uploadPics(this.url, this.params, this.pictures);
		return JsonUtil.parseResult(response);
	}

	@Override
	protected void onPostExecute(Result result) {
		if (callback != null) {
			callback.onResult(result);
		}
		super.onPostExecute(result);
	}

}
