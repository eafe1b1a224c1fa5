/*
 * Lets the user write a comment on a goods item, or a reply to another comment, and posts it to
 * "Goods/postcomment" through an UploadPicturesTask. onCreateView inflates the layout and runs
 * onLoad, which builds the loading dialog and, through onRelease, attaches the click and cancel
 * listeners. onActivityCreated then runs onRefresh, which reads the goods and optional parent
 * comment from the arguments and creates the image picker and photo dialog. Cancelling the loading
 * dialog cancels an unfinished submission. Leaving the screen deletes the image cache folder and
 * finishes the activity.
 */
package com.norderel.online.ui.goods;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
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
import com.norderel.online.base.BundleArgs;
import com.norderel.online.base.SubBasicFragment;
import com.norderel.online.model.Comment;
import com.norderel.online.model.Goods;
import com.norderel.online.util.FileUtil;
import com.norderel.online.util.KeyboardUtil;
import com.norderel.online.util.ShakeUtil;
import com.norderel.online.util.StoragePaths;
import com.norderel.online.util.StringUtil;
import com.norderel.online.util.ToastUtils;
import com.norderel.online.util.TextCodec;
import com.norderel.online.util.image.FileCallback;
import com.norderel.online.util.image.ImagePicker;
import com.norderel.online.view.ActionDialog;
import com.norderel.online.view.LoadingDialog;
import com.norderel.online.view.dialog.ActionSheetDialog;

import java.io.File;
import java.util.TreeMap;

