/*
 * Screen for writing and posting a daily entry tied to the dream stored in preferences. Creation
 * runs onCreateView, onLoad and onRelease to build views and listeners, then onActivityCreated and
 * onRefresh to set up the dream, pickers and dialogs, restore any saved draft and send the
 * checkpostdiary request. The submit button posts through UploadPicturesTask only when checkPassed
 * is set; otherwise it marks submitPending and repeats the check. The draft is kept as JSON in
 * preferences plus images under DAILY_FOLDER in the cache directory. Leaving with content asks
 * through confirmDialog whether to save it.
 */
package com.norderel.online.ui.main.publish;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.norderel.online.R;
import com.norderel.online.account.UploadPicturesTask;
import com.norderel.online.base.LifecycleCallbacks;
import com.norderel.online.base.SubBasicFragment;
import com.norderel.online.model.Data;
import com.norderel.online.model.Dream;
import com.norderel.online.net.JsonUtil;
import com.norderel.online.net.async.HttpTask;
import com.norderel.online.ui.me.wallet.EditAuthNameFragment;
import com.norderel.online.util.FileUtil;
import com.norderel.online.util.KeyboardUtil;
import com.norderel.online.util.PrefsUtil;
import com.norderel.online.util.ShakeUtil;
import com.norderel.online.util.StoragePaths;
import com.norderel.online.util.StringUtil;
import com.norderel.online.util.ToastUtils;
import com.norderel.online.util.TextCodec;
import com.norderel.online.util.image.FileCallback;
import com.norderel.online.util.image.ImagePicker;
import com.norderel.online.view.ActionDialog;
import com.norderel.online.view.ConfirmDialog;
import com.norderel.online.view.LoadingDialog;
import com.norderel.online.view.dialog.ActionSheetDialog;

import java.io.File;
import java.util.TreeMap;

public class PublishDailyFragment extends SubBasicFragment implements View.OnClickListener, LifecycleCallbacks {
    /**
     * A relative folder appended to the cache directory path; ImagePicker receives it, and
     * clearDraft deletes that whole folder.
     */
    public static final String DAILY_FOLDER = "daily_folder/";
    private static final String PHOTO_FILE_NAME = "daily_img_photo.jpg";

    /**
     * A static route to saveIntPreference for code that holds only a fragment reference; it adds
     * no behaviour of its own.
     */
    static void storeIntPreference(PublishDailyFragment fragment, String key, int value) {
        fragment.saveIntPreference(key, value);
    }

    public static PublishDailyFragment newInstance(Bundle args) {
        PublishDailyFragment fragment = new PublishDailyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView must be set before onLoad, which looks up every view from it.
        rootView = inflater.inflate(R.layout.publish_daily_fragment, container, false);
        onLoad();
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // onRefresh runs before the superclass call and needs the views and loadingDialog that
        // onCreateView already built.
        onRefresh();
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onLoad() {
        // Created first because onRelease, called at the end of this method, attaches a cancel
        // listener to it.
        loadingDialog = new LoadingDialog(hostActivity);
        rootView.findViewById(R.id.iv_top_bar_back).setVisibility(View.VISIBLE);
        ((TextView) rootView.findViewById(R.id.tv_top_bar_title)).setText(R.string.publish_daily);
        harvestInput = ((EditText) rootView.findViewById(R.id.et_harvest));
        onRelease();
    }

    @Override
    public void onRefresh() {
        EditAuthNameFragment.requireAuthName(this);
        dream = new Dream();
        // The dream ID and name come from preferences; an ID of 0 hides the name line below.
        dream.setnDreamID(PrefsUtil.getIntByRes(R.string.OnLine_DREAM_ID));
        dream.setStrDreamName(PrefsUtil.getStringByRes(R.string.OnLine_DREAM_NAME));
        final TextView tvDreamName = (TextView) rootView.findViewById(R.id.tv_dream_name_detail);
        tvDreamName.setText(dream.getStrDreamName());
        tvDreamName.setVisibility(dream.getnDreamID() == 0 ? View.GONE : View.VISIBLE);
        // Order matters: restoreDraft calls photoPicker.setPics, so initPhotoPicker must run
        // before it, and checkDiary shows the loadingDialog created in onLoad.
        initImageSelector();
        initPhotoPicker();
        initDialogs();
        restoreDraft();
        checkDiary();
    }

    @Override
    public void onRelease() {
        loadingDialog.setOnCancelListener(new DailyCancelListener(this));
        rootView.findViewById(R.id.iv_top_bar_back).setOnClickListener(this);
        rootView.findViewById(R.id.bt_submit).setOnClickListener(this);
        rootView.findViewById(R.id.rl_daily_harvest).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_top_bar_back:
                onBackPressed();
                break;
            case R.id.bt_submit:
                // An empty or whitespace-only entry never reaches either request; the field's
                // container shakes as feedback.
                if (TextUtils.isEmpty(harvestInput.getText().toString().trim())) {
                    ToastUtils.showShortToast(R.string.error_daily_harvest);
                    ShakeUtil.shake(rootView.findViewById(R.id.rl_daily_harvest));
                    return;
                }
                // While checkPassed is false, the tap is remembered in submitPending and a fresh
                // check is sent instead of posting.
                if (checkPassed) submitDiary();
                else {
                    submitPending = true;
                    checkDiary();
                }
                break;
            case R.id.rl_daily_harvest:
                KeyboardUtil.showKeyboard(hostActivity, harvestInput);
                break;
        }
    }

