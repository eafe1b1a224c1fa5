/*
 * Activity that shows a red bag's sender and password from intent extras, captures the window as a
 * bitmap once it has been laid out, and shares that bitmap through ShareHelper.shareScreenshot.
 * The share dialog is shown as soon as the views are set up, and taps on the top layout show or
 * hide it through toggleState. The screenshot field links captureScreen, which writes it, to the
 * share handlers, which read it; finish drops it.
 */
package com.norderel.online.ui.me.wallet.redbag;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norderel.online.R;
import com.norderel.online.util.thirdparty.ShareHelper;
import com.norderel.online.view.ShareDialog;

public class ShowRedBag extends Activity implements View.OnClickListener {
	private LinearLayout  topLayout;
    private Bitmap screenshot;
    private TextView titleView;
    /**
     * Starts at 0, so the first tap on the top layout calls show and the second calls dismiss,
     * whether or not the dialog is already open.
     */
    private int toggleState = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.red_bag_show_fragment);
		initViews();
		// The window is captured once it has been laid out; before that it has no drawing cache.
		getWindow().getDecorView().post(this::captureScreen);
	}
	
	@SuppressWarnings("deprecation")
	public void initViews(){
		findViewById(R.id.v_background).setBackgroundColor(getResources().getColor(R.color.bg_bag_red));
		ImageView backImageView = (ImageView)findViewById(R.id.iv_top_bar_back);
		
		backImageView.setVisibility(View.VISIBLE);
		titleView =(TextView)findViewById(R.id.tit);
		titleView.setText("打开\"云帆优选\"App,抢口令红包");
		((TextView)findViewById(R.id.tv_top_bar_title)).setText(R.string.red_bag);
		
		topLayout = (LinearLayout)findViewById(R.id.mytop);
		topLayout.setOnClickListener(this);
		TextView textView = (TextView)findViewById(R.id.tv_from);
		TextView textView2 = (TextView)findViewById(R.id.tv_command);
		Intent intent = getIntent();
		// A missing name extra gives null, which the string concatenation below shows as the text
		// null.
		String name = intent.getStringExtra("name");
		intent.getStringExtra("id");
		String word = intent.getStringExtra("word");
		textView.setText("来自 "+name) ;
		textView2.setText(word);
		Log.v("lg", "my///////////////===="+name);
		backImageView.setOnClickListener(new ShowRedBagBackListener(this));
		shareDialog = new ShareDialog(this);
		// Only the QQ and WeChat friend items get this activity as their listener, so onClick
		// handles just those two share items.
		shareDialog.qqView.setOnClickListener(this);
		shareDialog.wxFriendView.setOnClickListener(this);
		shareDialog.show();
		
	}

	/**
	 * Crops from the top-left of the decor view's drawing cache to the display size, limited to the
	 * size of the cache. For example, a 1080x1920 display gives the rectangle (0, 0, 1080, 1920).
	 */
	public void captureScreen(){
		Log.v("lg", "截图。、、、、、、、、、111");
		View view = getWindow().getDecorView();
        // Enabling and building the cache lets getDrawingCache return the window's current
        // rendering.
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        WindowManager wm = this.getWindowManager();
        int w = wm.getDefaultDisplay().getWidth();
        int h = wm.getDefaultDisplay().getHeight();
        Log.v("lg.......", w + "----" + h);
        Log.v("lg", "截图。、、、、、、、、、2222");
        Bitmap cache = view.getDrawingCache();
        // With no cache there is nothing to crop, and screenshot stays as it was.
        if (cache == null) {
            return;
        }
        // The clamps keep the crop inside the cache; for example, a 1080x1794 cache with a
        // 1080x1920 display gives a 1080x1794 bitmap.
        screenshot =  Bitmap.createBitmap(cache, 0, 0, Math.min(w, cache.getWidth()), Math.min(h, cache.getHeight()));
        Log.v("lg", "截图。、、、、、、、、、3333331");
	}
	
	private ShareDialog  shareDialog;
	  
	private void initShareDialog(){
		  android.view.View.OnClickListener  onClickListener;
		  onClickListener = ShowRedBagClickListener.create(this);
		  shareDialog = new ShareDialog(this);
		  shareDialog.setClickListener(onClickListener);
	}
	  
	/**
	 * Every item shares the same screenshot through shareScreenshot. The dialog is closed first.
	 */
	final void onShareItemClick(View view) {
		shareDialog.dismiss();
		
	    switch (view.getId()) {
	    	case R.id.tv_wxcircle:
		        ShareHelper.shareScreenshot(this,screenshot);
		        break;
	    	case R.id.tv_wxfriend:
		        ShareHelper.shareScreenshot(this,screenshot);
		        break;
	    	case R.id.tv_qq:
		        ShareHelper.shareScreenshot(this,screenshot);
	    		break;
	    	case R.id.tv_weibo:
		        ShareHelper.shareScreenshot(this,screenshot);
	        	break;
	    	case R.id.tv_more:
		        ShareHelper.shareScreenshot(this,screenshot);
				break;
	    }
	}
	
	
	  @Override
	public void finish() {
		  super.finish();
		  Log.v("lg", "退出红包显示。。。。。。");
		  // Drops the captured bitmap reference while the activity finishes.
		  screenshot =null;
	}


	  @Override
	  public void onClick(View v) {
		  switch (v.getId()) {
		  	case R.id.tv_wxfriend:
		  		// Here the share comes before the dialog closes, the reverse of the order in
		  		// onShareItemClick.
		  		ShareHelper.shareScreenshot(this,screenshot);
		  		shareDialog.dismiss();
		  		break;
		  	case R.id.tv_qq:
		  		ShareHelper.shareScreenshot(this,screenshot);
				shareDialog.dismiss();
		  		break;
		  	case R.id.mytop:
		  		if(toggleState==0){
		  			shareDialog.show();
		  			toggleState = 1;
		  		}
		  		else if(toggleState==1){
		  			shareDialog.dismiss();
			  		toggleState = 0;
		  		}
		  		break;
		  }
	  }

}
