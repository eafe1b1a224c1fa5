/*
 * Runs WeiboUserInfoFetcher.fetchUserInfo in a background AsyncTask while a loading dialog shows.
 * Back on the main thread, it dismisses the dialog, logs the raw reply and, if the reply parses as
 * JSON with a non-empty "id", logs that id. The result is only logged; it is not passed back to
 * any caller.
 */
package com.norderel.online.util.thirdparty.weibo;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.norderel.online.view.LoadingDialog;

import org.json.JSONObject;

public class WeiboUserInfoTask {

    private Context context;
    private FetchUserInfoTask task;
    private LoadingDialog loadingDialog;

    public WeiboUserInfoTask(Context context) {
        this.context = context;
        this.loadingDialog = new LoadingDialog(context);
    }

    public void start() {

        // An earlier request still running is cancelled, so its result handler does not run.
        if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
            task.cancel(true);
        }

        loadingDialog.show();

        task = new FetchUserInfoTask();
        task.execute();
    }

    private class FetchUserInfoTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            return requestUserInfo(params);
        }

        @Override
        protected void onPostExecute(String result) {
            handleResult(result);
        }

        protected String requestUserInfo(String... params) {
            return WeiboUserInfoFetcher.fetchUserInfo(context);
        }

        protected void handleResult(String result) {

            // 任务结束，关闭dialog。
            loadingDialog.dismiss();
            Log.v("weiboinfo", String.valueOf(result));

            // A null reply, the default error text or a missing "id" key throws here and is
            // ignored.
            try {
                JSONObject response = new JSONObject(result);
                String id = response.getString("id");
                if (!TextUtils.isEmpty(id))
                    Log.v("weiboinfo", id);
            } catch (Exception e) {
            }

            super.onPostExecute(result);
        }

    }

}
