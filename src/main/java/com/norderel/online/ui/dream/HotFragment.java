/*
 * Shows one fixed page of dreams requested with the Hot ordering and opens a dream's detail on
 * tap. onCreateView inflates the layout and then runs onLoad, onRelease and loadDreams. The
 * request's callback comes from HotFragmentResultListener.create, and handleResult turns a result
 * into either a refilled list or an error toast. The dreams list is created once and refilled in
 * place, so the adapter that was given that list can redraw it. releaseResources nulls views and
 * data and cancels any pending request.
 */
package com.norderel.online.ui.dream;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.norderel.online.R;
import com.norderel.online.base.BaseFragment;
import com.norderel.online.base.LifecycleCallbacks;
import com.norderel.online.base.adapter.CommonAdapter;
import com.norderel.online.model.Dream;
import com.norderel.online.model.Result;
import com.norderel.online.net.async.HttpTask;
import com.norderel.online.net.async.ResultCallback;
import com.norderel.online.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class HotFragment extends BaseFragment implements  AdapterView.OnItemClickListener,LifecycleCallbacks{
	private CommonAdapter<Dream> adapter;
	private List<Dream> dreams;
	
	private ListView listView;
	private RelativeLayout moreLayout;
	private HttpTask httpTask;
	
	public static HotFragment newInstance(Bundle extras) {
		HotFragment fragment = new HotFragment();
		fragment.setArguments(extras);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.hot_dreamfragment, container, false);
		// Order matters: onLoad reads rootView, onRelease needs the listView that onLoad finds,
		// and loadDreams comes last so dreams and adapter exist when a result is shown.
		onLoad();
		onRelease();
		loadDreams();
		return rootView;
	}

	@Override
	public void releaseResources()
	  {
	    dreams = null;
	    listView = null;
	    moreLayout =null;
	    adapter = null;
	    if (httpTask != null)
	      httpTask.cancel();
	  }
	@Override
	public void onLoad() {
		moreLayout = (RelativeLayout) rootView.findViewById(R.id.rl_hotd_more_again);
		moreLayout.setOnClickListener(new HotFragmentAddClickListener(this));
		listView = (ListView) rootView.findViewById(R.id.lv_hotdream_create);
		listView.setFocusable(false);
		dreams = new ArrayList();
		adapter = new HotFragmentDreamAdapter(this, hostActivity,dreams, R.layout.item_first);
		listView.setAdapter(adapter);
		
	}
	/**
	 * Makes the list tall enough to show every row: the sum of each row's measured height plus one
	 * divider per gap, e.g. three 100 px rows with 2 px dividers give 304.
	 */
	public void setListViewHeight(ListView listView) {    
		// 获取ListView对应的Adapter     
		ListAdapter listAdapter = listView.getAdapter();     
		int totalHeight = 0;     
		for (int i = 0, len = listAdapter.getCount(); i < len; i++) {         
			// listAdapter.getCount()返回数据项的数目          
			View listItem = listAdapter.getView(i, null, listView);         
			// 计算子项View 的宽高 　　　　　　　　　　　　　　　
			listItem.measure(0, 0); 
				// 统计所有子项的总高度         
			totalHeight += listItem.getMeasuredHeight(); 
			}     
		ViewGroup.LayoutParams params = listView.getLayoutParams();     
		params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount()- 1));     
		// listView.getDividerHeight()获取子项间分隔符占用的高度         
		// params.height最后得到整个ListView完整显示需要的高度     　　  　　
			listView.setLayoutParams(params);
		 }


	@Override
	public void onRefresh() {
		
	}

	@Override
	public void onRelease() {
		listView.setOnItemClickListener(this);
		
	}

	@Override
	public void onItemClick(AdapterView<?> adapterview, View view, int position, long id) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("dream", dreams.get(position));
		// Position indexes dreams directly, so it matches a row only while dreams holds what the
		// adapter shows.
		startSubActivity(19, bundle);
		
	}
	
	private void loadDreams()
	  {
	    ResultCallback callback =HotFragmentResultListener.create(this);
	    if (httpTask != null)
	      httpTask.cancel();
	    TreeMap<String, String> map = new TreeMap<>();
	    map.put("nPage", "1");
	    map.put("nPageSize", "30");
	    map.put("strOrderBy", "DESC");
	    map.put("strOrder","Hot");
	    // This is always the first page of 30 with the Hot order; nothing here asks for later
	    // pages.
	    httpTask = new HttpTask(hostActivity).setPath("Dream/getdreamlist").setParams(map).setRequestType(HttpTask.RequestType.NO_ENCRYPT).setCacheEnabled(true).setCacheKey("Dream/getdreamlist");
	    httpTask.setListener(callback);
	    httpTask.execute();
	  }
	
	final void handleResult(Result result)
	  {
	    // Flag 1 shows the dreams, flag 0 toasts the server's error, and any other flag leaves the
	    // screen unchanged.
	    if (result.getnFlag() == 1)
	      showDreams(result);
	    else if (result.getnFlag() == 0)
	      ToastUtils.showShortToast(result.getStrError());
	  }
	
	private void showDreams(Result result)
	  {
	    
	    int regionSize = result.getDreamList().size();
	    // 超过4条时显示“更多”
	    if(regionSize>4){
	    	// The more row is only ever shown here, never hidden, so a later result of four or
	    	// fewer leaves it visible.
	    	moreLayout.setVisibility(View.VISIBLE);
	    }
	    dreams.clear();
	    // Caps the copy at 300 entries: 350 results show 300, and 12 show 12.
	    int size = regionSize > 300 ? 300 : result.getDreamList().size();
	    for (int i = 0; size > i; i++){
	    	dreams.add(result.getDreamList().get(i));
	    }
	    adapter.notifyDataSetChanged();
	  }
}
