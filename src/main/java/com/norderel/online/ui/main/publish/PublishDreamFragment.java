/*
 * Screen for creating a new dream project or editing an existing one. It collects a name,
 * category, introduction, cover and show pictures, volunteer count, location visibility and a list
 * of return ways, then posts them with the pictures through an UploadPicturesTask to
 * Dream/newpostdream. A non-zero dream id in the arguments switches on edit mode, which loads the
 * saved record through an HttpTask and locks the name, volunteer count and category; otherwise a
 * JSON draft kept in preferences is restored. Both paths fill the form through fillDream, so the
 * return-way list, its adapter and the picture dialog must exist before either runs. Return ways
 * added in the panel are summed into a displayed total that later becomes nFund, and leaving a
 * non-empty new form asks whether to keep it as a draft.
 */
package com.norderel.online.ui.main.publish;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.norderel.online.R;
import com.norderel.online.account.AccountApi;
import com.norderel.online.account.UploadPicturesTask;
import com.norderel.online.base.MvcFragment;
import com.norderel.online.base.adapter.CommonAdapter;
import com.norderel.online.model.Category;
import com.norderel.online.model.Data;
import com.norderel.online.model.Image;
import com.norderel.online.model.Pic;
import com.norderel.online.model.Result;
import com.norderel.online.model.ReturnWay;
import com.norderel.online.model.Target;
import com.norderel.online.net.JsonUtil;
import com.norderel.online.net.async.HttpTask;
import com.norderel.online.net.async.ResultCallback;
import com.norderel.online.ui.main.filter.NetDataListActivity;
import com.norderel.online.ui.me.wallet.EditAuthNameFragment;
import com.norderel.online.util.FileUtil;
import com.norderel.online.util.KeyboardUtil;
import com.norderel.online.util.ListUpdater;
import com.norderel.online.util.ListUtil;
import com.norderel.online.util.Logger;
import com.norderel.online.util.DimensionCache;
import com.norderel.online.util.ShakeUtil;
import com.norderel.online.util.PrefsUtil;
import com.norderel.online.util.ToastUtils;
import com.norderel.online.util.ImageViewUtils;
import com.norderel.online.util.UriUtils;
import com.norderel.online.util.StoragePaths;
import com.norderel.online.util.image.FileCallback;
import com.norderel.online.util.image.ImagePicker;
import com.norderel.online.view.ActionDialog;
import com.norderel.online.view.ConfirmDialog;
import com.norderel.online.view.LoadingDialog;
import com.norderel.online.view.dialog.ActionSheetDialog;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * 描述: 发起夺梦fragment<br/>
 */
