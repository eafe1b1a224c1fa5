/*
 * Drives a login as a chain of HTTP calls. login stores the credentials, builds the callbacks,
 * shows the loading dialog and asks for a salt. SaltCallback then calls requestLogin, or
 * requestBind when bindAfterLogin is set. Both requests send a password hashed twice with
 * Digest.hash, once with the salt and once with a timestamp. The callbacks reach back into this
 * object's package fields (dialog, callback, context), so login must run before either request.
 * The running tasks are kept in fields so cancelRequests can stop them.
 */
package com.norderel.online.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.norderel.online.net.ApiClient;
import com.norderel.online.net.async.HttpTask;
import com.norderel.online.util.Digest;
import com.norderel.online.view.LoadingDialog;

import java.util.TreeMap;

/**
 *@description：登陆管理者
 */
public class LoginManager {
	private static final String LOGIN_URL = "User/login";
	private static final String SALT_URL = "User/getsalt";
	private static final String AUTH_BIND_URL = "User/authbind";

	/**
	 * Read by SaltCallback after a salt reply with flag 1 to choose requestBind over requestLogin;
	 * create resets it to false.
	 */
	boolean bindAfterLogin = false;
	/**
	 * Sent as strType by requestBind; when null or empty the bind request is skipped.
	 */
	private String authType;

	/**
	 * Fills the package fields that the callbacks read; the loading dialog is made here once and
	 * reused by every login call on this instance.
	 */
	public static LoginManager create(Context context, ResultCallback callback) {
		LoginManager r = new LoginManager();
		r.context = context;
		r.dialog = new LoadingDialog(context);
		r.callback = callback;
		r.setBindAfterLogin(false);
		return r;
	}

	public void setBindAfterLogin(boolean bindAfterLogin) {
		this.bindAfterLogin = bindAfterLogin;
	}

	public void setAuthType(String authType) {
		this.authType = authType;
	}

	String username;
	String password;
	ResultCallback resultCallback;
	/**
	 * Listener for both the login and the bind task; initCallbacks rebuilds it on each login.
	 */
	private com.norderel.online.net.async.ResultCallback loginCallback;
	private com.norderel.online.net.async.ResultCallback saltCallback;
	ResultCallback callback;

	private HttpTask loginTask;
	private HttpTask saltTask;
	Context context;
	LoadingDialog dialog;
	UserInfoLoader userInfoLoader;

	/**
	 * The credentials are kept in fields because the second request is sent later from
	 * SaltCallback, after the salt reply arrives.
	 */
	public void login(String username, String password) {
		Log.v("lg..","开始登陆request()");
		this.username = username;
		this.password = password;

		// Must come before requestSalt, since that task's listener is saltCallback.
		initCallbacks();
		dialog.show();
		requestSalt();
	}

	private void requestSalt() {
		Log.v("lg..","请求盐值requestSalt()");
		saltTask = new HttpTask(context);
		TreeMap<String, String> params = new TreeMap<>();
		params.put("strUserName", username);
		// Only the user name is sent at this step; the TreeMap keeps parameters sorted by key.
		saltTask.setRequestType(HttpTask.RequestType.NO_ENCRYPT).setPath(SALT_URL).setParams(params);
		saltTask.setListener(saltCallback);
		saltTask.execute();
	}

	/**
	 * Builds strPassWord in two rounds: first hash(salt + password), then hash(firstHash +
	 * seconds), where seconds is the device clock in whole seconds plus ApiClient's time offset.
	 * For example, with a clock of 1,000,000 ms and an offset of 5, the second round hashes
	 * firstHash + 1005. The salt and user id are read from ApiClient, so this must run after
	 * SaltCallback has passed the salt reply to ApiClient.saveSession.
	 */
	final void requestLogin() {
		Log.v("lg..","请求登陆requestLogin()");
		StringBuilder sb = new StringBuilder();
		sb.append(ApiClient.getSalt()).append(password);
		String passWord = Digest.hash(sb.toString());
		// Empties the builder so the second round hashes only the first hash and the time.
		sb.setLength(0);
		sb.append(passWord).append(Long.toString(System.currentTimeMillis() / 1000 + ApiClient.getTimeOffset()));
		passWord = Digest.hash(sb.toString());
		TreeMap<String, String> params = new TreeMap<>();
		params.put("nUserID", ApiClient.getUserId());
		params.put("strPassWord", passWord);

		// Kept in a field so cancelRequests can stop it.
		loginTask = new HttpTask(context);
		loginTask.setRequestType(HttpTask.RequestType.NO_ENCRYPT).setPath(LOGIN_URL).setParams(params);
		loginTask.setListener(loginCallback);
		loginTask.execute();
	}

	/**
	 * Sends the same two-round password as requestLogin, plus authType and three values read from
	 * ApiClient, to AUTH_BIND_URL.
	 */
	final void requestBind() {
		Log.v("lg..","请求绑定requestBind()");

		String strAccessToken = ApiClient.getDeviceId();
		String strUniqueID = ApiClient.getPassword();
		String nExpiresIn = ApiClient.getUserName();
		// If any value or authType is empty, the dialog is closed, nothing is sent and no callback
		// runs.
		if (TextUtils.isEmpty(strAccessToken)
				|| TextUtils.isEmpty(strUniqueID)
				|| TextUtils.isEmpty(nExpiresIn)
				|| TextUtils.isEmpty(authType)) {
			dialog.dismiss();
			return;
		}
		StringBuilder sb = new StringBuilder();
		sb.append(ApiClient.getSalt()).append(password);
		String passWord = Digest.hash(sb.toString());
		sb.setLength(0);
		sb.append(passWord).append(Long.toString(System.currentTimeMillis() / 1000 + ApiClient.getTimeOffset()));
		passWord = Digest.hash(sb.toString());
		TreeMap<String, String> params = new TreeMap<>();
		params.put("nUserID", ApiClient.getUserId());
		params.put("strPassWord", passWord);
		params.put("strType", authType);
		params.put("strUniqueID", strUniqueID);
		params.put("strAccessToken", strAccessToken);
		params.put("nExpiresIn", nExpiresIn);
		// Reuses loginTask and loginCallback, so cancelRequests and reply handling treat a bind
		// the same way as a login.
		loginTask = new HttpTask(context);
		loginTask.setRequestType(HttpTask.RequestType.NO_ENCRYPT).setPath(AUTH_BIND_URL).setParams(params);
		loginTask.setListener(loginCallback);
		loginTask.execute();
	}

	/**
	 * Creates new callback objects on each login; resultCallback is a LoginResultCallback holding
	 * this manager. The cancel listener is set only when a dialog exists.
	 */
	private void initCallbacks() {

		resultCallback = new LoginResultCallback(this);
		saltCallback = new SaltCallback(this);
		loginCallback = new LoginResultCallback2(this);
		if (dialog != null) {
			dialog.setOnCancelListener(new ControllerCancelListener(this));
		}
	}

	/**
	 * Cancels whichever tasks exist; each field stays null until its request is first made, hence
	 * the null checks.
	 */
	final void cancelRequests() {
		if (userInfoLoader != null) {
			userInfoLoader.cancel();
		}
		if (saltTask != null) {
			saltTask.cancel();
		}
		if (loginTask != null) {
			loginTask.cancel();
		}
	}


	/**
	 * Writes one string into the private preferences file named lg; commit writes synchronously,
	 * and its boolean result is not checked.
	 */
	final void saveToPreferences(String key, String text) {
			SharedPreferences settings = context.getSharedPreferences("lg", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
			editor.putString(key, text);
			editor.commit();
	}
}