    private void initPhotoPicker() {
        final DailyAddPicListener addPic = new DailyAddPicListener(this);
        photoPicker = new ActionDialog(hostActivity, rootView, addPic);
    }

    private void initDialogs() {
        final DailyExitConfirmListener onExitClickListener = new DailyExitConfirmListener(this);
        final DailySaveCancelListener onCancelClickListener = new DailySaveCancelListener(this);
        confirmDialog = new ConfirmDialog(hostActivity, onExitClickListener);
        confirmDialog.setCancelButton(hostActivity.getString(R.string.dialog_cancel_save), onCancelClickListener);
    }

    /**
     * Builds sorted parameters, replaces any unfinished upload with a new one and shows the
     * loading dialog until the callback handles the result.
     */
    final void submitDiary() {
        final String harvest = harvestInput.getText().toString().trim();
        final DailySubmitCallback submitCallback = new DailySubmitCallback(this);
        final TreeMap<String, String> wrappedParams = new TreeMap<>();
        wrappedParams.put("nTargetCount", String.valueOf(0));
        wrappedParams.put("nDreamID", String.valueOf(dream.getnDreamID()));
        // The text goes through TextCodec only when StringUtil reports that it needs encoding;
        // otherwise it is sent as typed.
        wrappedParams.put("strGain", StringUtil.needsEncoding(harvest) ? TextCodec.encode(harvest) : harvest);
        // Only one upload runs at a time: an earlier task that is still pending or running is
        // cancelled before the replacement starts.
        if (postDiaryTask != null && postDiaryTask.getStatus() != AsyncTask.Status.FINISHED)
            postDiaryTask.cancel(true);
        // Pictures are sent only when the picker holds more than one entry. With 0 or 1 entries
        // null is passed, which matches isContentEmpty treating up to one entry as no photos.
        postDiaryTask = new UploadPicturesTask("Diary/postdiary", wrappedParams,
                photoPicker.getPics().size() <= 1 ? null : photoPicker.getPics(),
                null, submitCallback);
        postDiaryTask.execute();
        loadingDialog.show();
    }

    /**
     * Sends the check request for the current dream ID. Any earlier check task is cancelled first,
     * so only the newest request remains active.
     */
    private void checkDiary() {
        final DailyRequestCallback requestCallback = new DailyRequestCallback(this);
        final TreeMap<String, String> wrappedParams = new TreeMap<>();
        wrappedParams.put("nDreamID", String.valueOf(dream.getnDreamID()));
        if (checkDiaryTask != null) checkDiaryTask.cancel();
        checkDiaryTask = new HttpTask(hostActivity).setRequestType(HttpTask.RequestType.ENCRYPT)
                .setPath("Diary/checkpostdiary").setParams(wrappedParams);
        checkDiaryTask.setListener(requestCallback);
        checkDiaryTask.execute();
        loadingDialog.show();
    }

    private void initImageSelector() {
        imageSelectorListener = new DailyFileCallback(this);
        imageSelector = new ImagePicker(DAILY_FOLDER, this, imageSelectorListener);
        imageSelector.setCropEnabled(false);
    }

    final String createPhotoFileName() {
        // The current millisecond clock is put in front of the fixed name so each call yields a
        // new name; a clock reading of 12345 gives 12345daily_img_photo.jpg.
        return String.valueOf(System.currentTimeMillis()) + PHOTO_FILE_NAME;
    }

