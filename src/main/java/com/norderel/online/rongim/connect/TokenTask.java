/*
 * Fetches or refreshes the user's IM token off the main thread and reports the outcome to a text
 * callback. The constructor reads the user id, photo, name and any saved token from preferences;
 * the background step asks for a new token when none is saved and a refresh otherwise, and the
 * reply is handled on the main thread. Success stores any returned token and passes the current
 * one on; anything else calls onConfirm and shows a toast.
 */
package com.norderel.online.rongim.connect;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.norderel.online.R;
import com.norderel.online.rongim.listener.TextCallback;
import com.norderel.online.util.PrefsUtil;
import com.norderel.online.util.ToastUtils;

import org.json.JSONObject;

public class TokenTask extends AsyncTask<String, Object, String> {

    private TextCallback listener;
    private String userId;
    private String photo;
    private String realName;

    private String token;

    public TokenTask(TextCallback listener) {
        this.listener = listener;
        loadConfig();
    }

    private void loadConfig() {
        // The int id becomes text, so userId is never empty and is always sent.
        userId = String.valueOf(PrefsUtil.getIntByRes(R.string.OnLine_USERID));
        photo = PrefsUtil.getStringByRes(R.string.OnLine_PHOTO);
        realName = PrefsUtil.getStringByRes(R.string.OnLine_REAL_NAME);
        token = PrefsUtil.getStringByRes(R.string.Rc_Token);
    }

    @Override
    protected String doInBackground(String... params) {
        String path = TextUtils.isEmpty(token) ? TokenHttpClient.TOKEN_PATH : TokenHttpClient.REFRESH_PATH;
        return TokenHttpClient.requestToken(path, userId, realName, photo);
    }

    @Override
    protected void onPostExecute(String result) {
        handleResponse(result);
        super.onPostExecute(result);
    }

    protected void handleResponse(String result) {
        try {
            JSONObject object = new JSONObject(result);
            int code = object.getInt("code");
            if (code == 200) {
                if (object.has("token")) {
                    String tokenTmp = object.getString("token");
                    // An absent or empty token leaves the saved one in place, and that one is
                    // still passed to the listener.
                    if (!TextUtils.isEmpty(tokenTmp)) {
                        token = tokenTmp;
                        PrefsUtil.putStringByRes(R.string.Rc_Token, token);
                    }
                }
                if (listener != null) {
                    listener.onConfirmWithText(token);
                }
            } else {
                notifyError();
            }
        } catch (Exception e) {
            notifyError();
        }
    }

    private void notifyError() {
        if (listener != null) {
            listener.onConfirm();
        }
        ToastUtils.showShortToast(R.string.error_connect_chat_service);
    }
}
