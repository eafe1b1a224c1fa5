/*
 * Loads the user's stored profile from preferences into an editing form, lets the user change it,
 * and submits it to "User/edituserinfo" as a flat key-value map. Creating the view calls onLoad,
 * which finds every widget and then calls onRelease to attach this fragment as the click and check
 * listener. onActivityCreated then calls onRefresh, which builds the image picker, the two list
 * adapters, the profile values and the shared date picker. Work and award entries are collected in
 * workList and awardsList through inline forms and turned into numbered keys on submit. pickerType
 * is the shared state that tells the one date picker which text field to fill.
 */
package com.norderel.online.ui.me.editinfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.norderel.online.R;
import com.norderel.online.account.ResultCallback;
import com.norderel.online.account.UploadPicTask;
import com.norderel.online.base.LifecycleCallbacks;
import com.norderel.online.base.SubBasicFragment;
import com.norderel.online.base.adapter.CommonAdapter;
import com.norderel.online.model.Awards;
import com.norderel.online.model.Data;
import com.norderel.online.model.Work;
import com.norderel.online.model.db.Area;
import com.norderel.online.net.JsonUtil;
import com.norderel.online.net.async.HttpTask;
import com.norderel.online.net.async.RequestListener;
import com.norderel.online.ui.main.filter.AreaRadioActivity;
import com.norderel.online.util.KeyboardUtil;
import com.norderel.online.util.PrefsUtil;
import com.norderel.online.util.ShakeUtil;
import com.norderel.online.util.StringUtil;
import com.norderel.online.util.ToastUtils;
import com.norderel.online.util.ImageViewUtils;
import com.norderel.online.util.image.FileCallback;
import com.norderel.online.util.image.ImagePicker;
import com.norderel.online.view.DatePickerDialog;
import com.norderel.online.view.LoadingDialog;
import com.norderel.online.view.dialog.ActionSheetDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TreeMap;

/**
 * 编辑资料
 */