public class PublishTinyCommentFragment extends SubBasicFragment
        implements View.OnClickListener, LifecycleCallbacks {

    /**
     * The same relative folder is handed to ImagePicker and later deleted in clearCacheAndFinish,
     * so images written there only last until the user leaves.
     */
    public static final String COMMENT_FOLDER = "comment_folder/";
    /**
     * Combined with a millisecond timestamp in newPhotoFileName, so each photo gets its own file
     * name.
     */
    private static final String PHOTO_FILE_NAME = "comment_img_photo.jpg";

    // views
    private EditText commentEditText;
    /**
     * Package-private, so other classes in this package, such as the callbacks created with this
     * fragment, can reach it.
     */
    LoadingDialog loadingDialog;
    ActionDialog photoPicker;
    private ActionSheetDialog pickerDialog;

    // data
    Goods goods;
    /**
     * Null when commenting on the goods itself. When set, its ID goes out as "nFid" and its
     * author's name becomes the hint.
     */
    private Comment parentComment;
    /**
     * Only one submission is kept; starting a new one or releasing the screen cancels an
     * unfinished one.
     */
    private UploadPicturesTask submitTask;

    // call back
    ImagePicker imageUploader;
    private FileCallback uploadListener;


    public static PublishTinyCommentFragment newInstance(Bundle args) {
        PublishTinyCommentFragment fragment = new PublishTinyCommentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    // region life cycle
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.publish_daily_fragment, container, false);
        onLoad();
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // onRefresh runs before super.onActivityCreated, so the arguments are read and the pickers
        // built at that point.
        onRefresh();
        super.onActivityCreated(savedInstanceState);
    }
    // endregion

    // region view
    @Override
    public void onLoad() {
        loadingDialog = new LoadingDialog(hostActivity);
        rootView.findViewById(R.id.iv_top_bar_back).setVisibility(View.VISIBLE);
        ((TextView)rootView.findViewById(R.id.tv_top_bar_title)).setText(R.string.comment);
        rootView.findViewById(R.id.tv_notice).setVisibility(View.GONE);
        commentEditText = (EditText)rootView.findViewById(R.id.et_harvest);
        // Listeners are attached from onLoad, so loadingDialog must already exist at this point.
        onRelease();
    }

    @Override
    public void onRefresh() {
        setRightButtonEnabled(false);
        goods = BundleArgs.getGoodsArg(arguments);
        parentComment = BundleArgs.getCommentArg(arguments);
        // Without goods there is no ID to post against, so the screen is left; onBackPressed also
        // clears the cache folder.
        if(goods == null) {
            onBackPressed();
        } else {
            TextView dreamNameTextView = (TextView) rootView.findViewById(R.id.tv_dream_name_detail);
            dreamNameTextView.setText(goods.getStrGoodsName());
            dreamNameTextView.setVisibility(View.VISIBLE);
            // A reply shows "@" plus the parent author's name as the hint. A top-level comment
            // shows the same text used for the empty-input error.
            commentEditText.setHint(parentComment == null ? getString(R.string.error_tiny_create) : "@" + parentComment.getStrRealName());
            // Both pickers are built only when goods is present, and submitComment and
            // onActivityResult rely on this branch having run.
            initUploader();
            initPhotoPicker();
        }
    }

    @Override
    public void onRelease() {
        loadingDialog.setOnCancelListener(PublishTinyCommentCancelListener.create(this));
        rootView.findViewById(R.id.iv_top_bar_back).setOnClickListener(this);
        rootView.findViewById(R.id.bt_submit).setOnClickListener(this);
        rootView.findViewById(R.id.rl_daily_harvest).setOnClickListener(this);
    }

    /**
     * Called when the loading dialog is cancelled; a task that has already finished is left alone.
     */
    void onDialogCancel(DialogInterface dialog) {
        if(submitTask != null && submitTask.getStatus() != AsyncTask.Status.FINISHED) {
            submitTask.cancel(true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_top_bar_back:
                onBackPressed();
                break;
            case R.id.bt_submit:
                // Whitespace-only input counts as empty: the user gets a toast and the input area
                // shakes, and no request is sent.
                if(TextUtils.isEmpty(commentEditText.getText().toString().trim())) {
                    ToastUtils.showShortToast(R.string.error_tiny_create);
                    ShakeUtil.shake(rootView.findViewById(R.id.rl_daily_harvest));
                } else {
                    submitComment();
                }
                break;
            case R.id.rl_daily_harvest:
                KeyboardUtil.hideKeyboard(hostActivity, commentEditText);
                break;
        }
    }

    private void initPhotoPicker() {
        ActionDialog.ConfirmDialogListener dialogListener =
                PublishTinyCommentDialogListener.create(this);
        photoPicker = new ActionDialog(hostActivity, rootView, dialogListener);
    }

    /**
     * Package-private, so other classes in this package can open the picker sheet.
     */
    final void openPicker() {
        showPickerDialog();
    }
    // endregion

    // region data
    private void submitComment() {
        String content = commentEditText.getText().toString().trim();
        PublishTinyCommentResultCallback resultCallback =
                new PublishTinyCommentResultCallback(this);
        TreeMap<String, String> params = new TreeMap<>();
        // Parameters go into a TreeMap, so they are kept sorted by key.
        params.put("nGoodsID", String.valueOf(goods.getnGoodsID()));
        if(parentComment != null) {
            params.put("nFid", String.valueOf(parentComment.getnCommentID()));
        }
        // Content goes through TextCodec only when StringUtil.needsEncode says so; otherwise it is
        // sent trimmed, as typed.
        params.put("strContent", StringUtil.needsEncode(content) ?
                                    TextCodec.encode(content) : content);

        // Cancelling an unfinished earlier submission keeps two submissions from running at once.
        if(submitTask != null && submitTask.getStatus() != AsyncTask.Status.FINISHED) {
            submitTask.cancel(true);
        }
        submitTask = new UploadPicturesTask("Goods/postcomment", params,
                photoPicker.getPics().size() <= 1 ? null : photoPicker.getPics(), null, resultCallback);
        submitTask.execute(new Integer[0]);
        // The dialog is shown after execute. Cancelling it reaches onDialogCancel through the
        // cancel listener set in onRelease.
        loadingDialog.show();
    }

    // endregion

    // region pic
    private void initUploader() {
        uploadListener = new PublishTinyCommentFileCallback(this);
        imageUploader = new ImagePicker(COMMENT_FOLDER, this, uploadListener);
        // Cropping is turned off for comment pictures.
        imageUploader.setCropEnabled(false);
    }

    final String newPhotoFileName() {
        // For example, a clock reading of 123 gives "123comment_img_photo.jpg".
        return String.valueOf(System.currentTimeMillis()) + PHOTO_FILE_NAME;
    }

    private void showPickerDialog() {
        // The sheet is built once and reused, and show is skipped while it is already visible, so
        // it never opens twice.
        if (pickerDialog == null) {
            PublishTinyCommentPhotoListener listener = new PublishTinyCommentPhotoListener(this);
            pickerDialog = new ActionSheetDialog(getActivity());
            pickerDialog.setActionCallback(listener);
        }
        if (!pickerDialog.isShowing()) {
            pickerDialog.show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that are not RESULT_OK are not dispatched here, but super is still called for
        // every result.
        if (resultCode == Activity.RESULT_OK) {
            // Request code 5235 is routed to photoPicker; every other code goes to imageUploader.
            if(requestCode == 5235) {
                photoPicker.handleResult(data);
            } else {
                imageUploader.onActivityResult(requestCode, resultCode, data);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    // endregion

    public void clearCacheAndFinish() {
        // The folder name is appended directly to the cache directory path string.
        File cacheFile = new File(StoragePaths.getCacheDirectory(hostActivity) + COMMENT_FOLDER);
        FileUtil.delete(cacheFile);
        getActivity().finish();
    }

    @Override
    public void onBackPressed() {
        // The cache is cleared and the activity finished before the base handling runs.
        clearCacheAndFinish();
        super.onBackPressed();
    }

    @Override
    public void releaseResources() {
        // cancel(true) lets AsyncTask interrupt a submission that is still running in the
        // background.
        if(submitTask != null && submitTask.getStatus() != AsyncTask.Status.FINISHED) {
            submitTask.cancel(true);
        }
        submitTask = null;
        commentEditText = null;
        parentComment = null;
        goods = null;
        loadingDialog = null;
        imageUploader = null;
        uploadListener = null;
        pickerDialog = null;
        // photoPicker is released before its reference is dropped.
        if(photoPicker != null) {
            photoPicker.release();
        }
        photoPicker = null;
    }
}
