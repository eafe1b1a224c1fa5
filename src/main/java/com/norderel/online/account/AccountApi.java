/*
 * Static entry points for account, friend, team, settings and payment requests. Each request
 * method builds a sorted TreeMap of parameters and passes it, with an endpoint path and encryption
 * mode, to startRequest. The response goes to a small callback class in this package, and several
 * of those callbacks call back into the package-private save helpers here to cache data in
 * preferences before forwarding it. Most methods that show a LoadingDialog also attach a cancel
 * listener holding the returned HttpTask, so cancelling the dialog cancels the request.
 */
package com.norderel.online.account;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.norderel.online.R;
import com.norderel.online.app.OnLineApp;
import com.norderel.online.model.Data;
import com.norderel.online.model.Result;
import com.norderel.online.model.VerifyMessage;
import com.norderel.online.net.ApiClient;
import com.norderel.online.net.JsonUtil;
import com.norderel.online.net.async.HttpTask;
import com.norderel.online.net.async.ResultCallback;
import com.norderel.online.util.PrefsUtil;
import com.norderel.online.util.ToastUtils;
import com.norderel.online.util.location.LocationManager;
import com.norderel.online.view.LoadingDialog;

import java.util.TreeMap;

public class AccountApi {

    /**
     * Persists a login response through ApiClient in three steps: session, then tokens, then
     * credentials with an empty user name. AuthResultCallback calls this after a successful
     * third-party auth and passes the access token as the password argument.
     */
    static void saveLoginData(String password, Data userData) {
        ApiClient.saveSession(userData);
        ApiClient.saveTokens(userData, password);
        ApiClient.saveCredentials(userData, "", password);
    }

    /**
     * Builds the HttpTask on the application context rather than the caller's context, attaches
     * the listener, starts the task and returns the running task so callers can hand it to a
     * dialog cancel listener.
     */
    private static HttpTask startRequest(String path, HttpTask.RequestType requestType, TreeMap<String, String> params,
                                         ResultCallback listener) {
        HttpTask photoTask = new HttpTask(OnLineApp.getAppContext())
                .setPath(path)
                .setRequestType(requestType)
                .setParams(params);
        photoTask.setListener(listener);
        photoTask.execute();
        return photoTask;
    }

    /**
     * 获取好友备注列表
     */
    public static void getFriendRemarkList(final ResultCallback callback) {
        // Wraps the caller's callback so the remarks are written to preferences before the caller
        // sees the result. A null callback is allowed because RemarkListCallback checks for it.
        ResultCallback callback2 = new RemarkListCallback(callback);
        TreeMap<String, String> params = new TreeMap<>();
        params.put("nUserID", String.valueOf(OnLineApp.getLoginUserId()));
        startRequest("Friend/getfriendremarklist", HttpTask.RequestType.ENCRYPT, params, callback2);
    }

    /**
     * Both option dialogs delegate to PraiseTask; the simple variant below uses the dream type and
     * fixes the status at 1 instead of taking it from the caller.
     */
    public static void showOptionDialog(Context context, int userId, int status) {
        new PraiseTask(context, PraiseTask.DIARY_TYPE, userId, status).start();
    }

    public static void showSimpleOptionDialog(Context context, int userId) {
        new PraiseTask(context, PraiseTask.DREAM_TYPE, userId, 1).start();
    }

    public static void addTeam(Context context, int dreamID, String message) {
        LoadingDialog loadingDialog = new LoadingDialog(context);
        ResultCallback callback = new AddTeamCallback(loadingDialog);
        TreeMap<String, String> params = new TreeMap<>();
        params.put("nDreamID", String.valueOf(dreamID));
        params.put("strMessage", message);
        HttpTask httpTask = startRequest("Team/addteam", HttpTask.RequestType.ENCRYPT, params, callback);
        // The cancel listener is attached after the request has already started, so cancelling the
        // dialog stops a task that is in flight.
        loadingDialog.setOnCancelListener(new TeamTaskCancelListener(httpTask));
        loadingDialog.show();
    }

