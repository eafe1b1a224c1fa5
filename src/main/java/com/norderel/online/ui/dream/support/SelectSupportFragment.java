/*
 * Shows a dream's support options from a ReturnWay list passed in the fragment arguments. The
 * first entry's name, investment and amount fill a ticket block. When at least three entries
 * exist, the second and third entries' investments and integer return ratios fill a bonus block.
 * One button opens page 35 with the dream ID. The other opens a join dialog whose seven checkboxes
 * are bound to per-box listeners, two of which set bonusFive and bonusSix. That dialog's
 * SupportTypeConfirmListener and addPartner post partnerId with the dream ID to the add-partner
 * endpoint.
 */
package com.norderel.online.ui.dream.support;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.norderel.online.R;
import com.norderel.online.base.MvcFragment;
import com.norderel.online.base.adapter.CommonAdapter;
import com.norderel.online.model.Result;
import com.norderel.online.model.ReturnWay;
import com.norderel.online.net.async.HttpTask;
import com.norderel.online.net.async.ResultCallback;
import com.norderel.online.util.ImageViewUtils;
import com.norderel.online.util.ToastUtils;

import java.util.List;
import java.util.TreeMap;

/**
 * 投资
 */
public class SelectSupportFragment extends MvcFragment implements View.OnClickListener {

    private CommonAdapter<ReturnWay> returnWayAdapter;
    private ListView listView;
    private List<ReturnWay> returnWayList;
    private TextView noSupportText;
    private HttpTask partnerTask;
    private ResultCallback partnerCallback;
    private int dreamId;
    private TextView crowdfundText;
    private TextView mgMoneyText;
    private TextView mbMoneyText;
    private TextView firstAmountText;
    private TextView volunteerInvestText;
    private TextView creativeInvestText;
    private TextView volunteerRatioText;
    private TextView creativeRatioText;
    private LinearLayout ticketLayout;
    private LinearLayout bonusLayout;
    /**
     * Package-visible values written by the checkbox listeners; for example, bonusFive is 5 or 0
     * through DiscountFiveListener, and bonusSix is 6 or 0 through DiscountSixListener.
     */
    int bonusOne;
    int bonusTwo;
    int bonusThree;
    int bonusFour;
    int bonusFive;
    int bonusSix;
    int bonusSeven;
    /**
     * Partner ID included in the add-partner request; addPartner resets it to an empty string
     * after sending.
     */
    String partnerId;
    private CheckBox checkBoxFirst;
    private CheckBox checkBoxSecond;
    private CheckBox checkBoxThird;
    private CheckBox checkBoxFourth;
    private CheckBox checkBoxFifth;
    private CheckBox checkBoxSixth;
    private CheckBox checkBoxSeventh;
    private HttpTask addPartnerTask;

    public static SelectSupportFragment newInstance(Bundle args) {
        SelectSupportFragment fragment = new SelectSupportFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.support_list_fragment;
    }

    @Override
    public void initView() {
        crowdfundText = (TextView) findView(R.id.crgf);
        mgMoneyText = (TextView) findView(R.id.mgmoney);
        mbMoneyText = (TextView) findView(R.id.mbmoney);
        firstAmountText = (TextView) findView(R.id.tworzmb);
        volunteerInvestText = (TextView) findView(R.id.dfmoney);
        volunteerRatioText = (TextView) findView(R.id.textViewyhs);
        creativeInvestText = (TextView) findView(R.id.tcqmoney);
        creativeRatioText = (TextView) findView(R.id.textViewtcq);
        ticketLayout = (LinearLayout) findView(R.id.churanggufli);
        bonusLayout = (LinearLayout) findView(R.id.yhuiqli);

        findButton(R.id.tobeyigong).setOnClickListener(this);
        findButton(R.id.joinperson).setOnClickListener(this);

        findTextView(R.id.tv_top_bar_title).setText(R.string.support);
        findView(R.id.iv_top_bar_back).setVisibility(View.VISIBLE);

        // 10dp converted to pixels serves both as the list padding on every side and as the gap
        // between rows.
        int padding = ImageViewUtils.dpToPx(10, context.getResources());
        listView = (ListView) findView(R.id.lv);
        noSupportText = (TextView) findView(R.id.nozhichi);
        listView.setPadding(padding, padding, padding, padding);
        listView.setDivider(null);
        listView.setDividerHeight(padding);
        listView.setVisibility(View.GONE);
    }


