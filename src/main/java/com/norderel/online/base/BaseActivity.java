/*
 * Base activity that adds each new instance to the shared activity stack and reports resume and
 * pause to Umeng analytics. It also has helpers that start other activities. Sub-screens start
 * SubActivity and name the fragment to show in the "FragmentID" extra, while web pages start
 * WebViewActivity with "title" and "url" extras.
 */
package com.norderel.online.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.umeng.analytics.MobclickAgent;
import com.norderel.online.ui.main.SubActivity;
import com.norderel.online.ui.main.WebViewActivity;
import com.norderel.online.util.ActivityStack;

public class BaseActivity extends Activity {
	private String pageTag = new String();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityStack.getInstance().pushActivity(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	public void setPageTag(String pageTag) {
		this.pageTag = pageTag;
	}

	public void startSubActivityWithArgs(int id, Bundle args) {
		// Nothing is started when args is null or id is 0, so 0 cannot serve as a fragment ID;
		// FragmentID is written into the caller's own bundle.
		if (args != null && id != 0) {
			args.putInt("FragmentID", id);
			Intent intent = new Intent();
			intent.putExtras(args);
			intent.setClass(this, SubActivity.class);
			this.startActivity(intent);
		}
	}

	public void startSubActivity(int id) {
		Bundle args = new Bundle();
		startSubActivityWithArgs(id, args);
	}

	public void openActivityWithArgs(Class cls, Bundle args) {
		Intent intent = new Intent();
		intent.setClass(this, cls);
		intent.putExtras(args);
		this.startActivity(intent);
	}

	public void openActivity(Class cls) {
		Intent intent = new Intent();
		intent.setClass(this, cls);
		this.startActivity(intent);
	}

	public void openWebView(String title, String path) {
		Intent intent = new Intent(this, WebViewActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("url", path);
		startActivity(intent);
	}

}
