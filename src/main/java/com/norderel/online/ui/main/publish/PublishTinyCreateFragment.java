/*
 * Creates or edits a small-shop goods entry: a name, price and introduction, a show-location
 * checkbox, and pictures held by an ActionDialog grid. initData reads the good_id argument first,
 * because the editMode set there decides how the form is filled: from the saved JSON draft, or
 * from a Goods/getgoods request. Submitting checks the fields, then posts them with the grid's
 * upload pictures through UploadPicturesTask. Its TinySubmitCallback reads loadingDialog and
 * editMode from this fragment. Cancelling the loading dialog or releasing the views cancels both
 * pending tasks.
 */
package com.norderel.online.ui.main.publish;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.norderel.online.R;
import com.norderel.online.account.AccountApi;
import com.norderel.online.account.UploadPicturesTask;
import com.norderel.online.base.MvcFragment;
import com.norderel.online.model.Data;
import com.norderel.online.model.Image;
import com.norderel.online.model.Pic;
import com.norderel.online.model.Result;
import com.norderel.online.net.JsonUtil;
import com.norderel.online.net.async.HttpTask;
import com.norderel.online.net.async.ResultCallback;
import com.norderel.online.util.CryptoHelper;
import com.norderel.online.util.FileUtil;
import com.norderel.online.util.KeyboardUtil;
import com.norderel.online.util.ListUpdater;
import com.norderel.online.util.ListUtil;
import com.norderel.online.util.PrefsUtil;
import com.norderel.online.util.ShakeUtil;
import com.norderel.online.util.StoragePaths;
import com.norderel.online.util.StringUtil;
import com.norderel.online.util.ToastUtils;
import com.norderel.online.util.image.ImagePicker;
import com.norderel.online.util.image.FileCallback;
import com.norderel.online.view.ActionDialog;
import com.norderel.online.view.ConfirmDialog;
import com.norderel.online.view.LoadingDialog;
import com.norderel.online.view.dialog.ActionSheetDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * 摘星——广场——星小店——发布
 */
public class PublishTinyCreateFragment extends MvcFragment implements View.OnClickListener{
    private EditText nameEdit;
    private EditText priceEdit;
    private EditText introEdit;
    private CheckBox positionCheck;
    private ConfirmDialog exitDialog;
    /**
     * Package-private so that TinySubmitCallback can dismiss it when the post returns.
     */
    LoadingDialog loadingDialog;

    /**
     * Id of the goods being edited; it stays 0 in create mode and is sent as nGoodsID when
     * editing.
     */
    private int goodsId;
    /**
     * True only when a non-zero good_id argument was given. It decides the title, draft or server
     * loading, the picture check, and the submit parameters.
     */
    boolean editMode = false;
    /**
     * Pending detail request; it is cancelled before each new load and by cancelRequests.
     */
    private HttpTask loadTask;
    /**
     * Pending post; an unfinished one is cancelled before a new submit starts.
     */
    private UploadPicturesTask postTask;

    private ActionSheetDialog photoChooseDialog;
    private FileCallback photoCallback;
    /**
     * Package-private because TinyPhotoListener opens the camera through it.
     */
    ImagePicker photoPicker;
    private static final String tinyPhotoName = "tiny_img_photo.jpg";
    public static final String tinyFolder = "tiny_folder/";

    /**
     * List passed to the ActionDialog when it is built. In edit mode, its image ids are joined
     * into strDeleteImageID on submit.
     */
    private List<Image> picList;
    /**
     * Picture grid dialog; saveDraft, validateInput and submitGoods read its pictures back through
     * getPics and getUploadPics.
     */
    ActionDialog picAdapter;

    /**
     * The arguments may hold an int good_id; a non-zero value opens the screen in edit mode.
     */
    public static PublishTinyCreateFragment newInstance(Bundle args) {
        PublishTinyCreateFragment fragment = new PublishTinyCreateFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.publish_tiny_create_fragment;
    }

    @Override
    public void bindViews() {
        loadingDialog=new LoadingDialog(hostActivity);
        findTextView(R.id.tv_ll_top_bar_title).setText(R.string.tiny_create_publish);
        findView(R.id.iv_top_bar_back).setVisibility(View.VISIBLE);

        nameEdit=(EditText) findView(R.id.et_name_detail);
        priceEdit=(EditText) findView(R.id.et_price);
        introEdit=(EditText) findView(R.id.et_introduce);
        positionCheck=(CheckBox) findView(R.id.cb_position);
    }