    @Override
    public void initData() {
        // Requires a "return_way_list" argument. Entry 0 fills the ticket block, and entries 1 and
        // 2 fill the bonus block below.
        returnWayList = (List<ReturnWay>) arguments.getSerializable("return_way_list");
        dreamId = arguments.getInt("id");
        if (returnWayList.size() > 0) {
            noSupportText.setVisibility(View.GONE);
            ticketLayout.setVisibility(View.VISIBLE);
            crowdfundText.setText(returnWayList.get(0).getStrName());
            mgMoneyText.setText(String.valueOf(returnWayList.get(0).getnInvestment()));
            mbMoneyText.setText(String.valueOf(returnWayList.get(0).getnAmount()));
        }

        // Ratios use integer division of the total amount by the investment. For example, 500 over
        // 100 gives 5, and 550 over 100 also gives 5.
        if (returnWayList.size() > 2) {
            int investmentVolunteer = returnWayList.get(1).getnInvestment();
            int totalInvestmentVolunteer = returnWayList.get(1).getnAmount();
            int investmentCreative = returnWayList.get(2).getnInvestment();
            int totalInvestmentCreative = returnWayList.get(2).getnAmount();
            int volunteerProfitRatio = totalInvestmentVolunteer / investmentVolunteer;
            int creativeProfitRatio = totalInvestmentCreative / investmentCreative;
            bonusLayout.setVisibility(View.VISIBLE);
            // The bonus block repeats entry 0's amount in firstAmountText.
            firstAmountText.setText(String.valueOf(returnWayList.get(0).getnAmount()));
            volunteerInvestText.setText(String.valueOf(investmentVolunteer));
            volunteerRatioText.setText(String.valueOf(volunteerProfitRatio));
            creativeInvestText.setText(String.valueOf(investmentCreative));
            creativeRatioText.setText(String.valueOf(creativeProfitRatio));
        }
    }

    @Override
    public void initListener() {
        findView(R.id.iv_top_bar_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The bundle is created on every click but filled only on the page-35 branch.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.iv_top_bar_back:
                onBackPressed();
                break;
            case R.id.tobeyigong:
                // This reads "id" from the arguments again, the same key that set dreamId in
                // initData.
                bundle.putInt("dream_id", arguments.getInt("id"));
                startPage(35, bundle);
                break;
            case R.id.joinperson:
                showJoinDialog();
                break;
        }
    }

    private boolean restoreFromArguments() {
        // Only when arguments exist and carry "return_way_list" are returnWayList and dreamId
        // reloaded and true returned. Otherwise both fields keep their values.
        boolean ret = arguments != null && arguments.containsKey("return_way_list");
        if (ret) {
            returnWayList = (List<ReturnWay>) arguments.getSerializable("return_way_list");
            dreamId = arguments.getInt("id");
        }
        return ret;
    }

    void onReturnWayClick(ReturnWay info) {
        // An option whose finished amount has reached its total, for example 100 of 100, shows a
        // completion toast.
        if (info.getnFinishAmount() >= info.getnAmount()) {
            ToastUtils.showShortToast(R.string.return_support_completed);
        } else {
            Bundle bundle = new Bundle();
            bundle.putSerializable("return_info", info);
            info.getnType();
        }
    }

