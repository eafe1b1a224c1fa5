/*
 * Drives the settings screen: it shows the app version and cache size and handles the rows for
 * password change, update check, cache clearing, third-party unbinding, common questions,
 * feedback, about and logout. Three actions share one ConfirmDialog: a click stores its view id in
 * pendingActionId and shows a message, and ConfirmDialogListener later calls handleConfirm, which
 * dispatches on that id. Network replies arrive in separate callback classes that write into the
 * package-visible dialog and version fields.
 */
package com.norderel.online.ui.me.setting;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.norderel.online.R;
import com.norderel.online.account.AccountApi;
import com.norderel.online.app.OnLineApp;
import com.norderel.online.base.LifecycleCallbacks;
import com.norderel.online.base.SubBasicFragment;
import com.norderel.online.net.async.HttpTask;
import com.norderel.online.net.async.ResultCallback;
import com.norderel.online.util.FileSizeUtil;
import com.norderel.online.util.ListUpdater;
import com.norderel.online.util.PrefsUtil;
import com.norderel.online.util.StoragePaths;
import com.norderel.online.util.ToastUtils;
import com.norderel.online.view.ConfirmDialog;
import com.norderel.online.view.LoadingDialog;

import java.util.TreeMap;

public class SettingFragment extends SubBasicFragment implements View.OnClickListener, LifecycleCallbacks {
    /**
     * Shared progress dialog for unbinding, cache clearing and the common-question fetch;
     * package-visible so CancelBoundCallback and ClearCacheTask can dismiss it. Version checks
     * create their own dialog instead.
     */
    LoadingDialog loadingDialog;
    private TextView tvCache;

    private ConfirmDialog confirmDialog;
    /**
     * View id of the row awaiting confirmation. It keeps its value after handleConfirm runs, and
     * its default of 0 matches no case, since resource ids are never 0.
     */
    private int pendingActionId;
    /**
     * Read from preferences by refreshBoundView; both stay null unless the account is a
     * third-party login.
     */
    private String boundType;
    private String boundName;
    private HttpTask unbindTask;

    /**
     * Set by VersionCheckCallback on a successful check; currentVersion stays null until then, and
     * onClick relies on that to skip the comparison.
     */
    String currentVersion;
    String latestVersion;

    public SettingFragment() {
    }

    public static SettingFragment newInstance(Bundle args) {
        SettingFragment fragment = new SettingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.setting_fragment, container, false);
        onLoad();
        checkVersion(hostActivity, true);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // onRefresh builds the confirm dialog and reads the cache size and bound state; it runs
        // before super.onActivityCreated.
        onRefresh();
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onLoad() {
        loadingDialog = new LoadingDialog(hostActivity);
        TextView title = (TextView) rootView.findViewById(R.id.tv_top_bar_title);
        title.setText(R.string.me_setting);

        TextView currentlyVersion = (TextView) rootView.findViewById(R.id.tv_currently_version);
        currentlyVersion.setText(hostActivity.getResources().getString(R.string.currently_version, "V" + OnLineApp.getVersionName()));

        tvCache = (TextView) rootView.findViewById(R.id.tv_cache);
        
        rootView.findViewById(R.id.iv_top_bar_back).setVisibility(View.VISIBLE);

        onRelease();
    }

    @Override
    public void onRefresh() {
        createConfirmDialog();
        refreshCacheSize();
        refreshBoundView();
    }

