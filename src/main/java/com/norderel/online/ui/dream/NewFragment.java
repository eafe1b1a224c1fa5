/*
 * Shows one page of dreams requested with the New ordering and opens a tapped dream's detail.
 * onCreateView inflates the layout and runs onLoad, onRelease and loadDreams in that order.
 * loadDreams sends one cached request with a callback from NewFragmentResultListener.create, and
 * handleResult either refills the dreams list the adapter was built with or toasts the server
 * error. releaseResources logs, nulls views and data, and cancels the pending request.
 */
package com.norderel.online.ui.dream;

import android.os.Bundle;
import android.util.Log;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TreeMap;

public class NewFragment extends BaseFragment implements  AdapterView.OnItemClickListener,LifecycleCallbacks {
	private CommonAdapter<Dream> adapter;
	private List<Dream> dreams;
	
	private ListView listView;
	private HttpTask httpTask;
	private RelativeLayout moreLayout;

	public static NewFragment newInstance(Bundle extras) {
		NewFragment fragment = new NewFragment();
		fragment.setArguments(extras);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.new_dreamfragment, container, false);
		onLoad();
		onRelease();
		// Must run after onLoad, since showing a result uses dreams, adapter and moreLayout.
		loadDreams();
		return rootView;
	}

	@Override
	public void releaseResources()
	  {
		Log.v("lg", "\u7ed3\u675f\u6700\u65b0\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002");
	    dreams = null;
	    listView = null;
	    moreLayout = null;
	    adapter = null;
	    if (httpTask != null)
	      httpTask.cancel();
	  }
	@Override
	public void onLoad() {
		// The more row gets its click handler here; it keeps the layout's starting visibility
		// until showDreams reveals it.
		moreLayout = (RelativeLayout) rootView.findViewById(R.id.rl_new_more_again);
		moreLayout.setOnClickListener(new NewFragmentClickListener(this));
		listView = (ListView) rootView.findViewById(R.id.lv_newdream_create);
		listView.setFocusable(false);
		dreams = new ArrayList();
		adapter = new NewDreamAdapter(this, hostActivity,dreams, R.layout.item_first);
		listView.setAdapter(adapter);
		
	}

	
		
	
	/**
	 * The needed height is the sum of measured row heights plus a divider between each
	 * neighbouring pair, e.g. 2 rows of 120 px with 4 px dividers give 244.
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
		startSubActivity(19, bundle);
		
	}
	
	private void loadDreams()
	  {
	    ResultCallback callback = NewFragmentResultListener.create(this);
	    // Any earlier request is cancelled before httpTask is replaced.
	    if (httpTask != null)
	      httpTask.cancel();
	    TreeMap<String, String> map = new TreeMap<>();
	    map.put("nPage", "1");
	    map.put("nPageSize", "30");
	    map.put("strOrderBy", "DESC");
	    // Only strOrder differs from the hot list's request; page and size are fixed at 1 and 30.
	    map.put("strOrder", "New");
	    httpTask = new HttpTask(hostActivity).setPath("Dream/getdreamlist").setParams(map).setRequestType(HttpTask.RequestType.NO_ENCRYPT).setCacheEnabled(true).setCacheKey("Dream/getdreamlist");
	    httpTask.setListener(callback);
	    httpTask.execute();
	  }
	
	final void handleResult(Result result)
	  {
	    // A flag other than 1 or 0 is dropped without any message.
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
	    	moreLayout.setVisibility(View.VISIBLE);
	    }
	    dreams.clear();
	    // Copies up to 300 dreams; with 5 results all 5 are copied and the more row is shown,
	    // since 5 exceeds 4.
	    int size = regionSize > 300 ? 300 : result.getDreamList().size();
	    for (int i = 0; size > i; i++){
	    	dreams.add(result.getDreamList().get(i));
	    }
	    adapter.notifyDataSetChanged();
	  }
	/**
	 * Interprets the string as seconds, so "0" gives 1970-01-01 when the default time zone is UTC,
	 * because the format uses the default time zone for the day shown.
	 */
	public String formatDate(String timestamp) {
		SimpleDateFormat formats=new SimpleDateFormat("yyyy-MM-dd");
		Long LongValue=Long.valueOf(timestamp);
		return formats.format(new Date(LongValue*1000));
		} 
}