    public static void verifyAddRequest(Context context, VerifyMessage msg, int result) {
        // A null message or a zero result returns before any dialog or request, so a zero result
        // is never sent.
        if (msg == null ||
                result == 0)
            return;

        LoadingDialog loadingDialog = new LoadingDialog(context);
        ResultCallback callback = new VerifyCallback(loadingDialog, msg, result);

        TreeMap<String, String> params = new TreeMap<>();
        params.put("nResult", String.valueOf(result));
        // A nonzero request id marks a team request: it is sent as nRequestID to Team/verifyteam.
        // Otherwise the friend id goes to Friend/verifyfriend. For example, request id 12 with
        // result 1 posts nResult=1 and nRequestID=12 to the team endpoint.
        if (msg.getnRequestID() != 0) {
            params.put("nRequestID", String.valueOf(msg.getnRequestID()));
        } else {
            params.put("nFriendID", String.valueOf(msg.getnFriendID()));
        }

        HttpTask httpTask = startRequest(
                msg.getnRequestID() == 0 ? "Friend/verifyfriend" : "Team/verifyteam",
                HttpTask.RequestType.ENCRYPT, params, callback);
        loadingDialog.setOnCancelListener(new TaskCancelListener(httpTask));
        loadingDialog.show();
    }

    /**
     * 检测服务器版本
     */
    public static void checkAppVersion(Context context, boolean showDialog) {
        LoadingDialog loadingDialog = new LoadingDialog(context);
        ResultCallback callback = new UpdateCheckCallback(loadingDialog, showDialog);
        TreeMap<String, String> params = new TreeMap<>();
        // The version name, not a numeric code, is what is sent under the nVersionCode key.
        params.put("nVersionCode", String.valueOf(OnLineApp.getVersionName()));
        HttpTask httpTask = startRequest("Setting/appversion", HttpTask.RequestType.ENCRYPT, params, callback);
        // The cancel listener is attached even when the dialog stays hidden; with showDialog false
        // the check runs silently in the background.
        loadingDialog.setOnCancelListener(new RequestCancelListener(httpTask));
        if (showDialog) {
            loadingDialog.show();
        }

    }

    /**
     * Decides from a counter in preferences whether to show the update prompt. A stored 0 or a
     * true flag forces the count to 5, and any count of 5 or more shows the dialog without writing
     * the count back. Below 5 the count is only incremented and saved: a stored 3 becomes 4 with
     * no dialog, a call at 4 stores 5, and the call after that shows the prompt.
     */
    static void showUpdateDialog(Context context, boolean flag, String info, String url) {
        int noticeTimes = PrefsUtil.getIntByRes(R.string.APP_UPDATE_NOTICE_TIMES);
        if (noticeTimes == 0 || flag) {
            noticeTimes = 5;
        }
        Log.v("lg", "弹出更新选择框。。。11111111。。。" + noticeTimes);
        if (noticeTimes >= 5) {
            Log.v("lg", "弹出更新选择框。。。222222222。。。" + noticeTimes);
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(R.string.main_update_tips);
            builder.setMessage(info);
            Log.v("lg", "弹出更新选择框。。。3333333。。。");
            builder.setPositiveButton(R.string.main_update_now,
                    new UpdateAppClickListener(context, url));
            builder.setNegativeButton(R.string.main_update_next,
                    new UpdateLaterClickListener());
            builder.create().show();
        } else {
            Log.v("lg", "弹出更新选择框。。。5555555。。。" + noticeTimes);
            // 未达到提醒次数时只累加计数
            ++noticeTimes;
            PrefsUtil.putIntByRes(R.string.APP_UPDATE_NOTICE_TIMES, noticeTimes);
        }
    }

    /**
     * Both buttons use listeners from this package that only show a toast; the dialog itself
     * performs no exit.
     */
    public static void confirmExit(final Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("确认退出吗？");
        builder.setTitle("提示");
        builder.setPositiveButton("确定", new ExitConfirmOkListener(context));
        builder.setNegativeButton("取消", new ExitConfirmCancelListener(context));
        Dialog d = builder.create();
        d.show();
    }

    public static void updateLocation(String x, String y) {
        // Returns silently unless both coordinates are non-empty, x passes
        // LocationManager.isValidCoordinate and a user is logged in (nonzero id).
        if (TextUtils.isEmpty(x) || TextUtils.isEmpty(y) ||
                !LocationManager.isValidCoordinate(x) ||
                OnLineApp.getLoginUserId() == 0)
            return;

        TreeMap<String, String> params = new TreeMap<>();
        params.put("strLat", x);
        params.put("strLng", y);
        // A null listener is passed, so nothing in this class reacts to the response.
        startRequest("Setting/updatelocation", HttpTask.RequestType.ENCRYPT, params, null);
    }

    /**
     * 获取基本配置
     *
     * @param callback 可为空
     */
    public static void getPostSetting(boolean showErrorToast, ResultCallback callback) {
        // Settings are fetched without encryption or parameters; the wrapper routes the response
        // to saveSettingResult along with the toast flag and the optional callback.
        ResultCallback callback2 = PostSettingResultCallback.create(showErrorToast, callback);
        startRequest("Setting/getpostsetting", HttpTask.RequestType.NO_ENCRYPT, null, callback2);
    }