    @Override
    public void initData() {
        readArguments();
        // Must come after readArguments, since the title depends on the editMode it sets.
        findTextView(R.id.tv_top_bar_title).setText(editMode?R.string.tiny_create_edit:R.string.tiny_create_publish);

        initPhotoPicker();
        initAdapter();
        initExitDialog();
        // A new entry restores any saved draft, while an edit always reloads the goods from the
        // server.
        if(!editMode){
            loadDraft();
        } else {
            loadGoodsDetail();
        }
    }

    @Override
    public void bindListeners() {
        findView(R.id.iv_top_bar_back).setOnClickListener(this);
        findView(R.id.bt_submit).setOnClickListener(this);
        findView(R.id.rl_introduce).setOnClickListener(this);
        findView(R.id.tv_agreement).setOnClickListener(this);

        //加载框取消时，取消请求
        loadingDialog.setOnCancelListener(this::onLoadingCancelled);
    }

    void onLoadingCancelled(DialogInterface dialog) {
        cancelRequests();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_top_bar_back:	//返回
                onBackPressed();
                break;
            case R.id.bt_submit:
                // Trimmed values are checked, and only a form that passes every check is posted.
                String name=nameEdit.getText().toString().trim();
                String price=priceEdit.getText().toString().trim();
                String introduce=introEdit.getText().toString().trim();
                if(validateInput(name,price,introduce)){
                    submitGoods(name,price,introduce);
                }

                break;
            case R.id.tv_agreement://跳转到摘星协议页面
                String url = PrefsUtil.getStringByRes(R.string.Cache_Publish_Tiny_Create_Agreement);
                // A cached agreement URL opens directly in a web view; when none is cached,
                // showAgreement fetches one.
                if (!TextUtils.isEmpty(url)) {
                    openWebView(hostActivity.getResources().getString(R.string.tiny_create_agreement_title), url);
                } else {
                    showAgreement();
                }
                break;
            case R.id.rl_introduce:// 展示布局的时候，点击让输入法消失
                KeyboardUtil.hideSoftInput(hostActivity, introEdit);
                break;

        }

    }
    private void showAgreement() {
        // The request starts with a web-view callback built by ListUpdater, which is also given
        // the loading dialog shown next.
        AccountApi.getAgreementUrl(true,
                ListUpdater.createWebViewCallback(getActivity(), getString(R.string.tiny_create_agreement_title),
                        PrefsUtil.getStringByRes(R.string.Cache_Publish_Tiny_Create_Agreement), loadingDialog));
        loadingDialog.show();
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK reach neither handler, but super still receives every
        // result.
        if (resultCode == Activity.RESULT_OK) {
            // OK results with this request code go to the picture grid; all other OK results go to
            // the image picker.
            if (requestCode == 5235) {

                picAdapter.handleResult(data);
            } else {

                photoPicker.onActivityResult(requestCode, resultCode, data);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void readArguments() {
        // A missing key or a value of 0 leaves the screen in create mode.
        if(arguments.containsKey("good_id")){
            goodsId=arguments.getInt("good_id");
            if(goodsId!=0){
                editMode=true;
            }
        }
    }

    private void initAdapter() {
        // picList must exist before the ActionDialog is built, since it is passed in here.
        picList = new ArrayList<>();
        //备注：第一个参数：activity，第二个参数，根布局视图，第三个参数：图片集合，
        ActionDialog.ConfirmDialogListener listener = TinyCreateDialogListener.create(this);
        picAdapter = new ActionDialog(hostActivity, rootView, picList, listener);
    }

    final void onAddPhotoClicked() {
        showPhotoChooser();
    }

    private void initPhotoPicker() {
        photoCallback = new TinyCreateFileCallback(this);
        // Pictures go under tinyFolder without cropping, and ready files are delivered to
        // TinyCreateFileCallback.
        photoPicker = new ImagePicker(tinyFolder, this, photoCallback);
        photoPicker.setCropEnabled(false);
    }

    private void initExitDialog() {
        ConfirmDialog.ConfirmListener listener = TinyCreateOptionListener.create(this);
        ConfirmDialog.DialogCancelListener cancelListener = TinyCreateSecondaryListener.create(this);
        exitDialog = new ConfirmDialog(hostActivity, listener);
        exitDialog.setCancelButton(hostActivity.getString(R.string.dialog_cancel_save), cancelListener);
    }

    final void saveDraftAndExit() {
        // The draft is written before the activity is finished.
        saveDraft();
        exitDialog.dismiss();
        getActivity().finish();
    }

    final void discardDraftAndExit() {
        clearDraft();
        getActivity().finish();
    }

    private void showPhotoChooser() {
        // The camera or gallery sheet is built once and reused; a sheet that is already showing is
        // not shown again.
        if (photoChooseDialog == null) {
            TinyPhotoListener listener = new TinyPhotoListener(this);
            photoChooseDialog = new ActionSheetDialog(getActivity());
            photoChooseDialog.setActionCallback(listener);
        }
        if (!photoChooseDialog.isShowing()) {
            photoChooseDialog.show();
        }
    }

    final void clearDraft() {
        // Writes an empty draft, deletes the cached picture folder under tinyFolder, then finishes
        // the host activity.
        PrefsUtil.putStringByRes(R.string.Draft_Ting_Create, "");
        FileUtil.deleteFile(new File(StoragePaths.getCacheDirectory(hostActivity) + tinyFolder));
        getActivity().finish();
    }

    private void saveDraft() {
        // The trimmed fields, the checkbox as 1 or 0 and the grid pictures are stored together as
        // one Data object in JSON form under the draft key.
        Data data = new Data();
        data.setStrGoodsName(nameEdit.getText().toString().trim());
        data.setStrPrice(priceEdit.getText().toString().trim());
        data.setStrContent(introEdit.getText().toString().trim());
        data.setnIsMap(positionCheck.isChecked()?1:0);
        data.setListPic(picAdapter.getPics());

        PrefsUtil.putStringByRes(R.string.Draft_Ting_Create, JsonUtil.toJson(data));
    }

    private void loadDraft() {
        String json = PrefsUtil.getStringByRes(R.string.Draft_Ting_Create);
        // An empty string means there is no draft, which is what clearDraft writes.
        if (!TextUtils.isEmpty(json)) {
            Data data = JsonUtil.parseObject(Data.class, json);
            fillForm(data);
        }
    }

    private void fillForm(Data data) {
        // Shared by the draft and server-detail paths; editMode tells the grid which of the two it
        // is filling.
        nameEdit.setText(data.getStrGoodsName());
        priceEdit.setText(data.getStrPrice());
        introEdit.setText(data.getStrContent());
        picAdapter.setPics(data.getListPic());
        positionCheck.setChecked(data.getnIsMap()==1);

        picAdapter.setData(data, editMode);
    }

    //判断表格是否为空
    private boolean isFormEmpty() {
        // The form counts as empty only when every text field is blank and getPics holds at most
        // one entry, so a single entry is not taken as user content.
        return (picAdapter.getPics() == null ||picAdapter.getPics().size() <= 1)
                && TextUtils.isEmpty(nameEdit.getText().toString().trim())
                && TextUtils.isEmpty(priceEdit.getText().toString().trim())
                && TextUtils.isEmpty(introEdit.getText().toString().trim());
    }

    //判断提交的时候，表格是否填满
    private boolean validateInput(String name,String price,String introduce) {
        boolean success = true;
        // Only the first failing check is reported with its message and a shaken view, e.g. an
        // empty name and an empty price show only the name message.
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShortToast(R.string.tiny_create_please_edit);
            ShakeUtil.shake(nameEdit);
            success = false;
        } else if(TextUtils.isEmpty(price)){
            ToastUtils.showShortToast(R.string.please_input_tiny_create_price);
            ShakeUtil.shake(priceEdit);
            success = false;
        } else if(picAdapter.getPics()==null ||picAdapter.getPics().size() <= 1 || (! editMode &&TextUtils.isEmpty(picAdapter.getPics().get(0).getStrFilePath()))){
            ToastUtils.showShortToast(R.string.error_no_show_pic);
            ShakeUtil.shake(findView(R.id.rl_show_pic));
            success = false;
        } else if (TextUtils.isEmpty(introduce)) {
            ToastUtils.showShortToast(R.string.please_input_tiny_create_introduce);
            ShakeUtil.shake(introEdit);
            success = false;
        }
        return success;
    }

    //提交表格
    private void submitGoods(String name,String price,String introduce) {
        TinySubmitCallback callback=new TinySubmitCallback(this);

        // TreeMap keeps the parameters sorted by key.
        TreeMap<String, String> params = new TreeMap<>();

        if (editMode) {
            params.put("nGoodsID", String.valueOf(goodsId));//添加编辑界面的唯一标识
            //传参：删除图片的id，
            String pIds = ListUtil.joinImageIds(picList);
            if (!TextUtils.isEmpty(pIds)) {
                params.put("strDeleteImageID", pIds);
            }

        }
        params.put("strGoodsName", name);
        params.put("strPrice", price);
        // The introduction is encoded with CryptoHelper.TextCodec only when
        // StringUtil.needsEncoding says so; otherwise it is sent as typed.
        params.put("strContent", StringUtil.needsEncoding(introduce)? CryptoHelper.TextCodec.encode(introduce):introduce);
        params.put("nIsMap",positionCheck.isChecked()?"1":"0");

        List<Pic> list=picAdapter.getUploadPics();
        // Only one post runs at a time from this screen, because any unfinished earlier post is
        // cancelled first.
        if (postTask != null && postTask.getStatus() != AsyncTask.Status.FINISHED) {
            postTask.cancel(true);
        }
        // Posts to Goods/postgoods; the upload list comes from the grid's getUploadPics, not from
        // picList.
        postTask = new UploadPicturesTask("Goods/postgoods", params,list, null, callback);
        postTask.execute();

        loadingDialog.show();
    }

    private void loadGoodsDetail() {
        // Replaces any running detail request and caches the reply under a key that contains the
        // goods id, e.g. id 42 gives Goods/getgoods42.
        ResultCallback callback = this::onGoodsLoaded;

        loadingDialog.show();
        if (loadTask != null) {
            loadTask.cancel();
        }

        TreeMap<String, String> params = new TreeMap<>();
        params.put("nGoodsID", String.valueOf(goodsId));
        loadTask = new HttpTask(hostActivity)
                .setRequestType(HttpTask.RequestType.NO_ENCRYPT)
                .setPath("Goods/getgoods")
                .setParams(params).setCacheEnabled(true)
                .setCacheKey("Goods/getgoods" + String.valueOf(goodsId));
        loadTask.setListener(callback);
        loadTask.execute();
    }

    void onGoodsLoaded(Result result) {

        // Flag 1 fills the form and flag 0 shows the server error; the loading dialog closes for
        // any flag.
        if(result.getnFlag()==1){
            fillForm(result.getData());
        } else if(result.getnFlag()==0){
            ToastUtils.showToast(result.getStrError());//提示错误信息
        }
        loadingDialog.dismiss();
    }

    //取消加载和提交任务
    private void cancelRequests() {
        if (loadTask != null) {
            loadTask.cancel();
        }
        if (postTask != null && postTask.getStatus() != AsyncTask.Status.FINISHED) {
            postTask.cancel(true);
        }
        // The fields are nulled after cancelling, so the next submit or load starts from a fresh
        // task.
        loadTask = null;
        postTask = null;
    }

    //当按下返回键的时候
    @Override
    public void onBackPressed() {
        // Edit mode never keeps a draft, so it exits on back without a prompt and leaves the
        // saved create draft untouched. An empty create form clears the draft.
        if (isFormEmpty() || editMode) {
            if (editMode) {
                getActivity().finish();
            } else {
                clearDraft();
            }
            super.onBackPressed();
        } else {
            // The prompt text puts the tiny_create string into is_save_draft.
            exitDialog.showMessage(hostActivity.getString(R.string.is_save_draft, hostActivity.getString(R.string.tiny_create)));
        }
    }

    @Override
    public void releaseViews() {
        // Requests are cancelled before the views they would update are dropped.
        cancelRequests();
        nameEdit=null;
        priceEdit=null;
        introEdit=null;
        positionCheck=null;

        loadingDialog=null;
        if(picAdapter!=null){
            picAdapter.release();
        }
        exitDialog=null;

        picList=null;
        photoCallback=null;
        photoPicker=null;
        photoChooseDialog=null;
    }



}