public class PublishDreamFragment extends MvcFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    /**
     * Read by readDreamIdArgument; only a non-zero int stored under this key turns on edit mode,
     * so a missing key or 0 means a new dream.
     */
    public static final String DREAM_ID_KEY = "dream_id";// 用于识别编辑二次发布的key

    private TextView tvOneUtil, tvTwo, tvThree, tvFour;
    private EditText etOne, etTwo, etThree, etFourDetail;
    private View llThree;
    private TextView tvTwoUtil;
    private RadioButton rbEntity, rbStock;
    private ListView lvReturnWay;
    /**
     * Local cover image, either picked or restored from a draft; null blocks submission in create
     * mode and is handed to the upload task as the cover file.
     */
    private File coverFile;

    /**
     * Set only by readDreamIdArgument and never cleared here; it decides the title, which fields
     * are locked, whether a cover file is required and whether leaving offers to keep a draft.
     */
    boolean editMode = false; // 编辑模式

    private final int TYPE_COVER = 2;
    private final int TYPE_SHOW = 3;
    /**
     * These two values are only compared with pendingImageTarget in this class to route a picked
     * file; they are not passed to startActivityForResult here.
     */
    private final int REQUEST_COVER = 19891029;
    private final int REQUEST_SHOW = 498462161;

    /**
     * Set just before the photo choice sheet opens, then read by handleImageFile when the file
     * comes back; the initial 0 matches neither target, so a file arriving then is dropped.
     */
    int pendingImageTarget = 0; // 图片显示标签，封面图为REQUEST_COVER，展示图为REQUEST_SHOW

    /**
     * Copied from the loaded record in fillDream; in edit mode a value above zero stops the
     * return-way panel from opening.
     */
    int supportCount; // 二次发布，支持人数
    /**
     * Written by setupEntityMode and setupStockMode when the panel switches mode;
     * validateReturnWay and addReturnWay use it to choose their rules and how the amount is
     * computed.
     */
    int returnWayType = 1; // 当前回报方式(1为实物，2为股权，3为融资)
    CommonAdapter<ReturnWay> returnWayAdapter; // 回报方式的适配器
    List<ReturnWay> returnWayList; // 回报方式集合
    /**
     * 0 means no category chosen: validateSubmit rejects it and isDraftEmpty treats it as empty.
     */
    private int categoryId = 0; // 类型
    private String categoryName; // 类型名称(草稿填充用)
    private List<Image> imageList; // 图片列表
    /**
     * Stays null until a category load succeeds; a tap on the type row while it is null starts a
     * blocking load that opens the list afterwards.
     */
    private List<Category> categoryList; // 类型列表,请求一次保存后多次填充

    /**
     * Suffix that newPhotoFileName puts after the current time.
     */
    private final String photoFileName = "dream_img_photo.jpg";
    ImagePicker photoPicker;
    private FileCallback photoPickCallback;
    private ActionSheetDialog photoChoiceDialog;

    /**
     * At most one upload is kept running: a new submit, a cancelled loading dialog or releaseViews
     * cancels an unfinished one.
     */
    private UploadPicturesTask submitTask;
    private HttpTask detailTask;
    /**
     * Show-picture dialog; getPics is what validation, the empty-draft check and saving read,
     * while getUploadPics is what the upload sends.
     */
    private ActionDialog imagePicker;

    private int dreamId;

    public static final String DREAM_FOLDER = "dream_folder/"; // 缓存路径
    private SimpleDraweeView coverView;
    private RelativeLayout typeLayout;
    private ImageView dreamNameDelete;
    private EditText dreamNameEdit;
    private EditText introduceEdit;
    private TextView typeText;
    private CheckBox positionCheck;
    private TextView fundText;
    private EditText volunteerEdit;
    /**
     * Asked when leaving a non-empty new form: confirm keeps a draft and exits, the cancel button
     * clears the draft and exits.
     */
    private ConfirmDialog draftDialog;
    LoadingDialog progressDialog;
    private LinearLayout returnWayLayout;
    private ImageView returnWayArrow;
    private TextView tvOne;

    /**
     * Remembers which tap started a blocking category load, so onCategoriesLoaded knows whether to
     * open the category list or the agreement page.
     */
    private int pendingAction; // 阻塞事件：2为阅读协议，3为选择类型

    public static PublishDreamFragment newInstance(Bundle args) {
        PublishDreamFragment fragment = new PublishDreamFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.publish_dream_fragment;
    }

    // 初始化布局
    @Override
    public void initViews() {
        progressDialog = new LoadingDialog(context);
        findView(R.id.iv_top_bar_back).setVisibility(View.VISIBLE);
        coverView = (SimpleDraweeView) findView(R.id.sdv_cover_pic);
        positionCheck = (CheckBox) findView(R.id.cb_position);
        dreamNameEdit = (EditText) findView(R.id.et_dream_name_detail);
        dreamNameDelete = (ImageView) findView(R.id.iv_dream_name_del);
        introduceEdit = (EditText) findView(R.id.et_introduce);
        typeText = (TextView) findView(R.id.tv_type_detail);
        typeLayout = (RelativeLayout) findView(R.id.rl_dream_type);
        volunteerEdit = (EditText) findView(R.id.et_volunteer_group);
        // The default equals the lowest count validateSubmit accepts for a new dream (5 to 8); a
        // draft or the loaded record overwrites it in fillDream.
        volunteerEdit.setText("5");
        returnWayLayout = (LinearLayout) findView(R.id.ll_add_return_way);
        returnWayArrow = (ImageView) findView(R.id.iv_go_return_way);

        // 回报方式窗口内的控件
        tvOne = (TextView) findView(R.id.tv_one);
        tvOneUtil = (TextView) findView(R.id.tv_one_util);
        tvTwo = (TextView) findView(R.id.tv_two);
        tvThree = (TextView) findView(R.id.tv_three);
        tvFour = (TextView) findView(R.id.tv_four);
        etOne = (EditText) findView(R.id.et_one);
        etTwo = (EditText) findView(R.id.et_two);
        etThree = (EditText) findView(R.id.et_three);
        etFourDetail = (EditText) findView(R.id.et_four_detail);
        lvReturnWay = (ListView) findView(R.id.lv_return_way);
        llThree = findView(R.id.ll_three);
        fundText = (TextView) findView(R.id.tv_total_financing_target);
        tvTwoUtil = (TextView) findView(R.id.tv_two_util);
        rbEntity = (RadioButton) findView(R.id.rb_entity);
        rbStock = (RadioButton) findView(R.id.rb_stock);
    }

    // 初始化数据
    @Override
    public void initData() {
        EditAuthNameFragment.requireAuthName(this);
        // Has to run before the title and mode branch below, since it is what sets editMode and
        // dreamId.
        readDreamIdArgument();

        // 根据编辑模式设置
        findTextView(R.id.tv_top_bar_title).setText(editMode ? R.string.publish_edit_dream : R.string.publish_dream);

        // Created before initImageSelector, which hands this list to the picture dialog; in edit
        // mode submitDream later joins ids from this same list.
        imageList = new ArrayList<Image>();
        initPhotoPicker();
        initImageSelector();
        // The list and adapter must exist before restoreDraft or loadDreamDetail, because
        // fillDream clears and refills returnWayList and notifies the adapter.
        initReturnWayList(); // 回报任务集合

        // 加载夺梦选择类型列表
        loadCategories(false);

        initDialogs();

        // A new dream restores any saved draft; an edit loads the server record instead, and taps
        // on the locked name and volunteer rows only show a toast.
        if (!editMode) {
            restoreDraft();
            dreamNameEdit.setEnabled(true);
            volunteerEdit.setEnabled(true);
        } else {
            loadDreamDetail();
            dreamNameEdit.setEnabled(false);
            volunteerEdit.setEnabled(false);
            // 编辑时点击项目名称、项目志愿者，提示不能修改
            findView(R.id.rl_dream_name).setOnClickListener(this);
            findView(R.id.rl_volunteer_group).setOnClickListener(this);
        }

        // In edit mode the clear-name button and the type arrow are hidden, matching the locked
        // fields.
        dreamNameDelete.setVisibility(editMode ? View.GONE : View.VISIBLE);
        findView(R.id.iv_dream_type_go).setVisibility(editMode ? View.GONE : View.VISIBLE);
    }

    // 初始化绑定
    @Override
    public void bindListeners() {
        findView(R.id.iv_top_bar_back).setOnClickListener(this);
        findView(R.id.bt_submit).setOnClickListener(this);
        findView(R.id.tv_agreement).setOnClickListener(this);
        findView(R.id.rl_dream_area).setOnClickListener(this);
        findView(R.id.bt_return_way_confirm).setOnClickListener(this);
        findView(R.id.bt_return_way_cancel).setOnClickListener(this);
        findView(R.id.rl_dream_introduce).setOnClickListener(this);

        returnWayArrow.setOnClickListener(this);
        dreamNameDelete.setOnClickListener(this);
        coverView.setOnClickListener(this);
        typeLayout.setOnClickListener(this);

        // 点击取消时，停止提交
        progressDialog.setOnCancelListener(dialog -> cancelSubmit(dialog));
        // One watcher is shared by the value and count fields, since the read-only total in
        // etFourDetail depends on both.
        DreamTextWatcher textWatcher = new DreamTextWatcher(this);
        etTwo.addTextChangedListener(textWatcher);
        etThree.addTextChangedListener(textWatcher);

        RadioGroup box = (RadioGroup) findView(R.id.rg_add_return_way);
        box.setOnCheckedChangeListener(this);
    }

    // 取消加载框时调用的方法
    void cancelSubmit(DialogInterface dialog) {
        // Only an unfinished task is cancelled; cancel(true) also allows the running background
        // work to be interrupted.
        if (submitTask != null && submitTask.getStatus() != AsyncTask.Status.FINISHED) {
            submitTask.cancel(true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_top_bar_back: // 顶部返回
                onBackPressed();
                break;
            case R.id.bt_submit: // 提交
                submitDream();
                break;
            case R.id.rl_volunteer_group: // 夺梦编辑时候，提示不能修改志愿者人数
                ToastUtils.showShortToast(R.string.publish_edit_no_volunteer);
                break;
            case R.id.bt_return_way_confirm: // 确认添加回报方式
                // The trimmed texts are handed over, but addReturnWay first validates by reading
                // the fields again itself.
                addReturnWay(etOne.getText().toString().trim(), etTwo.getText().toString().trim(),
                        etThree.getText().toString().trim(), etFourDetail.getText().toString().trim());
                break;
            case R.id.bt_return_way_cancel: // 取消添加回报方式
                toggleReturnWayPanel();
                break;
            case R.id.tv_agreement: // 点击底部阅读《我要发起及夺梦志愿者传承宣言》
                // A cached agreement URL opens at once; without one, showAgreement fetches it
                // while the loading dialog is shown.
                pendingAction = 2;
                String cache = PrefsUtil.getStringByRes(R.string.Cache_Publish_Agreement);
                if (!TextUtils.isEmpty(cache)) {
                    openWebView(context.getResources().getString(R.string.dream_agreement_title), cache);
                } else {
                    showAgreement();
                }
                break;
            case R.id.rl_dream_name: // 夺梦编辑时候，提示不能修改
                ToastUtils.showShortToast(R.string.publish_edit_no_name);
                break;
            case R.id.iv_dream_name_del: // 夺梦名字
                dreamNameEdit.setText("");
                break;
            case R.id.rl_dream_type: // 夺梦类型
                // Recorded even in edit mode, but it only matters when loadCategories(true) runs
                // and its result needs a follow-up.
                pendingAction = 3;
                if (editMode) { // 编辑时不可修改类型
                    ToastUtils.showShortToast(R.string.publish_edit_no_type);
                } else {
                    // If the background load has not finished or has failed, a blocking reload
                    // opens the list when it completes; otherwise the cached list opens at once
                    // under request code 7, which handlePickResult matches.
                    if (categoryList == null) {
                        loadCategories(true);
                    } else {
                        openNetDataListForResult(7, NetDataListActivity.TYPE_CATEGORY, (Serializable) categoryList);
                    }
                }
                break;
            case R.id.rl_dream_area: // 切换位置是否可见
                positionCheck.setChecked(positionCheck.isChecked() ? false : true);
                break;
            case R.id.rl_dream_introduce: // 编写你的夺梦计划
                KeyboardUtil.showKeyboard(context, introduceEdit);
                break;
            case R.id.sdv_cover_pic: // 封面照片
                // Marks the cover as the target before the camera or gallery sheet opens.
                pendingImageTarget = REQUEST_COVER;
                showPhotoChoice();
                break;
            case R.id.iv_go_return_way:
                // Once a published dream has supporters its return ways can no longer be added to.
                if (editMode && supportCount > 0) {
                    ToastUtils.showShortToast(R.string.publish_be_support);
                } else {
                    toggleReturnWayPanel();
                }
                break;
            default:
                break;
        }
    }

    // 选择实物股权显示内容
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (group.getId() == R.id.rg_add_return_way) {
            switch (checkedId) {
                case R.id.rb_stock: // 股权
                    setupStockMode();
                    break;
                case R.id.rb_entity: // 实物
                    setupEntityMode();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 5235 goes to the show-picture dialog; every other result first reaches
        // photoPicker, which reports files through its callback, and then the category handling
        // below.
        if (requestCode == 5235) {
            imagePicker.handleResult(data);
        } else {
            photoPicker.onActivityResult(requestCode, resultCode, data); // 获取媒体选择结果
            handlePickResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    // 处理夺梦类型选择结果
    private void handlePickResult(int requestCode, int resultCode, Intent data) {
        // Only successful results carrying data are used; anything that is not a Category leaves
        // the earlier choice in place.
        if (resultCode == Activity.RESULT_OK && data != null) {
            switch (requestCode) {
                case 7: // 夺梦类型(夺梦项目列表)
                    Serializable obj = data.getSerializableExtra(NetDataListActivity.RESULT_KEY);
                    if (obj != null && obj instanceof Category) {
                        Category category = (Category) obj;
                        // The id is sent on submit, while the name is kept so a draft can show it
                        // again.
                        categoryId = category.getnCategoryID();
                        categoryName = category.getStrCategoryName();
                        typeText.setText(categoryName);
                    }
                    break;
            }
        }
    }

    /**
     * 初始化退出时是否保存草稿的对话框
     */
    private void initDialogs() {
        // Confirm keeps the form as a draft before leaving; the cancel button discards the draft
        // and its cached files.
        ConfirmDialog.ConfirmListener confirmListener = () -> finishAfterSave();
        ConfirmDialog.DialogCancelListener cnacleLisenter = () -> finishAfterDraft();
        draftDialog = new ConfirmDialog(context, confirmListener);
        draftDialog.setCancelButton(context.getString(R.string.dialog_cancel_save), cnacleLisenter);
    }

    // 保存为草稿并退出
    final void finishAfterSave() {
        // The draft is written before the activity finishes, so the next new publish screen
        // restores it.
        saveDraft();
        draftDialog.dismiss();
        getActivity().finish();
    }

    // 不保存，清空草稿后退出
    final void finishAfterDraft() {
        saveDraftAndClean();
        getActivity().finish();
    }

    // 回报线展开和闭合
    private void toggleReturnWayPanel() {
        // 展开时，尚无股权回报则默认股权模式，否则为实物模式
        if (returnWayLayout.getVisibility() == View.GONE) {
            // On opening, the panel defaults to stock until a stock return exists, since
            // updateStockOption then disables the stock button, and to entity after that.
            if (!hasReturnWayOfType(2)) {
                rbStock.setChecked(true);
                setupStockMode();
            } else {
                rbEntity.setChecked(true);
                setupEntityMode();
            }
        }
        // The icon is chosen from the visibility before it flips: an open panel gets the add icon
        // as it closes, a closed one gets the delete icon as it opens.
        returnWayArrow.setImageResource(returnWayLayout.getVisibility() == View.VISIBLE ? R.drawable.add3
                : R.drawable.del3);
        returnWayLayout.setVisibility(returnWayLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    // 更新回报线的实物模式
    private void setupEntityMode() {
        // Entity mode allows a free-text name of up to 10 characters and up to 5 digits each for
        // value and count; the total field is not editable and is filled from value times count.
        returnWayType = 1;
        resetReturnWayInputs();
        etOne.setEnabled(true);
        etOne.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        etOne.setInputType(InputType.TYPE_CLASS_TEXT);
        tvOneUtil.setVisibility(TextView.GONE);
        tvOne.setText(context.getString(R.string.return_entity_name) + ":");
        tvTwo.setText(context.getString(R.string.return_single_value) + ":");
        tvTwoUtil.setText(R.string.RMB_part);
        tvThree.setText(context.getString(R.string.return_count) + ":");
        tvFour.setText(R.string.return_entity_financing);
        etTwo.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
        etThree.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
        llThree.setVisibility(View.VISIBLE);
        etFourDetail.setEnabled(false);
    }

    // 更新回复线的期权模式
    private void setupStockMode() {
        // Stock mode takes a numeric share percentage of up to 3 digits, a value of up to 7 digits
        // and a count of up to 3 digits, and shows the unit label beside the percentage.
        returnWayType = 2;
        resetReturnWayInputs();
        tvOne.setText(context.getString(R.string.return_sell_stock) + ":");
        etOne.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
        etOne.setInputType(InputType.TYPE_CLASS_NUMBER);
        etOne.setText("");
        etOne.setEnabled(true);
        tvOneUtil.setVisibility(TextView.VISIBLE);
        tvTwo.setText(context.getString(R.string.return_single_value) + ":");
        tvTwoUtil.setText(R.string.RMB_part);
        tvThree.setText(context.getString(R.string.return_count) + ":");
        tvFour.setText(context.getString(R.string.return_stock_financing) + ":");
        etTwo.setFilters(new InputFilter[]{new InputFilter.LengthFilter(7)});
        etThree.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
        llThree.setVisibility(View.VISIBLE);
        etFourDetail.setEnabled(false);
    }

    // 重置所有回报方式的信息
    private void resetReturnWayInputs() {
        // The single value starts at 1 and the other fields are cleared, so each mode switch
        // discards half-entered input.
        etOne.setText("");
        etTwo.setText("1");
        etThree.setText("");
        etFourDetail.setText("");
        findView(R.id.ll_one).setVisibility(View.VISIBLE);
    }

    // 总融资目标
    final void updateTotalInvestment() {
        // Total is value times count, for example 200 and 3 give 600; the long cast keeps a
        // 7-digit value times a 3-digit count from overflowing int.
        String financingText = etTwo.getText().toString().trim();
        String countText = etThree.getText().toString().trim();
        // An empty field shows 0, while a field that parses to zero leaves the previous total text
        // unchanged.
        if (TextUtils.isEmpty(countText) || TextUtils.isEmpty(financingText)) {
            etFourDetail.setText("0");
            return;
        } else {
            int num1 = Integer.parseInt(financingText);
            int num2 = Integer.parseInt(countText);
            if (num1 != 0 && num2 != 0) {
                etFourDetail.setText(String.valueOf((long) num1 * num2));
            }
        }
    }

    // 添加新的回报方式
    private void addReturnWay(String name, String financing, String num, String total) {
        // Validation reads the input fields itself, so the arguments are only parsed once it
        // passes.
        if (!validateReturnWay()) {
            return;
        }
        KeyboardUtil.hideKeyboard(context, etTwo);
        int nInvestment = Integer.parseInt(financing);// 集资
        ReturnWay way = new ReturnWay();
        way.setnType(returnWayType);
        way.setlFinancing(Long.parseLong(total));
        way.setnInvestment(nInvestment);
        // Stock names are stored as the percentage with a percent sign, for example 10 becomes
        // "10%".
        way.setStrName((returnWayType == 2) ? (name + "%") : name);
        if (returnWayType == 1 || returnWayType == 2) {
            // For entity and stock, the amount is count times single value, for example 3 times
            // 200 gives 600; updateFinancingTotal sums this amount, not lFinancing. Any other type
            // takes its amount from the total text.
            way.setnAmount(Integer.parseInt(num) * way.getnInvestment());
        } else {
            way.setnAmount(Integer.parseInt(total));
        }
        returnWayList.add(way);
        returnWayAdapter.notifyDataSetChanged();
        // After adding, the sum is refreshed, the stock button is disabled if a stock return now
        // exists, and the panel closes.
        updateFinancingTotal();
        updateStockOption();
        toggleReturnWayPanel();
    }

    // 验证回报线的信息
    private boolean validateReturnWay() {
        // Two stages: first the emptiness checks, where the first missing field gets a toast and a
        // shake; then numeric limits on the parsed values.
        boolean valid = true;
        String nameStr = etOne.getText().toString().trim();// 实物或者股权输入框
        String financingStr = etTwo.getText().toString().trim();
        String amountStr = etThree.getText().toString().trim();
        String totalStr = etFourDetail.getText().toString().trim();
        if (TextUtils.isEmpty(nameStr) && returnWayType == 1) {
            valid = false;
            ToastUtils.showEditEmptyError(R.string.return_entity_name);
            ShakeUtil.shake(findView(R.id.rl_one));
        } else if (TextUtils.isEmpty(nameStr) && returnWayType == 2) {
            valid = false;
            ToastUtils.showEditEmptyError(R.string.return_sell_stock);
            ShakeUtil.shake(findView(R.id.rl_one));
        } else if (TextUtils.isEmpty(financingStr)) {
            valid = false;
            ToastUtils.showEditEmptyError(R.string.return_single_value);
            ShakeUtil.shake(findView(R.id.rl_two));
        } else if (returnWayType == 1 || returnWayType == 2) {
            if (TextUtils.isEmpty(amountStr)) {
                valid = false;
                ToastUtils.showEditEmptyError(R.string.return_count);
                ShakeUtil.shake(llThree);
            }
        } else if (returnWayType == 3 && TextUtils.isEmpty(totalStr)) {
            valid = false;
            ToastUtils.showEditEmptyError(R.string.return_target_financing);
            ShakeUtil.shake(findView(R.id.rl_four));
        }
        if (!valid) {
            return false;
        }
        long num1 = 0;
        long num2 = 0;
        long num3 = 0;
        long num4 = 0;

        // 格式限制
        if (!TextUtils.isEmpty(nameStr) && returnWayType == 2) {
            num1 = Long.parseLong(nameStr);
        }
        if (!TextUtils.isEmpty(financingStr)) {
            num2 = Long.parseLong(financingStr);
        }
        if (!TextUtils.isEmpty(amountStr)) {
            num3 = Long.parseLong(amountStr);
        }
        if (!TextUtils.isEmpty(totalStr)) {
            num4 = Long.parseLong(totalStr);
        }
        // 资格限制
        if (returnWayType == 2 && (num1 <= 0 || num1 >= 100)) {
            valid = false;
            ToastUtils.showShortToast("\u5bf9\u4e0d\u8d77!\u51fa\u8ba9\u80a1\u6743\u5927\u4e8e0%\u5e76\u4e14\u4e0d\u80fd\u5927\u4e8e100%~");
            ShakeUtil.shake(findView(R.id.rl_one));
            etOne.setText("");
        } else if (num2 == 0) {
            valid = false;
            ToastUtils.showShortToast(context.getString(
                    R.string.return_no_zero,
                    context.getString(returnWayType == 1 ? R.string.return_single_value : R.string.return_least)));
            ShakeUtil.shake(findView(R.id.rl_two));
        } else if (returnWayType != 3 && num3 == 0) {
            valid = false;
            ToastUtils.showShortToast(context.getString(R.string.return_no_zero,
                    context.getString(R.string.return_count)));
            ShakeUtil.shake(findView(R.id.rl_three));
        } else if (returnWayType == 3 && num4 == 0) {
            valid = false;
            ToastUtils.showShortToast(context.getString(R.string.return_no_zero,
                    context.getString(R.string.return_target_financing)));
            ShakeUtil.shake(findView(R.id.rl_four));
        } else if (returnWayType == 3 && num2 >= num4) {
            valid = false;
            ToastUtils.showShortToast(R.string.return_financing_last_least_notice);
            ShakeUtil.shake(findView(R.id.rl_two));
            ShakeUtil.shake(findView(R.id.rl_four));
        } else if (returnWayType == 2 && num3 > 200) {
            valid = false;
            ToastUtils.showShortToast(R.string.return_stock_can_not_bigger_200);
            ShakeUtil.shake(findView(R.id.rl_three));
        }
        return valid;
    }

    // 更新股权选项
    final void updateStockOption() {
        // A stock return may be added only once: the stock button stays disabled while one exists
        // and is enabled again when none does.
        boolean hasStock = hasReturnWayOfType(2);
        rbStock.setEnabled(!hasStock);
    }

    // 检查是否存在回报方式
    private boolean hasReturnWayOfType(int type) {
        for (ReturnWay returnWay : returnWayList) {
            if (returnWay.getnType() == type) {
                return true;
            }
        }
        return false;
    }

    // 初始化回报方式列表和回报方式适配器
    private void initReturnWayList() {
        returnWayList = new ArrayList<>();
        // Unit labels handed to the adapter for the total, the stock count and the entity count
        // shown on each row.
        String totalInvestmentUnitStr = context.getString(R.string.RMB_part);
        String entityCountUnitStr = context.getString(R.string.RMB);
        String stockCountUnitStr = context.getString(R.string.part);
        returnWayAdapter = new ReturnWayAdapter(this, context, returnWayList,
                R.layout.item_dream_return_way, totalInvestmentUnitStr, stockCountUnitStr, entityCountUnitStr);
        lvReturnWay.setAdapter(returnWayAdapter);
        // Runs with the list still empty, so the financing row starts hidden.
        updateFinancingTotal();
    }

    // 更新融资总金额
    final void updateFinancingTotal() {
        // With no return ways the financing row is hidden and the old total text is left as it
        // was.
        if (returnWayList != null && returnWayList.size() > 0) {
            findView(R.id.ll_financing).setVisibility(View.VISIBLE);
        } else {
            findView(R.id.ll_financing).setVisibility(View.GONE);
            return;
        }
        // Sums nAmount over all return ways, for example 600 and 1000 give 1600 behind a single
        // prefix character; submitDream drops the first character of this text to get nFund, so
        // the prefix must stay one character long.
        long lFinancing = 0;
        for (ReturnWay oFinancing : returnWayList) {
            lFinancing += oFinancing.getnAmount();
        }

        fundText.setText("\uffe5" + String.valueOf(lFinancing));
    }

    // 加载夺梦类型列表
    private void loadCategories(boolean startNext) {
        // The callback carries startNext, so only a load started by a tap dismisses the dialog and
        // continues the pending action.
        AccountApi.getPostSetting(startNext, result -> onCategoriesLoaded(startNext, result));
        if (startNext) {
            progressDialog.show();
        }
    }

    // 加载夺梦请求回调
    void onCategoriesLoaded(boolean startNext, Result result) {
        if (startNext) {
            progressDialog.dismiss();
        }
        // Flag 1 caches the list, flag 0 shows the server error, and any other flag is ignored.
        if (result.getnFlag() == 1) {
            categoryList = result.getCategoryList();
            if (startNext) {
                if (pendingAction == 3) {
                    openNetDataListForResult(7, NetDataListActivity.TYPE_CATEGORY, (Serializable) categoryList);
                } else if (pendingAction == 2) {
                    // For the agreement, the page opens only if a URL was cached; otherwise
                    // nothing further happens.
                    String cache = PrefsUtil.getStringByRes(R.string.Cache_Publish_Agreement);
                    if (!TextUtils.isEmpty(cache)) {
                        openWebView(context.getResources().getString(R.string.dream_agreement_title), cache);
                    }
                }
            }
        } else if (result.getnFlag() == 0) {
            ToastUtils.showShortToast(result.getStrError());
        }
    }

    // 获取夺梦协议url
    private void showAgreement() {
        // The callback built by ListUpdater receives the title, the cached URL and the loading
        // dialog shown just after the request starts.
        AccountApi.getAgreementUrl(true, ListUpdater.createWebViewCallback(getActivity(),
                getString(R.string.dream_agreement_title), PrefsUtil.getStringByRes(R.string.Cache_Publish_Agreement),
                progressDialog));
        progressDialog.show();
    }

    // 检验提交
    private boolean validateSubmit(String preName) {
        // Checks run in a fixed order and stop at the first failure: agreement box, name,
        // category, introduction, cover, show pictures, then volunteers.
        boolean valid = true;
        CheckBox termsCheckBox = (CheckBox) findView(R.id.cb_judge);
        if (!termsCheckBox.isChecked()) {
            valid = false;
            ToastUtils.showShortToast(R.string.error_no_agreement);
        } else if (TextUtils.isEmpty(preName)) {
            valid = false;
            ToastUtils.showShortToast(R.string.error_no_dream_name);
            ShakeUtil.shake(findView(R.id.rl_dream_name));
        } else if (categoryId == 0) {
            valid = false;
            ToastUtils.showShortToast(R.string.error_no_type);
            ShakeUtil.shake(findView(R.id.rl_dream_type));
        } else if (TextUtils.isEmpty(introduceEdit.getText().toString().trim())) {
            valid = false;
            ToastUtils.showShortToast(R.string.publish_dream_introduce);
            ShakeUtil.shake(findView(R.id.ll_dream_introduce));
        } else if (!editMode && coverFile == null) {
            valid = false;
            ToastUtils.showShortToast(R.string.error_no_cover_pic);
            ShakeUtil.shake(findView(R.id.rl_cover_pic));
        } else if (imagePicker.getPics() == null || imagePicker.getPics().size() <= 1
                || (!editMode && TextUtils.isEmpty(imagePicker.getPics().get(0).getStrFilePath()))) {
            valid = false;
            ToastUtils.showShortToast(R.string.error_no_show_pic);
            ShakeUtil.shake(findView(R.id.rl_show_pic));
        } else {
            // For a new dream the volunteer count must be 5 to 8: an empty field counts as 0 and
            // fails, as does 9, and the field is then cleared.
            String volunString = volunteerEdit.getText().toString().trim();
            int nVolunteer = TextUtils.isEmpty(volunString) ? 0 : Integer.parseInt(volunString);
            if (!editMode && (nVolunteer < 5 || nVolunteer > 8)) {
                valid = false;
                ToastUtils.showShortToast(R.string.publish_volunteer_hint);
                ShakeUtil.shake(findView(R.id.rl_volunteer_group));
                volunteerEdit.setText("");
            }
        }
        return valid;
    }

    // 提交夺梦
    private void submitDream() {
        String preName = dreamNameEdit.getText().toString().trim();
        if (!validateSubmit(preName)) {
            return;
        }
        DreamSubmitCallback2 callback = new DreamSubmitCallback2(this);
        // TreeMap keeps the request parameters sorted by key.
        TreeMap<String, String> map = new TreeMap<>();
        // In edit mode the dream id is sent, plus the ids joined from imageList as
        // strDeleteImageID when that string is not empty.
        if (editMode) {
            map.put("nDreamID", String.valueOf(dreamId));
            String ids = ListUtil.joinImageIds(imageList);
            if (!TextUtils.isEmpty(ids)) {
                map.put("strDeleteImageID", ids);
            }
        }
        // With no return ways nFund is 0; otherwise the list goes as JSON and nFund is the total
        // text without its first character, for example the prefix plus 1600 gives "1600".
        if (returnWayList == null || returnWayList.size() <= 0) {
            map.put("nFund", "0");
        } else {
            map.put("ReturnWayList", JsonUtil.toJson(returnWayList));
            String totalTemp = fundText.getText().toString().trim();
            map.put("nFund", totalTemp.substring(1, totalTemp.length()));
        }
        map.put("strDreamName", preName);
        map.put("nCategoryID", String.valueOf(categoryId)); // 发起夺梦分类项目的id
        map.put("nIsMap", String.valueOf(positionCheck.isChecked() ? 1 : 0)); // 位置是否可见
        map.put("strIntroduction", introduceEdit.getText().toString().trim());
        // Sent as raw text; in edit mode this field is disabled and holds the loaded count.
        map.put("nVolunteerCount", volunteerEdit.getText().toString().trim()); // 志愿者人数
        List<Pic> pics = imagePicker.getUploadPics();
        Logger.forTag("PublishDreamFragment").verbose(map.toString());
        // An unfinished earlier submission is cancelled so two uploads never run together from
        // this screen.
        if (submitTask != null && submitTask.getStatus() != AsyncTask.Status.FINISHED) {
            submitTask.cancel(true);
        }
        submitTask = new UploadPicturesTask("Dream/newpostdream", map, pics, coverFile, callback);
        submitTask.execute(new Integer[0]);
        progressDialog.show();
    }

    // 初始化展示图选择
    private void initImageSelector() {
        // The dialog's confirm action runs onPickCover, which targets the show-picture list rather
        // than the cover.
        ActionDialog.ConfirmDialogListener listener = () -> onPickCover();
        imagePicker = new ActionDialog(context, rootView, imageList, listener);
    }

    // 点击夺梦展示图后
    final void onPickCover() {
        pendingImageTarget = REQUEST_SHOW;
        showPhotoChoice();
    }

    // 夺梦文件路径选择
    private void initPhotoPicker() {
        photoPickCallback = new DreamFileCallback(this);
        // Picked or captured files are kept under DREAM_FOLDER with cropping off;
        // saveDraftAndClean deletes that folder.
        photoPicker = new ImagePicker(DREAM_FOLDER, this, photoPickCallback);
        photoPicker.setCrop(false);
    }

    // 处理图片文件数据（由上面的回调调用）
    void handleImageFile(File file) {
        // A null file is ignored, and so is any file arriving while no target has been set.
        if (file != null) {
            if (pendingImageTarget == REQUEST_COVER) { // 封面页设置
                // The cover file is kept for the upload and shown at 125 by 75 dp.
                coverFile = file;
                ImageViewUtils.loadUri(coverView, UriUtils.getFileUri(coverFile.getAbsolutePath()),
                        DimensionCache.getDp125(), DimensionCache.getDp75()); // 显示图片
            } else if (pendingImageTarget == REQUEST_SHOW) { // 展示图设置
                imagePicker.addPic(file);
            }
        }
    }

    // 拍照或者选择本地图片
    private void showPhotoChoice() {
        // The sheet is built once, reused afterwards, and not shown again while it is already
        // visible.
        if (photoChoiceDialog == null) {
            DreamPublishActionListener listener = new DreamPublishActionListener(this);
            photoChoiceDialog = new ActionSheetDialog(getActivity());
            photoChoiceDialog.setActionCallback(listener);
        }
        if (!photoChoiceDialog.isShowing()) {
            photoChoiceDialog.show();
        }
    }

    // 加载夺梦详情
    private void loadDreamDetail() {
        ResultCallback callback = result -> onDetailLoaded(result);
        TreeMap<String, String> params = new TreeMap<>();
        params.put("nDreamID", String.valueOf(dreamId));

        // An earlier detail request is cancelled before a new one starts.
        if (detailTask != null) {
            detailTask.cancel();
        }
        // The cache key includes the dream id, so cached responses for different dreams stay
        // apart.
        detailTask = new HttpTask(context).setRequestType(HttpTask.RequestType.NO_ENCRYPT).setPath("Dream/getdream")
                .setParams(params)
                .setCacheEnabled(true)
                .setCacheKey("Dream/getdream" + String.valueOf(dreamId));
        detailTask.setListener(callback);
        detailTask.execute();
        progressDialog.show();
    }

    // 编辑发布夺梦详情回调
    void onDetailLoaded(Result result) {
        // Flag 1 fills the form, flag 0 shows the server error, and the dialog is dismissed in
        // every case.
        if (result.getnFlag() == 1) {
            fillDream(result.getData());
        } else if (result.getnFlag() == 0) {
            ToastUtils.showShortToast(result.getStrError());
        }
        progressDialog.dismiss();
    }

    // 编辑发布夺梦详情填充
    private void fillDream(Data dream) {
        // Used both for edit data from the server and for a restored draft, whose fields come from
        // saveDraft.
        categoryId = dream.getnCategoryID();
        categoryName = dream.getStrCategoryCN();
        dreamNameEdit.setText(dream.getStrDreamName());
        typeText.setText(categoryName);
        positionCheck.setChecked(dream.getnIsMap() == 1);
        introduceEdit.setText(dream.getStrIntroduction());

        // 志愿者人数为0时，从目标列表中取
        int volunteerCount = dream.getnVolunteerCount();
        // Only a zero count is replaced; the last target of type 2 wins, for example targets of
        // type 1 with 3 and type 2 with 6 give 6.
        if (volunteerCount == 0 && dream.getTargetList() != null) {
            for (Target target : dream.getTargetList()) {
                volunteerCount = target.getnTargetType() == 2 ? target.getnTargetNum() : volunteerCount;
            }
        }
        volunteerEdit.setText(String.valueOf(volunteerCount));

        // 列表（夺梦编辑）
        if (dream.getReturnWayList() != null) {
            // The same list object is cleared and refilled, so the adapter's reference stays
            // valid.
            returnWayList.clear();
            returnWayList.addAll(dream.getReturnWayList());
            updateFinancingTotal();
            updateStockOption();
            returnWayAdapter.notifyDataSetChanged();
        }
        // 编辑数据的支持人数，只有大于0时编辑回报方式才被阻止
        supportCount = dream.getnSupportCount();
        // The picture dialog receives the whole record and the mode, and decides itself which
        // pictures to show.
        imagePicker.setData(dream, editMode);
        showCoverFromData(dream);
    }

    // 不保存--清空草稿内容，否则下次进来的夺梦发起又采用草稿
    final void saveDraftAndClean() {
        // The draft string is emptied so restoreDraft finds nothing, and all cached picture files
        // under DREAM_FOLDER are deleted.
        PrefsUtil.putStringByRes(R.string.Draft_Dream, ""); // 清空草稿
        FileUtil.deleteFile(new File(StoragePaths.getCacheDirectory(context) + DREAM_FOLDER)); // 删除其下所有文件
        getActivity().finish();
    }

    // 保存为草稿
    private void saveDraft() {
        // Captures the form as a Data object, which is serialised as JSON into preferences;
        // restoreDraft parses it back and fills the form through fillDream.
        Data dream = new Data();
        dream.setStrDreamName(dreamNameEdit.getText().toString());
        dream.setnIsMap(positionCheck.isChecked() ? 1 : 0);
        dream.setnCategoryID(categoryId);
        dream.setStrCategoryCN(categoryName);
        dream.setStrIntroduction(introduceEdit.getText().toString().trim());
        // Stores the dialog's picture list as it stands, so restoring it also restores the show
        // pictures.
        dream.setListPic(imagePicker.getPics()); // 编辑显示图列表
        dream.setReturnWayList(returnWayList); // 回报方式集合数据
        String volunteerText = volunteerEdit.getText().toString().trim();
        // An empty volunteer field is saved as 0.
        dream.setnVolunteerCount(TextUtils.isEmpty(volunteerText) ? 0 : Integer.parseInt(volunteerText)); // 筹备人数
        // The cover is stored as a Pic holding only a file path, left empty when no cover was
        // chosen.
        Pic coverPic = new Pic(); // 封面图
        if (coverFile != null) {
            coverPic.setStrFilePath(coverFile.getAbsolutePath());
        }
        dream.setCoverPic(coverPic);
        PrefsUtil.putStringByRes(R.string.Draft_Dream, JsonUtil.toJson(dream));
    }

    // 恢复草稿
    private void restoreDraft() {
        String cache = PrefsUtil.getStringByRes(R.string.Draft_Dream);
        if (!TextUtils.isEmpty(cache)) {
            Data dream = JsonUtil.parseObject(Data.class, cache);
            fillDream(dream);
        }
    }

    // 封面图填充
    private void showCoverFromData(Data dream) {
        // In edit mode the cover comes from the server URL and coverFile stays null, which is why
        // validateSubmit skips the cover check there.
        if (editMode) {
            String url = dream.getStrTitlePage();
            if (!TextUtils.isEmpty(url)) {
                ImageViewUtils.loadImage(coverView, url, DimensionCache.getDp125(), DimensionCache.getDp75()); // 初始封面
            }
        } else {
            // A draft cover is restored only if its file still exists; otherwise coverFile is
            // reset to null so validation asks for a new one.
            if (dream.getCoverPic() != null && !TextUtils.isEmpty(dream.getCoverPic().getStrFilePath())) {
                coverFile = new File(dream.getCoverPic().getStrFilePath());
                if (coverFile.exists()) {
                    ImageViewUtils.loadUri(coverView, UriUtils.getFileUri(coverFile.getAbsolutePath()),
                            DimensionCache.getDp125(), DimensionCache.getDp75());
                } else {
                    coverFile = null;
                }
            }
        }
    }

    // 读拍照文件名
    final String newPhotoFileName() {
        // The current time in milliseconds goes in front of the fixed suffix, so each capture gets
        // a distinct name.
        return String.valueOf(System.currentTimeMillis()) + photoFileName;
    }

    // 读取传输参数id
    private void readDreamIdArgument() {
        if (arguments.containsKey(DREAM_ID_KEY)) {
            dreamId = arguments.getInt(DREAM_ID_KEY);
            if (dreamId != 0) {
                editMode = true;
            }
        }
    }

    // 判断是否尚未填写任何内容
    private boolean isDraftEmpty() {
        // The form counts as empty with at most one picture entry and no name, introduction,
        // cover, category or return way; volunteer count and location are not considered.
        return (imagePicker.getPics() == null || imagePicker.getPics().size() <= 1)
                && TextUtils.isEmpty(dreamNameEdit.getText().toString().trim())
                && TextUtils.isEmpty(introduceEdit.getText().toString().trim()) && coverFile == null
                && categoryId == 0 && (returnWayList == null || returnWayList.size() <= 0);
    }

    // 点击手机物理键退出或顶部按钮退出
    @Override
    public void onBackPressed() {
        // Only a non-empty new form offers to keep a draft; an edit or an empty form clears the
        // draft and cached files before leaving.
        if (!isDraftEmpty() && !editMode) {
            draftDialog.showMessage(context.getString(R.string.is_save_draft, context.getString(R.string.dream)));
        } else {
            saveDraftAndClean(); // 如果编辑，则不保存，直接退出，同时清除缓存防止下次进来回显
            super.onBackPressed();
        }
    }

    @Override
    public void releaseViews() {
        // Unfinished work is cancelled first, then all view and data references are dropped.
        if (submitTask != null && submitTask.getStatus() != AsyncTask.Status.FINISHED) {
            submitTask.cancel(true);
        }
        submitTask = null;

        if (detailTask != null) {
            detailTask.cancel();
        }
        detailTask = null;

        if (imagePicker != null) {
            imagePicker.release();
        }
        imagePicker = null;

        coverView = null;
        typeLayout = null;
        dreamNameDelete = null;
        dreamNameEdit = null;
        introduceEdit = null;
        typeText = null;
        positionCheck = null;
        fundText = null;
        volunteerEdit = null;
        draftDialog = null;
        progressDialog = null;
        returnWayLayout = null;
        returnWayArrow = null;

        // 回报方式窗口内的控件
        tvOne = null;
        tvTwo = null;
        tvThree = null;
        tvFour = null;
        etOne = null;
        etTwo = null;
        etThree = null;
        etFourDetail = null;
        llThree = null;
        tvTwoUtil = null;
        rbEntity = null;
        rbStock = null;
        lvReturnWay = null;
        coverFile = null;

        returnWayAdapter = null;
        returnWayList = null;
        categoryName = null;
        imageList = null;
        categoryList = null;
        photoPicker = null;
        photoPickCallback = null;
        photoChoiceDialog = null;
    }
}