    private void requestPartners() {
        // The shared SupportResultCallback instance is fetched once and reused, and any earlier
        // partner task is cancelled before a new one.
        if (partnerCallback == null) partnerCallback = SupportResultCallback.getInstance();
        if (partnerTask != null) partnerTask.cancel();
        TreeMap<String, String> params = new TreeMap<>();
        params.put("nDreamID", String.valueOf(dreamId));
        partnerTask = new HttpTask(context).setParams(params).setPath("Dream/getpartner").
                setRequestType(HttpTask.RequestType.ENCRYPT);
        partnerTask.setListener(partnerCallback);
        partnerTask.execute();
    }

    static void checkPartnerResult(Result result) {
        // The condition reduces to flag == 0: only then is the server error shown. Flag 1 or any
        // other value shows nothing, whatever the team list holds.
        if ((result.getnFlag() != 1 || result.getTeamList() == null) && result.getnFlag() == 0) {
            ToastUtils.showShortToast(result.getStrError());
        }
    }

    //-----------JoinPersonDialog Method
    public void showJoinDialog() {

        // Each call inflates a new dialog and rebinds the seven checkbox fields to its views
        // before bindCheckListeners dereferences them.
        View join = LayoutInflater.from(context).inflate(R.layout.joinperson, null);
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(join);
        final Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        // The window attributes are read and written back unchanged.
        window.setAttributes(lp);
        dialog.setCanceledOnTouchOutside(true);
        Button joinbutton = (Button) join.findViewById(R.id.joinbutton);
        checkBoxFirst = (CheckBox) join.findViewById(R.id.checkBoxjj);
        checkBoxSecond = (CheckBox) join.findViewById(R.id.checkBox2rl);
        checkBoxThird = (CheckBox) join.findViewById(R.id.checkBox3js);
        checkBoxFourth = (CheckBox) join.findViewById(R.id.checkBox4pp);
        checkBoxFifth = (CheckBox) join.findViewById(R.id.checkBox5cd);
        checkBoxSixth = (CheckBox) join.findViewById(R.id.checkBox6gd);
        checkBoxSeventh = (CheckBox) join.findViewById(R.id.checkBox6qt);
        bindCheckListeners();
        // The confirm listener receives both this fragment and its dialog.
        joinbutton.setOnClickListener(new SupportTypeConfirmListener(this, dialog));
        dialog.show();
    }

    //------Add Partner Method
    public void addPartner() {
        // Each request gets a new SupportSubmitCallback, and an earlier add request is not
        // cancelled.
        SupportSubmitCallback submitCallback = new SupportSubmitCallback(this);
        TreeMap<String, String> map = new TreeMap<>();
        map.put("nPartnerID", partnerId);
        map.put("nDreamID", String.valueOf(dreamId));
        addPartnerTask = new HttpTask(context).setParams(map).setPath("Dream/addpartner").
                setRequestType(HttpTask.RequestType.ENCRYPT);
        addPartnerTask.setListener(submitCallback);
        addPartnerTask.execute();
        // partnerId is cleared after execute. The parameter map has already captured its value for
        // this request.
        partnerId = "";
    }

    //-------CheckBox Listener
    public void bindCheckListeners() {
        // The fifth and sixth boxes drive bonusFive and bonusSix. The others use SupportType
        // listeners, with the seventh box bound to the Seven listener.
        checkBoxFirst.setOnCheckedChangeListener(new SupportTypeOneListener(this));
        checkBoxSecond.setOnCheckedChangeListener(new SupportTypeTwoListener(this));
        checkBoxThird.setOnCheckedChangeListener(new SupportTypeThreeListener(this));
        checkBoxFourth.setOnCheckedChangeListener(new SupportTypeFourListener(this));
        checkBoxFifth.setOnCheckedChangeListener(new DiscountFiveListener(this));
        checkBoxSixth.setOnCheckedChangeListener(new DiscountSixListener(this));
        checkBoxSeventh.setOnCheckedChangeListener(new SupportTypeSevenListener(this));
    }

    @Override
    public void release() {
        // Only the list view, the adapter and the data list are cleared; the task references are
        // left as they are.
        listView = null;
        returnWayAdapter = null;
        returnWayList = null;
    }
}