    @Override
    public void onRelease() {
        rootView.findViewById(R.id.iv_top_bar_back).setOnClickListener(this);
        rootView.findViewById(R.id.rl_exit_account).setOnClickListener(this);
        rootView.findViewById(R.id.rl_clear_cache).setOnClickListener(this);
        rootView.findViewById(R.id.rl_feedback).setOnClickListener(this);
        rootView.findViewById(R.id.rl_about_us).setOnClickListener(this);
        rootView.findViewById(R.id.rl_check_update).setOnClickListener(this);
        rootView.findViewById(R.id.rl_modify_psw).setOnClickListener(this);
        rootView.findViewById(R.id.rl_cancel_bound).setOnClickListener(this);
        rootView.findViewById(R.id.rl_common_question).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_top_bar_back:
                onBackPressed();
                break;
            case R.id.rl_modify_psw:
                // Each sub-screen is opened by passing a numeric code to startSubActivity.
                startSubActivity(23);
                break;
            case R.id.rl_check_update:
                // Starts a new check, then compares the values stored by the most recent
                // successful check; if none has succeeded yet, currentVersion is null and nothing
                // more happens.
                checkVersion(hostActivity, true);
                if (currentVersion == null) {
                    break;
                }
                if (currentVersion.equals(latestVersion)) {
                    ToastUtils.showShortToast("恭喜您,你的是最新版本~");
                } else {
                    showUpdateDialog();
                }
                break;
            case R.id.rl_clear_cache:
                // Records which row asked for confirmation so handleConfirm knows which action to
                // run.
                pendingActionId = R.id.rl_clear_cache;
                confirmDialog.showMessage(hostActivity.getResources().getString(R.string.is_clear_cache));
                break;
            case R.id.rl_cancel_bound:
                pendingActionId = R.id.rl_cancel_bound;
                // boundName fills the message; refreshBoundView sets it, and this row is only
                // visible for a bound account.
                confirmDialog.showMessage(hostActivity.getResources().getString(R.string.is_cancel_bound, boundName));
                break;
            case R.id.rl_common_question:
                // A cached URL opens straight in the web view; otherwise showCommonQuestionDialog
                // requests the URL first.
                String commonQuestion = PrefsUtil.getStringByRes(R.string.Cache_Comment_Question);//缓存常见问题
                if (!TextUtils.isEmpty(commonQuestion)) {
                    openWebView(getResources().getString(R.string.setting_common_question), commonQuestion);
                } else {
                    showCommonQuestionDialog();
                }
                break;
            case R.id.rl_feedback:
                startSubActivity(15);
                break;
            case R.id.rl_about_us:
                startSubActivity(16);
                break;
            case R.id.rl_exit_account:
                pendingActionId = R.id.rl_exit_account;
                confirmDialog.showMessage(hostActivity.getResources().getString(R.string.is_exit_account));
                break;
            default:
                break;
        }
    }

    /**
     * Builds a title-less dialog from the gxapk layout with zero decor padding, closable by
     * touching outside. One button starts the update service through UpdateConfirmListener, and
     * the other closes the dialog.
     */
    public void showUpdateDialog() {
        LayoutInflater listContainer = LayoutInflater.from(hostActivity);
        View contentView =listContainer.inflate(R.layout.gxapk, null);
        final Dialog dialog = new Dialog(hostActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); //隐藏标题
        dialog.setContentView(contentView);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setAttributes(lp);
        dialog.setCanceledOnTouchOutside(true);
        TextView qd = (TextView) contentView.findViewById(R.id.qdapk);
        TextView qx = (TextView) contentView.findViewById(R.id.qcapk);
        qd.setOnClickListener(new UpdateConfirmListener(this, dialog));
        qx.setOnClickListener(new DialogCancelListener(this, dialog));
        dialog.show();
    }

    /**
     * The ListUpdater callback receives the activity, the title, the cached URL and the shared
     * loading dialog, which is shown here while the request runs.
     */
    private void showCommonQuestionDialog() {
        AccountApi.getAgreementUrl(true, ListUpdater.createWebViewCallback(getActivity(),
                getString(R.string.setting_common_question), PrefsUtil.getStringByRes(R.string.Cache_Comment_Question), loadingDialog));
        loadingDialog.show();
    }

    /**
     * Recreated on every onRefresh; each instance routes a confirmation back to handleConfirm.
     */
    private void createConfirmDialog() {
        confirmDialog = new ConfirmDialog(hostActivity, ConfirmDialogListener.create(this));
    }

    /**
     * Closes the dialog first, then runs the action for pendingActionId; an id with no matching
     * case does nothing.
     */
    final void handleConfirm() {
        confirmDialog.dismiss();
        switch (pendingActionId) {
            case R.id.rl_clear_cache:
                clearCache();
                break;
            case R.id.rl_cancel_bound:
                unbindThirdParty();
                break;
            case R.id.rl_exit_account:
                AccountApi.logout(hostActivity);
                break;
            default:
                break;
        }
    }

    private void refreshBoundView() {
        // The unbind row is visible only for a third-party login; type and name are read only
        // then, so otherwise they keep any earlier values.
        boolean bound = PrefsUtil.isThirdPartyLogin();
        rootView.findViewById(R.id.ll_cancel_bound).setVisibility(bound ? View.VISIBLE : View.GONE);
        if (bound) {
            boundType = PrefsUtil.getStringByRes(R.string.Third_Type);
            boundName = PrefsUtil.getStringByRes(R.string.Third_Type_Name);
            ((TextView) rootView.findViewById(R.id.tv_cancel_bound))
                    .setText(hostActivity.getString(R.string.setting_cancel_bound, boundName));
        }
    }

    /**
     * Reads the size of the fresco folder under the cache directory and shows it through the MB
     * format string; ClearCacheTask calls this again after deleting the folder.
     */
    final void refreshCacheSize() {
        double cacheSize = FileSizeUtil.getFileSize(StoragePaths.getCacheDirectory(hostActivity) + "/fresco", 3);
        tvCache.setText(hostActivity.getResources().getString(R.string.MB, String.valueOf(cacheSize)));
    }

    /**
     * Sends the stored unique id and the bound type to the unbind path; any earlier unbind task is
     * cancelled first.
     */
    private void unbindThirdParty() {
        ResultCallback callback = new CancelBoundCallback(this);
        TreeMap<String, String> params = new TreeMap<>();
        params.put("strUniqueID", PrefsUtil.getStringByRes(R.string.Third_Unique_ID));
        params.put("strType", boundType);
        if (unbindTask != null) {
            unbindTask.cancel();
        }
        unbindTask = new HttpTask(hostActivity)
                .setPath("User/authunbind")
                .setRequestType(HttpTask.RequestType.ENCRYPT)
                .setParams(params);
        unbindTask.setListener(callback);
        unbindTask.execute();
        loadingDialog.show();
    }

    /**
     * 请求底层api
     *
     * @param path     地址
     * @param type     请求类型
     * @param params   参数
     * @param callback 回调函数
     * @return 任务
     */
    private static HttpTask requestTask(String path, HttpTask.RequestType type,
                                        TreeMap<String, String> params, ResultCallback callback) {
        HttpTask httpTask = new HttpTask(OnLineApp.getAppContext())
                .setPath(path)
                .setRequestType(type)
                .setParams(params);
        httpTask.setListener(callback);
        httpTask.execute();
        return httpTask;
    }

    /**
     * Each check gets its own loading dialog, and cancelling that dialog cancels the task through
     * TaskCancelListener. isShowError both shows the dialog and lets VersionCheckCallback show
     * error toasts; with false, the check runs without either.
     */
    public void checkVersion(Context context, boolean isShowError) {
        LoadingDialog loadingDialog = new LoadingDialog(context);
        ResultCallback callback = new VersionCheckCallback(this, loadingDialog, isShowError);
        TreeMap<String, String> params = new TreeMap<>();
        params.put("nVersionCode", String.valueOf(OnLineApp.getVersionName()));
        HttpTask task = requestTask("Setting/appversion",
                HttpTask.RequestType.ENCRYPT, params, callback);
        loadingDialog.setOnCancelListener(new TaskCancelListener(this, task));
        if (isShowError) {
            loadingDialog.show();
        }
    }

    private void clearCache() {
        // The dialog appears at once, and ClearCacheTask runs 1000 ms later on a Handler bound to
        // the calling thread's looper.
        loadingDialog.show();
        new Handler().postDelayed(new ClearCacheTask(this), 1000L);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void releaseResources() {
        if (unbindTask != null) {
            unbindTask.cancel();
        }
        unbindTask = null;
        loadingDialog = null;
        tvCache = null;
        confirmDialog = null;
    }
}