    static void saveSettingResult(boolean showErrorToast, ResultCallback callback, Result result) {
        // Flag 1 caches the whole result as JSON. Flag 0 toasts the error only when asked. Any
        // other flag does neither, yet the callback is still invoked.
        if (result.getnFlag() == 1) {
            PrefsUtil.putStringByRes(R.string.Cache_Category, JsonUtil.toJson(result));
        } else if (result.getnFlag() == 0 && showErrorToast) {
            ToastUtils.showShortToast(result.getStrError());
        }

        if (callback != null)
            callback.onResult(result);
    }

    public static void getAgreementUrl(boolean showErrorToast, ResultCallback callback) {
        ResultCallback callback2 = AgreementResultCallback.create(showErrorToast, callback);
        startRequest("Setting/getAgreementUrl", HttpTask.RequestType.NO_ENCRYPT, null, callback2);
    }

    static void saveAgreementResult(boolean showErrorToast, ResultCallback callback, Result result) {
        // On success, four agreement or help HTML strings are cached under separate keys, and each
        // one overwrites any earlier value.
        if (result.getnFlag() == 1) {
            PrefsUtil.putStringByRes(R.string.Cache_Register_Agreement, result.getHtmlOnlineRegist());
            PrefsUtil.putStringByRes(R.string.Cache_Publish_Agreement, result.getHtmlDream());
            PrefsUtil.putStringByRes(R.string.Cache_Publish_Tiny_Create_Agreement, result.getHtmlGoods());
            PrefsUtil.putStringByRes(R.string.Cache_Comment_Question, result.getHtmlIndex_QA());
        } else if (result.getnFlag() == 0 && showErrorToast) {
            ToastUtils.showShortToast(result.getStrError());
        }

        if (callback != null)
            callback.onResult(result);
    }


    /**
     * 第三方授权登陆
     *
     * @param type 登陆类型
     */
    public static void authLogin(Activity activity, String type, final com.norderel.online.account.ResultCallback callback,
                                 String uniqueID, String accessToken, String expiresIn) {
        // All three third-party values must be non-empty; otherwise nothing is stored, shown or
        // sent.
        if (TextUtils.isEmpty(uniqueID) || TextUtils.isEmpty(accessToken) ||
                TextUtils.isEmpty(expiresIn))
            return;

        // The three values are handed to ApiClient setters before the dialog or any request is
        // created.
        ApiClient.setPassword(uniqueID);
        ApiClient.setDeviceId(accessToken);
        ApiClient.setUserName(expiresIn);

        LoadingDialog dialog = new LoadingDialog(activity);
        // The user-info loader is built here but only started by AuthResultCallback after the auth
        // call returns flag 1. The ThirdLoginCallback given to it dismisses this same dialog in
        // its onResult, so the dialog can span both steps.
        UserInfoLoader loginTask = UserInfoLoader.create(activity,
                new ThirdLoginCallback(activity, uniqueID, type, callback, dialog));

        ResultCallback callback2 = new AuthResultCallback(accessToken, loginTask, dialog, activity, type);
        TreeMap<String, String> params = new TreeMap<>();
        params.put("strType", type);
        params.put("strUniqueID", uniqueID);
        params.put("strAccessToken", accessToken);
        params.put("nExpiresIn", expiresIn);
        HttpTask loginTask2 = startRequest("User/authlogin", HttpTask.RequestType.NO_ENCRYPT, params, callback2);
        // Cancelling the dialog stops only the auth request, not a user-info load that has already
        // started.
        dialog.setOnCancelListener(new AuthLoginCancelListener(loginTask2));
        dialog.show();
    }

    public static void logout(final Context context) {
        LoadingDialog dialog = new LoadingDialog(context);
        ResultCallback callback = new LogoutCallback(dialog, context);

        TreeMap<String, String> params = new TreeMap<>();
        params.put("nUserID", String.valueOf(OnLineApp.getLoginUserId()));
        // No cancel listener is attached, so the dialog can only be cleared by LogoutCallback,
        // which resets the app whatever the server answers.
        startRequest("User/logout", HttpTask.RequestType.ENCRYPT, params, callback);
        dialog.show();
    }

    public static void getPayInfo(ResultCallback callback) {
        ResultCallback callback2 = new PayInfoCallback(callback);
        // The callback must not be null because PayInfoCallback forwards every result to it
        // unconditionally.
        startRequest("Pay/getpay", HttpTask.RequestType.ENCRYPT, null, callback2);
    }
}