    final void showActionDialog() {
        // Built on first use and reused afterwards; the isShowing check stops a second tap from
        // showing it twice.
        if (actionDialog == null) {
            final DailyPhotoListener listener = new DailyPhotoListener(this);
            actionDialog = new ActionSheetDialog(getActivity());
            actionDialog.setActionCallback(listener);
        }
        if (!actionDialog.isShowing()) actionDialog.show();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Only successful results are routed: request code 5235 goes to photoPicker and every
        // other code to imageSelector. Every result, successful or not, still reaches the
        // superclass.
        if (resultCode == Activity.RESULT_OK)
            if (requestCode == 5235) photoPicker.handleResult(data);
            else imageSelector.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void clearDraft() {
        // An empty string is stored, which restoreDraft reads as no draft.
        PrefsUtil.putStringByRes(R.string.Draft_Daily, "");
        FileUtil.delete(new File(StoragePaths.getCacheDirectory(hostActivity) + DAILY_FOLDER));
        // Finishes the host activity itself, so callers cannot expect the screen to stay open
        // afterwards.
        getActivity().finish();
    }

    public void saveDraft() {
        final Data data = new Data();
        // The draft holds the trimmed text and the picker's current picture list as one JSON
        // string under the Draft_Daily preference key.
        data.setStrGain(harvestInput.getText().toString().trim());
        data.setListPic(photoPicker.getPics());
        PrefsUtil.putStringByRes(R.string.Draft_Daily, JsonUtil.toJson(data));
    }

    public void restoreDraft() {
        final String jsonData = PrefsUtil.getStringByRes(R.string.Draft_Daily);
        // An empty or null value leaves the input and picker as they are.
        if (!TextUtils.isEmpty(jsonData)) {
            Data data = JsonUtil.parseObject(Data.class, jsonData);
            harvestInput.setText(data.getStrGain());
            photoPicker.setPics(data.getListPic());
        }
    }

    /**
     * Content counts as empty when the picker holds at most one entry and the trimmed text is
     * blank; for example, one picture entry with blank text is empty.
     */
    private boolean isContentEmpty() {
        return (photoPicker.getPics() == null || photoPicker.getPics().size() <= 1)
                && TextUtils.isEmpty(harvestInput.getText().toString().trim());
    }

    @Override
    public void onBackPressed() {
        // With content, the confirm dialog asks whether to save the draft and the screen stays
        // open. Without content, the draft and cache folder are cleared before the default back
        // handling.
        if (!isContentEmpty())
            confirmDialog.showMessage(hostActivity.getString(R.string.is_save_draft, hostActivity.getString(R.string.daily)));
        else {
            clearDraft();
            super.onBackPressed();
        }
    }

    /**
     * 保存preference
     *
     * @param key   待保存的偏好Key
     * @param value 待保存的偏好值
     */
    void saveIntPreference(final String key, final int value) {
        // Writes to the private preference file named lg; commit writes synchronously on the
        // calling thread.
        final SharedPreferences.Editor editor = hostActivity.getSharedPreferences("lg", Context.MODE_PRIVATE).edit();
        editor.putInt(key, value);
        editor.commit();
    }

    @Override
    public void releaseResources() {
        if (postDiaryTask != null && postDiaryTask.getStatus() != AsyncTask.Status.FINISHED)
            postDiaryTask.cancel(true);
        postDiaryTask = null;
        if (checkDiaryTask != null) checkDiaryTask.cancel();
        checkDiaryTask = null;
        harvestInput = null;
        loadingDialog = null;
        dream = null;
        imageSelector = null;
        imageSelectorListener = null;
        actionDialog = null;
        confirmDialog = null;
        if (photoPicker != null) photoPicker.release();
        photoPicker = null;
    }

    private EditText harvestInput;
    LoadingDialog loadingDialog;
    private Dream dream;
    ImagePicker imageSelector;
    private FileCallback imageSelectorListener;
    private ActionSheetDialog actionDialog;
    UploadPicturesTask postDiaryTask;
    ActionDialog photoPicker;
    ConfirmDialog confirmDialog;
    private HttpTask checkDiaryTask;
    int pendingRequests = 0;
    /**
     * Starts false; while it stays false, submit taps go to checkDiary instead of submitDiary.
     */
    boolean checkPassed = false;
    /**
     * Set by onClick when a submit tap had to wait for a new check.
     */
    boolean submitPending = false;
}
