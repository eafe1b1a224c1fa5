/*
 * Exchanges a WeChat authorization code for login data off the main thread. start shows a loading
 * dialog and runs an AsyncTask whose background step calls WeChatAuthApi.requestAccessToken. Back
 * on the main thread, it reads "openid" and "expires_in" from the JSON reply and passes them to
 * the LoginCallback along with the extra string, then dismisses the dialog.
 */
package com.norderel.online.util.thirdparty.wechat;

import android.content.Context;
import android.os.AsyncTask;

import com.norderel.online.util.thirdparty.LoginCallback;
import com.norderel.online.view.LoadingDialog;

import org.json.JSONObject;

/**
 * 获取微信授权令牌的任务类。
 */
public class WeChatTokenTask {

    private Context context;
    private LoginCallback listener;
    private FetchTokenTask tokenTask;
    private LoadingDialog loadingDialog;
    private String code;
    private String extra;

    public WeChatTokenTask(Context context, String code, String extra, LoginCallback callback) {
        this.context = context;
        this.code = code;
        this.extra = extra;
        this.listener = callback;
        this.loadingDialog = new LoadingDialog(context);
    }

    public void start() {

        // An earlier task still running is cancelled with interruption, so its onPostExecute does
        // not run and only the newest request reports.
        if (tokenTask != null && tokenTask.getStatus() != AsyncTask.Status.FINISHED) {
            tokenTask.cancel(true);
        }

        loadingDialog.show();

        tokenTask = new FetchTokenTask();
        tokenTask.execute();
    }

    private class FetchTokenTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            return requestToken(params);
        }

        @Override
        protected void onPostExecute(String result) {
            parseResponse(result);
        }

        protected String requestToken(String... params) {
            return WeChatAuthApi.requestAccessToken(context, code);
        }

        protected void parseResponse(String result) {
            // If the reply is null, not JSON, or lacks either key, the exception is swallowed and
            // the listener is not called, but the dialog is still dismissed below.
            try {
                JSONObject response = new JSONObject(result);
                String accessToken = response.getString("openid");
                String accessSecret = response.getString("expires_in");
                if (listener != null)
                    listener.onLoginResult("WECHAT", accessToken, extra, accessSecret);
            } catch (Exception e) {
            }

            // 任务结束，取消progress dialog显示。
            loadingDialog.dismiss();

            super.onPostExecute(result);
        }

    }

}
