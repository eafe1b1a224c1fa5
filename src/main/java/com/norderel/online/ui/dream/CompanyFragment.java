/*
 * Loads and shows a user's company profile. initData takes the user id from the arguments and
 * requests User/getusercompany, with caching keyed per user. On success, bindCompany fills the
 * text fields and the logo and cover images. It also hands the company images to a banner
 * controller that is created once and released in releaseResources.
 */
package com.norderel.online.ui.dream;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.norderel.online.R;
import com.norderel.online.base.MvcFragment;
import com.norderel.online.model.CompanyImage;
import com.norderel.online.model.Result;
import com.norderel.online.model.UserInfo;
import com.norderel.online.net.async.HttpTask;
import com.norderel.online.net.async.ResultCallback;
import com.norderel.online.util.ImageViewUtils;
import com.norderel.online.util.ToastUtils;
import com.norderel.online.view.CompanyBannerController;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * 显示公司页面
 */
public class CompanyFragment extends MvcFragment implements
		View.OnClickListener {
	
	public static CompanyFragment newInstance(Bundle bundle) {
		CompanyFragment fragment = new CompanyFragment();
		fragment.setArguments(bundle);
		return fragment;
	}
	
	@Override
	public void initView() {
		rootView.findViewById(R.id.iv_top_bar_back).setVisibility(View.VISIBLE);
		backgroundView = rootView.findViewById(R.id.v_background);
		// The background view is hidden once and not used again.
		backgroundView.setVisibility(View.GONE);
	}
	
	@Override
	public void initData() {
		// With no arguments, or no "id" key, userId stays 0, since Bundle.getInt defaults to 0.
		// The request is still sent with that id.
		if (null != arguments) {
			userId = arguments.getInt("id");
		}
		requestCompany();
	}
	
	@Override
	public void initListener() {
		rootView.findViewById(R.id.iv_top_bar_back).setOnClickListener(this);
	}
	
	@Override
	public int getLayoutId() {
		return R.layout.companylayout;
	}
	
	@Override
	public void releaseResources() {
		// Cancels any pending company request and releases the banner controller before dropping
		// it.
		if (companyTask != null) {
			companyTask.cancel();
		}
		if (companyView != null) {
			companyView.release();
		}
		companyView = null;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.iv_top_bar_back:
			// 标题栏返回按钮
			onBackPressed();
			break;
		
		default:
			break;
		}
	}
	
	/**
	 * The views are looked up again on each call, and every field is overwritten with the values
	 * from item.
	 */
	public void bindCompany(UserInfo item) {
		TextView tv_real_name_detail = (TextView) rootView.findViewById(R.id.tv_real_name_detail);
		TextView wb_qc = (TextView) rootView.findViewById(R.id.wb_qc);
		TextView wb_time = (TextView) rootView.findViewById(R.id.wb_time);
		TextView wb_wz = (TextView) rootView.findViewById(R.id.wb_wz);
		TextView wb_ph = (TextView) rootView.findViewById(R.id.wb_ph);
		TextView wb_em = (TextView) rootView.findViewById(R.id.wb_em);
		TextView wb_ad = (TextView) rootView.findViewById(R.id.wb_ad);
		TextView wb_hy = (TextView) rootView.findViewById(R.id.wb_hy);
		TextView jyfw = (TextView) rootView.findViewById(R.id.jyfw);
		TextView wb_jj = (TextView) rootView.findViewById(R.id.wb_jj);
		TextView wb_fw = (TextView) rootView.findViewById(R.id.wb_fw);
		SimpleDraweeView sdvn = (SimpleDraweeView) rootView.findViewById(R.id.sdv_base_surface);
		SimpleDraweeView back = (SimpleDraweeView) rootView.findViewById(R.id.sdv_background);
		tv_real_name_detail.setText(item.getStrLtd());
		wb_qc.setText(item.getStrCompany());
		wb_time.setText(item.getStrBuild());
		wb_wz.setText(item.getStrWebsite());
		wb_ph.setText(item.getnPhone());
		wb_em.setText(item.getStrEmail());
		wb_ad.setText(item.getStrAddress());
		wb_hy.setText(item.getStrIndustry());
		jyfw.setText(item.getStrManage());
		wb_jj.setText(item.getStrAbout());
		wb_fw.setText(item.getStrServer());
		ImageViewUtils.loadImageWithPlaceholder(hostActivity, sdvn,item.getStrLogo());
        ImageViewUtils.loadImageWithPlaceholder(hostActivity, back,item.getStrTitlepage());
		List<CompanyImage> list = new ArrayList<>();
		// A missing image list becomes an empty one, so the banner never gets null.
		if (item.getStrImages() != null) {
			list.addAll(item.getStrImages());
		}
		// The controller is built on the first bind only and reused after, so repeated results
		// update the same banner.
		if (companyView == null) {
			companyView = new CompanyBannerController(
					hostActivity, rootView, 5, 3);
		}
		companyView.setImages(list);
	}
	
	private void requestCompany() {
		ResultCallback callback = CompanyResultListener.create(this);
		if (companyTask != null) {
			companyTask.cancel();
		}
		TreeMap<String, String> params = new TreeMap<String, String>();
		// The id goes out as a decimal string, so 42 becomes "42".
		params.put("nUserID",  ""+userId);
		companyTask = new HttpTask(hostActivity)
				.setPath("User/getusercompany").setParams(params)
				.setRequestType(HttpTask.RequestType.ENCRYPT)
				.setCacheEnabled(true)
				.setCacheKey("User/getusercompany" + userId);
		companyTask.setListener(callback);
		companyTask.execute();
	}
	
	void onCompanyResult(Result result) {
		// A flag of 1 binds the returned profile and 0 shows the error message; any other flag
		// does nothing.
		if (result.getnFlag() == 1) {
			UserInfo item = result.getUserInfo();
			bindCompany(item);
		} else if (result.getnFlag() == 0) {
			ToastUtils.showShortToast(result.getStrError());
		}
	}

    private int userId;
	private CompanyBannerController companyView;
	private HttpTask companyTask;
	private View backgroundView;

}
