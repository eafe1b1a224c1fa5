/*
 * Shows one page of goods, requested with the DESC order flag near the stored position, and opens
 * a tapped item's detail. onCreateView inflates the layout and runs onLoad, onRelease and
 * loadGoods. The request uses a callback from TinyFragmentResultListener.create, and handleResult
 * refills the goods list in place on flag 1 or toasts the error on flag 0. Unlike the dream lists,
 * this request is not cached.
 */
package com.norderel.online.ui.dream;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.norderel.online.R;
import com.norderel.online.base.BaseFragment;
import com.norderel.online.base.LifecycleCallbacks;
import com.norderel.online.base.adapter.CommonAdapter;
import com.norderel.online.model.Goods;
import com.norderel.online.model.Result;
import com.norderel.online.net.async.HttpTask;
import com.norderel.online.net.async.ResultCallback;
import com.norderel.online.util.PrefsUtil;
import com.norderel.online.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class TinyFragment extends BaseFragment implements AdapterView.OnItemClickListener, LifecycleCallbacks{

	private ListView listView;
	private List<Goods> goods;
	private CommonAdapter<Goods> adapter;
	private HttpTask httpTask;
	private RelativeLayout moreLayout;
	/**
	 * Number of goods shown after the last result, capped at 300; it also decides whether the more
	 * row appears.
	 */
	private int goodsCount;
	
	
	public static TinyFragment newInstance(Bundle extras) {
		TinyFragment fragment = new TinyFragment();
		fragment.setArguments(extras);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_tiny, container, false);
		onLoad();
		onRelease();
		// Runs after onLoad so goods, adapter and moreLayout exist before a result is shown.
		loadGoods();
		return rootView;
	}

	@Override
	public void releaseResources()
	  {
	    listView = null;
	    goods = null;
	    adapter = null;
	    moreLayout = null;
	    if (httpTask != null)
	      httpTask.cancel();
	  }
	@Override
	public void onLoad() {
		moreLayout = (RelativeLayout) this.rootView.findViewById(R.id.rl_wsc_more_again);
		moreLayout.setOnClickListener(new TinyFragmentClickListener(this));
		listView = (ListView) rootView.findViewById(R.id.lv_tiny_create);
		listView.setFocusable(false);
		goods = new ArrayList<Goods>();
		adapter = new TinyFragmentGoodsAdapter(this, hostActivity,goods, R.layout.item_first);
		listView.setAdapter(adapter);
		
	}

	@Override
	public void onRefresh() {
		
	}
	private void loadGoods()
	  {
		ResultCallback callback = TinyFragmentResultListener.create(this);
		if (this.httpTask != null)
			this.httpTask.cancel();
		TreeMap params = new TreeMap();
		// Always page 1 with page size 30; latitude and longitude come from preferences as stored
		// strings.
		params.put("nPage", String.valueOf(1));
		params.put("nPageSize", String.valueOf("30"));
		params.put("strLat", PrefsUtil.getStringByRes(R.string.OnLine_LATITUDE));
		params.put("strLng", PrefsUtil.getStringByRes(R.string.OnLine_LONGITUDE));
		params.put("strOrderBy", "DESC");
		if (this.httpTask != null)
			this.httpTask.cancel();
		this.httpTask = new HttpTask(this.hostActivity).setRequestType(HttpTask.RequestType.NO_ENCRYPT).setPath("Goods/getgoodslist").setParams(params);
		this.httpTask.setListener(callback);
		this.httpTask.execute();
	  }
	
	final void handleResult(Result result)
	  {
	    if (result.getnFlag() == 1)
	      showGoods(result);
	    else if (result.getnFlag() == 0)
	      ToastUtils.showShortToast(result.getStrError());
	  }
	@Override
	public void onRelease() {
		listView.setOnItemClickListener(this);
		
	}

	@Override
	public void onItemClick(AdapterView<?> adapterview, View view, int position, long id) {
		Bundle bundle = new Bundle();
		// The tapped goods item goes to sub-screen 61 under the "goods" key; position indexes
		// goods directly.
		bundle.putSerializable("goods", this.goods.get(position));
		startSubActivity(61, bundle);
		
	}
	
	private void showGoods(Result result)
	  {
	    // Cleared first so a new result replaces, rather than extends, the list the adapter holds.
	    this.goods.clear();
	    // Caps the count at 300, e.g. 500 goods give 300 and 3 give 3; the more-row test below
	    // uses this capped count.
	    this.goodsCount = (result.getGoodsList().size() > 300 ? 300 : result.getGoodsList().size());
	    if (this.goodsCount > 4)
	      this.moreLayout.setVisibility(View.VISIBLE);
	    for (int i = 0; i < this.goodsCount; i++)
	      this.goods.add(result.getGoodsList().get(i));
	    this.adapter.notifyDataSetChanged();
	  }
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	

}