public class EditInfoFragment extends SubBasicFragment implements
        View.OnClickListener, CompoundButton.OnCheckedChangeListener,
        LifecycleCallbacks {

    // 选择器的类型
    private static final int WORK_START_TYPE = 3215;
    /**
     * These values only tag which date field the picker is serving, so each one only needs to
     * differ from the others.
     */
    private static final int WORK_END_TYPE = 32652;
    private static final int AWARDS_TIME_TYPE = 1535;
    /**
     * Set by onClick just before datePicker.show() and read back in updateDateText. It starts as
     * WORK_START_TYPE.
     */
    private int pickerType = WORK_START_TYPE;

    // 上传头像的文件名
    private static final String AVATAR_FILE_NAME = "img_head_photo.jpg";

    /**
     * 提交按钮
     */
    private Button submitButton;
    /**
     * 邮箱
     */
    private RelativeLayout emailLayout;

    /**
     * 所在地区
     */
    private RelativeLayout areaLayout;

    /**
     * 添加工作经历布局
     */
    private LinearLayout workFormLayout;

    /**
     * 工作经历添加按钮
     */
    private ImageView addWorkIcon;
    /**
     * 工作经历添加的工作列表
     */
    private ListView workListView;

    /**
     * 添加奖励荣誉的外框布局
     */
    private LinearLayout awardsFormLayout;

    /**
     * 添加奖励荣誉的名称输入框
     */
    private EditText awardsNameEdit;

    /**
     * 添加奖励荣誉的时间
     */
    private TextView awardsTimeText;

    /**
     * 荣誉奖励添加按钮
     */
    private ImageView addAwardsIcon;

    /**
     * 荣誉奖励添加的荣誉列表
     */
    private ListView awardsListView;

    /**
     * 未婚
     */
    private CheckBox spinsterCheck;

    /**
     * 已婚
     */
    private CheckBox marriedCheck;

    /**
     * 离异
     */
    private CheckBox divorcedCheck;

    // 工作经历数据列表
    List<Work> workList;
    /**
     * Wraps the same list object as workList, which initWorkAdapter creates. Entries are added to
     * workList and then notifyDataSetChanged is called on this adapter.
     */
    CommonAdapter<Work> workAdapter;

    // 荣誉奖励数据列表
    List<Awards> awardsList;
    /**
     * Wraps awardsList in the same way that workAdapter wraps workList. Both are replaced together
     * in initAwardsAdapter.
     */
    CommonAdapter<Awards> awardsAdapter;

    /**
     * 地区ID
     */
    private int areaId;

    /**
     * 用户头像网络地址
     */
    String photoUrl;

    /******************************** 上传头像 ********************************/

    // 图片选择器
    private ImagePicker imagePicker;

    // 选择照片的回调
    private FileCallback fileCallback;


    // 头像上传回调
    private ResultCallback uploadCallback;

    /**
     * 更新个人资料
     */
    private HttpTask httpTask;

    // 更新个人资料请求回调
    private RequestListener saveCallback;

    /**
     * 用户头像内存数据
     */
    byte[] avatarBytes;

    /**
     * 用户头像显示
     */
    SimpleDraweeView avatarView;

    // 用户头像选择对话框
    private ActionSheetDialog avatarDialog;

    // 提示框
    LoadingDialog loadingDialog;

    // 时间滚轴选择器
    private DatePickerDialog datePicker;

    /**
     * 性别radio管理组
     */
    private RadioGroup sexGroup;

    /**
     * 学历
     */
    private TextView degreeText;

    /**
     * 姓名
     */
    private EditText realNameEdit;

    /**
     * 邮箱
     */
    private EditText emailEdit;

    /**
     * 手机号
     */
    TextView phoneText;

    /**
     * 毕业院校
     */
    private TextView schoolText;

    /**
     * 地区名称
     */
    private TextView areaText;

    /**
     * 业绩
     */
    private EditText performanceEdit;

    /**
     * 专业
     */
    private EditText specialtyEdit;

    /**
     * Filled from the OnLine_EXPERIENCE preference and sent as "strExperience" when it is not
     * blank.
     */
    private EditText experienceEdit;

    /**
     * Filled from OnLine_EXPLAIN and sent as "strPersonalNote". Tapping rl_explain focuses this
     * field.
     */
    private EditText explainEdit;

    /**
     * Filled from OnLine_LEAGUE and sent as "strLeague".
     */
    private EditText leagueEdit;

    /**
     * 兴趣爱好
     */
    private EditText hobbyEdit;

    /**
     * 编辑资料主窗口
     */
    public static EditInfoFragment newInstance(Bundle bundle) {
        // The bundle is attached through setArguments before the fragment is returned. Android
        // only accepts arguments before the fragment is added.
        EditInfoFragment newComerFragment = new EditInfoFragment();
        newComerFragment.setArguments(bundle);
        return newComerFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment framework adds the returned view
        // to the container itself.
        rootView = inflater.inflate(R.layout.edit_info_fragment,
                container, false);
        // onLoad runs here so that every view field is assigned before onActivityCreated calls
        // onRefresh, which writes into those views.
        onLoad();
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // onRefresh is called before super. It depends on the views that onLoad found during
        // onCreateView.
        onRefresh();
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onLoad() {
        ((TextView) rootView.findViewById(R.id.tv_top_bar_title))
                .setText(R.string.edit_info);
        // The top bar's right-hand button becomes the submit button. Its click reaches the
        // bt_top_bar_right case in onClick.
        submitButton = (Button) rootView.findViewById(R.id.bt_top_bar_right);
        submitButton.setText(R.string.submit);
        submitButton.setVisibility(View.VISIBLE);

        // A single dialog serves both submitInfo and uploadAvatar. Both call show() on it.
        loadingDialog = new LoadingDialog(hostActivity);

        rootView.findViewById(R.id.iv_top_bar_back).setVisibility(View.VISIBLE);
        avatarView = (SimpleDraweeView) rootView.findViewById(R.id.sdv_edit_surface);
        sexGroup = (RadioGroup) rootView.findViewById(R.id.sex_radio);
        schoolText = (TextView) rootView.findViewById(R.id.tv_school_detail);
        degreeText = (TextView) rootView.findViewById(R.id.tv_degree_detail);
        realNameEdit = (EditText) rootView.findViewById(R.id.et_real_name);
        phoneText = (TextView) rootView.findViewById(R.id.tv_phone_detail);
        emailEdit = (EditText) rootView.findViewById(R.id.et_email);
        specialtyEdit = (EditText) rootView.findViewById(R.id.et_specialty);
        areaText = (TextView) rootView.findViewById(R.id.tv_area_detail);
        explainEdit = (EditText) rootView.findViewById(R.id.et_explain);
        hobbyEdit = (EditText) rootView.findViewById(R.id.et_hobby);
        leagueEdit = (EditText) rootView.findViewById(R.id.et_league);
        performanceEdit = (EditText) rootView
                .findViewById(R.id.et_performance);
        experienceEdit = (EditText) rootView.findViewById(R.id.et_experience);
        emailLayout = (RelativeLayout) rootView.findViewById(R.id.rl_email);
        areaLayout = (RelativeLayout) rootView.findViewById(R.id.rl_area);
        spinsterCheck = (CheckBox) rootView
                .findViewById(R.id.cb_spinsterhood);
        marriedCheck = (CheckBox) rootView
                .findViewById(R.id.cb_married);
        divorcedCheck = (CheckBox) rootView
                .findViewById(R.id.cb_divorced);

        // 工作经历
        workFormLayout = (LinearLayout) rootView.findViewById(R.id.ll_add_work);
        // These four work-form fields are declared further down the class but are assigned here
        // along with the other views.
        workCompanyEdit = (EditText) rootView
                .findViewById(R.id.et_work_company_detail);
        workPositionEdit = (EditText) rootView
                .findViewById(R.id.et_work_position_detail);
        workStartText = (TextView) rootView
                .findViewById(R.id.tv_work_start_detail);
        workEndText = (TextView) rootView
                .findViewById(R.id.tv_work_end_detail);
        addWorkIcon = (ImageView) rootView.findViewById(R.id.iv_add_work);
        workListView = (ListView) rootView.findViewById(R.id.lv_work);

        // 奖励荣誉
        awardsFormLayout = (LinearLayout) rootView
                .findViewById(R.id.ll_add_awards);
        awardsNameEdit = (EditText) rootView
                .findViewById(R.id.et_awards_name_detail);
        awardsTimeText = (TextView) rootView
                .findViewById(R.id.tv_awards_time_detail);
        addAwardsIcon = (ImageView) rootView.findViewById(R.id.iv_add_awards);
        awardsListView = (ListView) rootView.findViewById(R.id.lv_awards);
        // Listeners are attached only after every field above is assigned, because onRelease
        // dereferences areaLayout, avatarView, submitButton and the checkboxes.
        onRelease();
    }

    /**
     * 初始化选择器和个人资料
     */
    @Override
    public void onRefresh() {
        // Order matters here. The adapters must exist before loadUserData fills workList and
        // awardsList and notifies the adapters. imagePicker must exist before showAvatarDialog
        // builds its items, and datePicker must exist before any date row is tapped.
        initPicker();
        initWorkAdapter();
        initAwardsAdapter();
        loadUserData();
        createDatePicker();
        // This callback is handed to every UploadPicTask that uploadAvatar creates.
        uploadCallback = new EditInfoUploadCallback(this);
    }

    @Override
    public void onRelease() {
        // Every click in the screen goes to this fragment's onClick. That method tells the sources
        // apart by view id.
        rootView.findViewById(R.id.iv_top_bar_back).setOnClickListener(this);
        areaLayout.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        areaText.setOnClickListener(this);
        schoolText.setOnClickListener(this);
        degreeText.setOnClickListener(this);
        addWorkIcon.setOnClickListener(this);
        addAwardsIcon.setOnClickListener(this);
        rootView.findViewById(R.id.rl_degree).setOnClickListener(this);
        rootView.findViewById(R.id.rl_school).setOnClickListener(this);
        rootView.findViewById(R.id.bt_work_confirm).setOnClickListener(this);
        rootView.findViewById(R.id.bt_work_cancel).setOnClickListener(this);
        rootView.findViewById(R.id.bt_awards_confirm).setOnClickListener(this);
        rootView.findViewById(R.id.bt_awards_cancel).setOnClickListener(this);
        rootView.findViewById(R.id.rl_awards_time).setOnClickListener(this);
        rootView.findViewById(R.id.rl_work_start).setOnClickListener(this);
        rootView.findViewById(R.id.rl_work_end).setOnClickListener(this);
        rootView.findViewById(R.id.rl_explain).setOnClickListener(this);
        rootView.findViewById(R.id.rl_league).setOnClickListener(this);
        rootView.findViewById(R.id.rl_hobby).setOnClickListener(this);
        rootView.findViewById(R.id.rl_performance).setOnClickListener(this);
        rootView.findViewById(R.id.rl_experience).setOnClickListener(this);
        // 婚姻状况
        spinsterCheck.setOnCheckedChangeListener(this);
        marriedCheck.setOnCheckedChangeListener(this);
        divorcedCheck.setOnCheckedChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        // A fresh Intent is built for every click, but only the area case uses it.
        Intent intent = new Intent();
        switch (v.getId()) {
            // Request code 5 is matched in onActivityResult, which reads the AREA_PROVINCE,
            // AREA_CITY and AREA_COUNTRY extras.
            case R.id.rl_area:
            case R.id.tv_area_detail:
                intent.setClass(hostActivity, AreaRadioActivity.class);
                startActivityForResult(intent, 5);
                break;
            case R.id.tv_degree_detail:
            case R.id.rl_degree:
                // Request code 8 returns the chosen degree in the "selectName" extra, which
                // onActivityResult copies into degreeText.
                openFourParameterForResult("norderel_degree", 8);
                break;
            case R.id.sdv_edit_surface:
                showAvatarDialog();
                break;
            case R.id.iv_top_bar_back:
                onBackPressed();
                break;
            case R.id.rl_explain:
                // Tapping the row around a text field focuses that field and opens the keyboard,
                // so the whole row acts as the input target.
                KeyboardUtil.showKeyboard(hostActivity, explainEdit);
                break;
            case R.id.tv_school_detail:
            case R.id.rl_school:
                Bundle bundle = new Bundle();
                // The current school text is passed in under EXTRA_CONTENT. The edited value comes
                // back under EXTRA_RESULT with request code 6.
                bundle.putString(EditSchoolFragment.EXTRA_CONTENT, schoolText
                        .getText().toString().trim());
                startSubActivityForResult(31, bundle, 6);
                break;
            case R.id.rl_league:
                KeyboardUtil.showKeyboard(hostActivity, leagueEdit);
                break;
            case R.id.rl_hobby:
                KeyboardUtil.showKeyboard(hostActivity, hobbyEdit);
                break;
            case R.id.rl_performance:
                KeyboardUtil.showKeyboard(hostActivity, performanceEdit);
                break;
            case R.id.iv_add_work:
                // The add icon toggles the work form. Collapsing it through hideWorkForm also
                // clears its inputs, so a half-typed entry is discarded.
                if (workFormLayout.getVisibility() == View.VISIBLE) {
                    hideWorkForm();
                } else {
                    showWorkForm();
                }
                break;
            case R.id.iv_add_awards:
                // This toggles the awards form the same way as the work form, and a collapse also
                // discards what was typed.
                if (awardsFormLayout.getVisibility() == View.VISIBLE) {
                    hideAwardsForm();
                } else {
                    showAwardsForm();
                }
                break;
            case R.id.rl_experience:
                KeyboardUtil.showKeyboard(hostActivity, experienceEdit);
                break;
            case R.id.rl_awards_time:
                // pickerType must be set before show(), because updateDateText uses it to choose
                // which text view receives the date.
                pickerType = AWARDS_TIME_TYPE;
                datePicker.show();
                break;
            case R.id.bt_awards_confirm:
                addAwards();
                break;
            case R.id.bt_awards_cancel:
                hideAwardsForm();
                break;
            case R.id.rl_work_start:
                // This selects workStartText as the target for the next picked date.
                pickerType = WORK_START_TYPE;
                datePicker.show();
                break;
            case R.id.rl_work_end:
                // This selects workEndText as the target for the next picked date.
                pickerType = WORK_END_TYPE;
                datePicker.show();
                break;
            case R.id.bt_work_confirm:
                addWork();
                break;
            case R.id.bt_work_cancel:
                hideWorkForm();
                break;
            case R.id.bt_top_bar_right:
                // Data is built from the current widget values. Gender is 1 only when
                // checkbox_male is checked and 2 for any other checked id, including none.
                // photoUrl is the stored URL.
                Data data = new Data(realNameEdit.getText().toString().trim(),
                        sexGroup.getCheckedRadioButtonId() == R.id.checkbox_male ? 1 : 2,
                        getMarital(), photoUrl, emailEdit.getText().toString()
                        .trim(), areaId, areaText.getText().toString()
                        .trim(), explainEdit.getText().toString().trim(),
                        degreeText.getText().toString().trim(), schoolText
                        .getText().toString().trim(), specialtyEdit
                        .getText().toString().trim(), performanceEdit
                        .getText().toString().trim(), hobbyEdit.getText()
                        .toString().trim(), leagueEdit.getText().toString(),
                        experienceEdit.getText().toString().trim());
                // The trimmed name is limited to 10 characters. An 11-character name shows the
                // toast and returns, so no request is sent.
                if (realNameEdit.getText().toString().trim().length() > 10) {
                    ToastUtils.show("名字长度超出11个字！");
                    return;
                }
                // The name check runs before this call, so validateAndSave only ever receives
                // names of 10 characters or fewer.
                validateAndSave(data);
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checking one box unchecks the other two. The resulting callbacks arrive with isChecked
        // false and change nothing, so they don't recurse. Unchecking a box leaves the others
        // alone, so zero or one box ends up checked.
        switch (buttonView.getId()) {
            case R.id.cb_spinsterhood:
                if (isChecked) {
                    marriedCheck.setChecked(false);
                    divorcedCheck.setChecked(false);
                }
                break;
            case R.id.cb_married:
                if (isChecked) {
                    spinsterCheck.setChecked(false);
                    divorcedCheck.setChecked(false);
                }
                break;
            case R.id.cb_divorced:
                if (isChecked) {
                    spinsterCheck.setChecked(false);
                    marriedCheck.setChecked(false);
                }
                break;
        }
    }

    /**
     * 创建全局时间滚轴选择对话框
     */
    private void createDatePicker() {
        // One dialog is built once and reused for all three date fields. Its listener comes from
        // EditInfoDialogCallback.create, which receives this fragment.
        DatePickerDialog.OnPickListener listener = EditInfoDialogCallback.create(this);
        datePicker = new DatePickerDialog(hostActivity, listener);
    }

    /**
     * 更新时间到时间TextView文本
     */
    void updateDateText(int y, int m) {
        // The month is not zero-padded. For example, y 2019 and m 3 give "2019-3".
        String dateText = String.valueOf(y) + "-" + String.valueOf(m);
        // 是否是当前
        Calendar calendar = Calendar.getInstance();
        // The picked month m is 1-based and Calendar.MONTH is 0-based, hence m - 1. A later year,
        // or the current year with the month at or past the current one, counts. If the current
        // month index is 2 and the picker gives m = 3 in the current year, then 2 >= 2, and the
        // text becomes "现在" instead of "y-3".
        int curYear = calendar.get(Calendar.YEAR);
        if (y > curYear || (y == curYear && m - 1 >= calendar.get(Calendar.MONTH))) {
            dateText = "现在";
        }
        // Only the text view matching pickerType is updated, and any other value leaves every
        // field untouched.
        switch (pickerType) {
            case AWARDS_TIME_TYPE:
                awardsTimeText.setText(dateText);
                break;
            case WORK_START_TYPE:
                workStartText.setText(dateText);
                break;
            case WORK_END_TYPE:
                workEndText.setText(dateText);
                break;
        }
    }

    /**************************** 工作经历 ****************************/

    // 工作经历公司名
    private EditText workCompanyEdit;

    // 工作经历开始时间
    private TextView workStartText;

    // 工作经历结束时间
    private TextView workEndText;

    // 工作经历职务
    private EditText workPositionEdit;

    /**
     * 初始化工作经历公共数据源和适配器
     */
    private void initWorkAdapter() {
        // A new list is created on each call, and the adapter keeps this same reference. Later add
        // and clear calls on workList therefore show up after notifyDataSetChanged.
        workList = new ArrayList<>();
        workAdapter = new WorkAdapter(this, hostActivity,
                workList, R.layout.item_edit_add);
        workListView.setAdapter(workAdapter);
        // The form starts collapsed and empty, with the add3 icon showing.
        hideWorkForm();
    }

    /**
     * 显示添加工作经历表单
     */
    private void showWorkForm() {
        // The icon switches to del2 while the form is open. The same icon then collapses the form
        // in onClick.
        workFormLayout.setVisibility(View.VISIBLE);
        addWorkIcon.setImageResource(R.drawable.del2);
    }

    /**
     * 关闭添加工作经历表单
     */
    private void hideWorkForm() {
        workFormLayout.setVisibility(View.GONE);
        addWorkIcon.setImageResource(R.drawable.add3);
        // The inputs are cleared on every hide, whether from cancel, from a successful add or from
        // the toggle, so the next open starts blank.
        workPositionEdit.setText("");
        workCompanyEdit.setText("");
        workStartText.setText("");
        workEndText.setText("");
        // The keyboard is dismissed using the company field as the anchor view.
        KeyboardUtil.hideKeyboard(hostActivity, workCompanyEdit);
    }

    /**
     * 添加工作经历
     */
    private void addWork() {
        String company = workCompanyEdit.getText().toString().trim();
        String position = workPositionEdit.getText().toString().trim();
        String beginTime = workStartText.getText().toString().trim();
        String endTime = workEndText.getText().toString().trim();
        // The fields are checked in the order company, position, start and end. Only the first
        // empty one is shaken and reported, and nothing is added until all four are filled.
        if (TextUtils.isEmpty(company)) {
            ShakeUtil.shake(rootView.findViewById(R.id.rl_work_company)); // 摇晃动画
            ToastUtils.show(R.string.edit_company);
        } else if (TextUtils.isEmpty(position)) {
            ShakeUtil.shake(rootView.findViewById(R.id.rl_work_position));
            ToastUtils.show(R.string.edit_position);
        } else if (TextUtils.isEmpty(beginTime)) {
            ShakeUtil.shake(rootView.findViewById(R.id.rl_work_start));
            ToastUtils.show(R.string.edit_work_start);
        } else if (TextUtils.isEmpty(endTime)) {
            ShakeUtil.shake(rootView.findViewById(R.id.rl_work_end));
            ToastUtils.show(R.string.edit_work_ends);
        } else {
            // The new entry is appended at the end. List order becomes the numbering of the
            // strCompany1, strCompany2 and other keys in submitInfo.
            Work work = new Work(company, position, beginTime, endTime);
            workList.add(work);
            // The list's visibility is updated before the adapter is notified. v_work_list appears
            // once the first entry exists.
            updateWorkListVisibility();
            workAdapter.notifyDataSetChanged();
            hideWorkForm();
        }
    }

    /**
     * 工作经历列表有数据时显示 v_work_list, 否则隐藏
     */
    final void updateWorkListVisibility() {
        // The null check covers calls made before initWorkAdapter has created the list. With one
        // or more entries the view is VISIBLE, and with none it is GONE.
        if (workList != null) {
            rootView.findViewById(R.id.v_work_list)
                    .setVisibility(workList.size() > 0 ? View.VISIBLE : View.GONE);
        }
    }

    /**************************** 荣誉奖励 ****************************/

    /**
     * 初始化荣誉公共数据源和适配器
     */
    private void initAwardsAdapter() {
        // Like initWorkAdapter, this creates a new list that is shared with the adapter by
        // reference and then collapses the form.
        awardsList = new ArrayList<>();
        awardsAdapter = new AwardsAdapter(this, hostActivity,
                awardsList, R.layout.item_edit_add);
        awardsListView.setAdapter(awardsAdapter);
        hideAwardsForm();
    }

    /**
     * 打开添加荣誉
     */
    private void showAwardsForm() {
        // The awards icon switches to del2 while open, mirroring showWorkForm.
        awardsFormLayout.setVisibility(View.VISIBLE);
        addAwardsIcon.setImageResource(R.drawable.del2);
    }

    /**
     * 收起添加荣誉
     */
    private void hideAwardsForm() {
        awardsFormLayout.setVisibility(View.GONE);
        addAwardsIcon.setImageResource(R.drawable.add3);
        // Clearing on every hide means a cancelled or completed award entry never carries over
        // into the next open.
        awardsNameEdit.setText("");
        awardsTimeText.setText("");
        KeyboardUtil.hideKeyboard(hostActivity, awardsNameEdit);
    }

    /**
     * 添加荣誉
     */
    private void addAwards() {
        String name = awardsNameEdit.getText().toString().trim();
        String time = awardsTimeText.getText().toString().trim();
        // The name is checked before the time. The time is usually filled only through the date
        // picker, and its toast uses showLong.
        if (TextUtils.isEmpty(name)) {
            ShakeUtil.shake(rootView.findViewById(R.id.rl_awards_name)); // 摇晃动画
            ToastUtils.show(R.string.edit_awards_name);
        } else if (TextUtils.isEmpty(time)) {
            ShakeUtil.shake(rootView.findViewById(R.id.rl_awards_time));
            ToastUtils.showLong(R.string.edit_awards_time);
        } else {
            // The new award is appended, so its position sets the suffix of strGetTime and
            // strContent in submitInfo.
            Awards awards = new Awards(name, time);
            awardsList.add(awards);
            updateAwardsListVisibility();
            awardsAdapter.notifyDataSetChanged();
            hideAwardsForm();
        }
    }

    /**
     * 荣誉奖励列表有数据时显示 v_awards_list, 否则隐藏
     */
    final void updateAwardsListVisibility() {
        if (workList != null) {
            rootView.findViewById(R.id.v_awards_list)
                    .setVisibility(awardsList.size() > 0 ? View.VISIBLE : View.GONE);
        }
    }

    /**************************** 初始化资料 ****************************/

    /**
     * 读取用户信息
     */
    final void loadUserData() {
        // photoUrl is kept as a field because the submit case passes it into Data unchanged.
        photoUrl = PrefsUtil.getStringByRes(R.string.OnLine_PHOTO);
        ImageViewUtils.loadImageWithPlaceholder(hostActivity, avatarView, photoUrl);
        // areaId starts from the stored value and changes only when the area screen returns a
        // result.
        areaId = PrefsUtil.getIntByRes(R.string.OnLine_AREAID);
        // A stored gender of 2 selects female, and every other value, including a missing 0,
        // selects male.
        sexGroup.check(PrefsUtil.getGender() == 2 ? R.id.checkbox_female : R.id.checkbox_male);
        // setMarital maps the stored 1, 2 or 3 to a checkbox. Any other value leaves all three
        // unchecked.
        setMarital(PrefsUtil.getIntByRes(R.string.OnLine_MARITAL));
        realNameEdit.setText(PrefsUtil.getStringByRes(R.string.OnLine_REAL_NAME));
        phoneText.setText(PrefsUtil.getStringByRes(R.string.OnLine_PHONE));
        emailEdit.setText(PrefsUtil.getStringByRes(R.string.OnLine_EMAIL));
        areaText.setText(PrefsUtil.getStringByRes(R.string.OnLine_AREA));
        explainEdit.setText(PrefsUtil.getStringByRes(R.string.OnLine_EXPLAIN));
        degreeText.setText(PrefsUtil.getStringByRes(R.string.OnLine_DEGREE));
        schoolText.setText(PrefsUtil.getStringByRes(R.string.OnLine_SCHOOL));
        specialtyEdit.setText(PrefsUtil.getStringByRes(R.string.OnLine_SPECIALTY));
        hobbyEdit.setText(PrefsUtil.getStringByRes(R.string.OnLine_HOBBY));
        leagueEdit.setText(PrefsUtil.getStringByRes(R.string.OnLine_LEAGUE));
        experienceEdit.setText(PrefsUtil.getStringByRes(R.string.OnLine_EXPERIENCE));
        performanceEdit.setText(PrefsUtil.getStringByRes(R.string.OnLine_PERFORMANCE));
        // 工作经历
        String workJson = PrefsUtil.getStringByRes(R.string.OnLine_WORK_LIST);
        if (!TextUtils.isEmpty(workJson)) {
            Data data = JsonUtil.parseObject(Data.class, workJson);
            if (data != null) {
                List<Work> list = data.getWorklist();
                if (list != null) {
                    // Clearing before addAll means that calling loadUserData again replaces the
                    // entries instead of duplicating them.
                    workList.clear();
                    workList.addAll(list);
                    updateWorkListVisibility();
                    workAdapter.notifyDataSetChanged();
                }
            }
        }
        // 奖励荣誉
        String awardsJson = PrefsUtil.getStringByRes(R.string.OnLine_AWARDS_LIST);
        if (!TextUtils.isEmpty(awardsJson)) {
            Data data = JsonUtil.parseObject(Data.class, awardsJson);
            if (data != null) {
                List<Awards> list = data.getAwardlist();
                if (list != null) {
                    awardsList.clear();
                    awardsList.addAll(list);
                    updateAwardsListVisibility();
                    awardsAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * 获得婚姻状态
     */
    private int getMarital() {
        // The result is 0 when nothing is checked. The checks run in the order 1, 2, 3, which
        // decides the result only if more than one box were somehow checked.
        int marital = 0;
        if (spinsterCheck.isChecked()) {
            marital = 1;
        } else if (marriedCheck.isChecked()) {
            marital = 2;
        } else if (divorcedCheck.isChecked()) {
            marital = 3;
        }
        return marital;
    }

    /**
     * 设置婚姻状态
     */
    private void setMarital(int marital) {
        // Every box is unchecked first, so a value outside 1 to 3 leaves the group empty. The
        // later setChecked(true) also runs onCheckedChanged, which clears boxes that are already
        // clear.
        spinsterCheck.setChecked(false);
        marriedCheck.setChecked(false);
        divorcedCheck.setChecked(false);
        switch (marital) {
            case 1:
                spinsterCheck.setChecked(true);
                break;
            case 2:
                marriedCheck.setChecked(true);
                break;
            case 3:
                divorcedCheck.setChecked(true);
                break;
        }
    }

    /**************************** 保存资料 ****************************/

    // 验证并保存更新信息
    private void validateAndSave(Data data) {
        // An empty email passes. A non-empty value that StringUtil.isEmail rejects shows a
        // warning, shakes the row and clears the field, and nothing is submitted.
        if (!TextUtils.isEmpty(data.getStrEmail())
                && !StringUtil.isEmail(data.getStrEmail())) {
            ToastUtils.showWarning(R.string.error_email_num_format_not_right);
            ShakeUtil.shake(emailLayout);
            emailEdit.setText("");
        } else {
            submitInfo(data);
        }
    }

    /**
     * @param data 个人基本信息
     *             保存数据并设置
     */
    private void submitInfo(Data data) {
        // The callback is given the submitted Data, so it sees the values that were sent.
        saveCallback = new EditInfoSaveCallback(this, data);
        // TreeMap keeps the keys in sorted string order. For example, "nAreaID" comes before
        // "nGender".
        TreeMap<String, String> map = new TreeMap<>();
        // Text fields are added only when non-empty, so a blank field is left out of the request
        // instead of being sent as "".
        if (!TextUtils.isEmpty(data.getStrNickName())) {
            map.put("strNickName", data.getStrNickName());
        }
        if (!TextUtils.isEmpty(data.getStrRealName())) {
            map.put("strRealName", data.getStrRealName());
        }
        // A marital value of 0, meaning no box is checked, is sent as 4. The values 1 to 3 are
        // sent unchanged.
        map.put("nMarital", String.valueOf(data.getnMarital() == 0 ? 4 : data.getnMarital()));
        if (!TextUtils.isEmpty(data.getStrEmail())) {
            map.put("strEmail", data.getStrEmail());
        }
        // Gender is always sent, because the submit case gives either 1 or 2.
        map.put("nGender", String.valueOf(data.getnGender()));
        // An areaId of 0 is left out.
        if (data.getnAreaID() != 0) {
            map.put("nAreaID", String.valueOf(data.getnAreaID()));
        }
        if (!TextUtils.isEmpty(data.getStrPersonalNote())) {
            map.put("strPersonalNote", data.getStrPersonalNote());
        }
        if (!TextUtils.isEmpty(data.getStrDegree())) {
            map.put("strDegree", data.getStrDegree());
        }
        if (!TextUtils.isEmpty(data.getStrSchool())) {
            map.put("strSchool", data.getStrSchool());
        }
        if (!TextUtils.isEmpty(data.getStrSpecialty())) {
            map.put("strSpecialty", data.getStrSpecialty());
        }
        if (!TextUtils.isEmpty(data.getStrPerformance())) {
            map.put("strPerformance", data.getStrPerformance());
        }
        if (!TextUtils.isEmpty(data.getStrHobby())) {
            map.put("strHobby", data.getStrHobby());
        }
        if (!TextUtils.isEmpty(data.getStrLeague())) {
            map.put("strLeague", data.getStrLeague());
        }
        if (!TextUtils.isEmpty(data.getStrAwards())) {
            map.put("strAwards", data.getStrAwards());
        }
        if (!TextUtils.isEmpty(data.getStrExperience())) {
            map.put("strExperience", data.getStrExperience());
        }
        // Entry i gets four keys suffixed with i + 1, plus a count. For two entries this gives
        // strStartTime1 through strPosition1, then strStartTime2 through strPosition2, and
        // nWorkCount "2". An empty list sends no work keys and no count.
        if (workList != null && workList.size() > 0) {
            for (int i = 0; i < workList.size(); i++) {
                Work work = workList.get(i);
                map.put("strStartTime" + String.valueOf(i + 1), work.getStrStartTime());
                map.put("strEndTime" + String.valueOf(i + 1), work.getStrEndTime());
                map.put("strCompany" + String.valueOf(i + 1), work.getStrCompany());
                map.put("strPosition" + String.valueOf(i + 1), work.getStrPosition());
            }
            map.put("nWorkCount", String.valueOf(workList.size()));
        }
        // Each award adds strGetTime and strContent with the same 1-based suffix, followed by
        // nAwardCount. For one award this gives strGetTime1, strContent1 and nAwardCount "1".
        if (awardsList != null && awardsList.size() > 0) {
            for (int i = 0; i < awardsList.size(); i++) {
                Awards awards = awardsList.get(i);
                map.put("strGetTime" + String.valueOf(i + 1), awards.getStrGetTime());
                map.put("strContent" + String.valueOf(i + 1), awards.getStrContent());
            }
            map.put("nAwardCount", String.valueOf(awardsList.size()));
        }
        // Any earlier task is cancelled before the field is overwritten, so only one save task is
        // referenced at a time.
        if (httpTask != null) httpTask.cancel();
        // The request uses the ENCRYPT request type of HttpTask, and the map is passed as its
        // parameters.
        httpTask = new HttpTask(hostActivity)
                .setPath("User/edituserinfo")
                .setParams(map)
                .setRequestType(HttpTask.RequestType.ENCRYPT);
        httpTask.setListener(saveCallback);
        httpTask.execute();
        // The loading dialog is shown after execute is called.
        loadingDialog.show();
    }

    /**
     * 初始化选择器
     */
    private void initPicker() {
        // The file callback and the picker are both bound to this fragment. showAvatarDialog later
        // passes the picker to the action sheet items.
        fileCallback = new AvatarSelectCallback(this);
        imagePicker = new ImagePicker("", this, fileCallback);
    }

    /**
     * 显示选择对话框
     */
    private void showAvatarDialog() {
        // The dialog is built on first use and then reused. Its photo items are created from
        // imagePicker and AVATAR_FILE_NAME, so initPicker must already have run.
        if (avatarDialog == null) {
            avatarDialog = new ActionSheetDialog(getActivity());
            avatarDialog.setItems(ActionSheetDialog.createPhotoItems(imagePicker, AVATAR_FILE_NAME));
        }
        // The isShowing check stops a second tap from opening the dialog again while it is
        // visible.
        if (!avatarDialog.isShowing()) avatarDialog.show();
    }

    /**
     * 上传头像到服务器
     */
    final void uploadAvatar() {
        // Nothing happens unless avatarBytes holds at least one byte. The upload goes to
        // "User/updateavatar" under the form field "FileAvatar", named from the current time in
        // milliseconds plus ".jpg".
        if (avatarBytes != null && avatarBytes.length > 0) {
            UploadPicTask uploadTask = new UploadPicTask(
                    "User/updateavatar", "FileAvatar",
                    String.valueOf(System.currentTimeMillis()) + ".jpg",
                    avatarBytes, uploadCallback);
            loadingDialog.show();
            // The task is started with an empty Integer array as its parameters.
            uploadTask.execute(new Integer[0]);
        }
    }

    /**
     * Activity Result
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 如果有结果返回
        if (resultCode == Activity.RESULT_OK) {
            // Each level that is present overwrites areaId, so the deepest level returned wins.
            // For example, a province and a city give "province/city", and areaId becomes the
            // city's id.
            if (requestCode == 5 && data != null) {
                Area province = (Area) data.getSerializableExtra("AREA_PROVINCE");
                Area city = (Area) data.getSerializableExtra("AREA_CITY");
                Area country = (Area) data.getSerializableExtra("AREA_COUNTRY");
                StringBuilder builder = new StringBuilder();
                if (province != null) {
                    builder.append(province.getName());
                    areaId = province.getId();
                }
                if (city != null) {
                    builder.append("/").append(city.getName());
                    areaId = city.getId();
                }
                if (country != null) {
                    builder.append("/").append(country.getName());
                    areaId = country.getId();
                }
                areaText.setText(builder.toString());
            } else if (requestCode == 6 && data != null) {
                String text = data
                        .getStringExtra(EditSchoolFragment.EXTRA_RESULT);
                schoolText.setText(text);
            } else if (requestCode == 8 && data != null) {
                degreeText.setText(data.getStringExtra("selectName"));
            } else {
                // Any other OK result goes to imagePicker, and so do codes 5, 6 and 8 when data is
                // null. Results that are not RESULT_OK never reach it.
                imagePicker.onActivityResult(requestCode, resultCode, data);
            }
        }
        // super is called for every result, whether or not it was handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 后退
     */
    @Override
    public void onBackPressed() {
        // This only delegates to the base class, so the back icon in onClick behaves like the base
        // back handling.
        super.onBackPressed();
    }

    /**
     * 释放
     */
    @Override
    public void releaseResources() {
        // The pending save task is cancelled, and the dialogs, views, callbacks and avatar bytes
        // are set to null, so any later call that uses them would hit null fields.
        if (httpTask != null) {
            httpTask.cancel();
        }
        saveCallback = null;
        avatarBytes = null;
        avatarView = null;
        avatarDialog = null;
        loadingDialog = null;
        sexGroup = null;
        realNameEdit = null;
        phoneText = null;
        emailEdit = null;
        submitButton = null;
        emailLayout = null;
        imagePicker = null;
        fileCallback = null;
        uploadCallback = null;
    }

}
