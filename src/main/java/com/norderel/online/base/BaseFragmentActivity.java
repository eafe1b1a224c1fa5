/*
 * FragmentActivity counterpart of BaseActivity: it adds each instance to the activity stack,
 * reports resume and pause to Umeng, and starts SubActivity with a FragmentID extra.
 */
package com.norderel.online.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.umeng.analytics.MobclickAgent;
import com.norderel.online.ui.main.SubActivity;
import com.norderel.online.util.ActivityStack;

public class BaseFragmentActivity extends FragmentActivity {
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

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent, so later getIntent calls see the newest extras instead of
		// those from the intent that first created the activity.
		setIntent(intent);
	}

	public void setPageTag(String pageTag) {
		this.pageTag = pageTag;
	}

	public void startSubActivityWithArgs(int id, Bundle args) {
		// Skipped when args is null or id is 0.
		if (args != null && id != 0) {
			args.putInt("FragmentID", id);
			Intent intent = new Intent();
			intent.setClass(this, SubActivity.class);
			intent.putExtras(args);
			this.startActivity(intent);
		}
	}

	public void startSubActivity(int id) {
		Bundle args = new Bundle();
		startSubActivityWithArgs(id, args);
	}
}
