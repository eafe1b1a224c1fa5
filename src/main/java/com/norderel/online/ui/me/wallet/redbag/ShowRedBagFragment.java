/*
 * Shows a red bag's sender and password from its Bonus argument, copies the password to the
 * clipboard and lets the user share it. The share dialog, opened through a listener on the top
 * layout, leads to onShareItemClick. That method saves the root view as a PNG file with
 * saveScreenshot and hands the file, or a Base64 copy of the bitmap, to ShareHelper. The loading
 * dialog passed to the share calls stays up until the fragment resumes, as tracked by
 * awaitingShareReturn. The saved file's path is kept in imagePath; the file is deleted when a new
 * file replaces it and on release.
 */
package com.norderel.online.ui.me.wallet.redbag;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norderel.online.R;
import com.norderel.online.base.BundleArgs;
import com.norderel.online.base.MvcFragment;
import com.norderel.online.model.Bonus;
import com.norderel.online.net.async.HttpTask;
import com.norderel.online.util.ClipboardPopup;
import com.norderel.online.util.ToastUtils;
import com.norderel.online.util.thirdparty.ShareHelper;
import com.norderel.online.view.LoadingDialog;
import com.norderel.online.view.ShareDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ShowRedBagFragment extends MvcFragment implements View.OnClickListener {
	private LinearLayout  topLayout;
    private Bitmap screenshot;
    private TextView titleView;
    private Bonus bonus;
    private String imagePath;
    private ImageView screenshotView;
    private LoadingDialog loadingDialog;
	
    private HttpTask requestTask;
	private HttpTask queryTask;
	private HttpTask submitTask;
	/**
	 * Set when a share starts; the next onResume dismisses the loading dialog handed to
	 * ShareHelper and clears the flag.
	 */
	private boolean awaitingShareReturn = false;
    
	public static ShowRedBagFragment newInstance(Bundle bundle) {
		ShowRedBagFragment fragment = new ShowRedBagFragment();
		fragment.setArguments(bundle);
		return fragment;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		if (awaitingShareReturn) {
			loadingDialog.dismiss();
			awaitingShareReturn = false;
		}
	}
	
	@Override
	public int getLayoutId() {
		return R.layout.red_bag_show_fragment;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void initView() {
		// Created here because bindListeners sets its cancel listener and onResume may dismiss it.
		loadingDialog = new LoadingDialog(context);
		Log.v("lg", "进入展示红包口令页面。。。。。。。。。。。。1111");
		setLoadingVisible(false);
		findView(R.id.v_background).setBackgroundColor(
				context.getResources().getColor(R.color.bg_bag_red));
		findView(R.id.iv_top_bar_back).setVisibility(View.VISIBLE);
		findTextView(R.id.tv_top_bar_title).setText(R.string.red_bag);
		
		titleView = findTextView(R.id.tit);
		topLayout = (LinearLayout) findView(R.id.mytop);
		screenshotView = (ImageView) findView(R.id.ssimageView);
		topLayout.setOnClickListener(new ShowRedBagFragmentDialogListener(this));
		initShareDialog();
	}

	@Override
	public void initData() {
		bonus = BundleArgs.getBonusArg(arguments);
		// Without a Bonus the screen closes before any view is filled.
		if (bonus == null) {
			onBackPressed();
		} else {
			// The password is shown and copied to the clipboard straight away, with a toast to
			// tell the user.
			findTextView(R.id.tv_from).setText(context.getString(R.string.from_some_one, bonus.getStrRealName()));
			findTextView(R.id.tv_command).setText(bonus.getStrPassWord());
			new ClipboardPopup(context).copyToClipboard(bonus.getStrPassWord());
			ToastUtils.showShortToast(R.string.red_bag_copy_notice);
		}
	}

	
	public void saveScreenshot()
	  {
	       String path;                        // 图片文件路径 
	     
	        // The title is set to the share text before capture, and after a capture that returned
	        // a bitmap it is switched to the instruction text.
	        shareDialog.dismiss();
	      titleView.setText("打开\"云帆优选\"App,抢口令红包");
	      View view = topLayout.getRootView();
	      view.setDrawingCacheEnabled(true);
	      view.buildDrawingCache();
	      screenshot = view.getDrawingCache();
	     
	   
	      // Names are timed to the second, so two saves within one second give the same path,
	      // which the check below keeps rather than deletes.
	      SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.US);
	      path ="/sdcard/" + df.format(new Date()) + ".png";
	      Log.v("lg", "图片地址。。。。。。。=="+path);
	      
	      try  
	      {  
	          FileOutputStream fos = new FileOutputStream(path);   
	          try {
	              // PNG is lossless, so the quality value of 100 has no effect.
	              screenshot.compress(Bitmap.CompressFormat.PNG, 100, fos);
	          } finally {
	              // close runs even if compress throws, and a failure in close also reaches the
	              // catch.
	              fos.close();
	          }
	          // The previous file is deleted only after the new one has been written, and not when
	          // both paths are the same.
	          if (imagePath != null && !imagePath.equals(path)) {
	              new File(imagePath).delete();
	          }
	          imagePath = path;
	      }   
	      catch (Exception e)   
	      {  
	          e.printStackTrace();  
	          // On any failure the partly written file is removed, and imagePath keeps its earlier
	          // value.
	          new File(path).delete();
	      }  
	      if(screenshot != null){
	    	  titleView.setText("点击下面的口令红包并分享给朋友\n朋友输入口令拿红包");  
	      }
	      
	        
	  }
	
	@Override
	public void bindListeners() {
		findView(R.id.iv_top_bar_back).setOnClickListener(this);
		loadingDialog.setOnCancelListener(ShowRedBagFragmentCancelListener.create(this));
	}
	
	void cancelRequests(DialogInterface dialog) {
    	if (requestTask != null) requestTask.cancel();
        if (queryTask != null) queryTask.cancel();
        if (submitTask != null) submitTask.cancel();
    }
    

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_top_bar_back:
			onBackPressed();
			break;
		default:
			break;
		}
	}
	
	ShareDialog  shareDialog;
	  
	private void initShareDialog(){
		  android.view.View.OnClickListener  onClickListener;
		  onClickListener = ShowRedBagFragmentClickListener.create(this);
		  shareDialog = new ShareDialog(context);
		  shareDialog.setClickListener(onClickListener);
	}
	  
	void onShareItemClick(View view) {
		// Set before the switch, so onResume clears the loading dialog whichever item was picked,
		// including an item with no case.
		awaitingShareReturn = true;
		shareDialog.dismiss();
		
	    switch (view.getId()) {
	    	case R.id.tv_wxfriend:
	    		// WeChat friend always saves a fresh screenshot, sends it as Base64 with the
	    		// password text, and then also starts the system share with the saved file.
	    		saveScreenshot();
		        String base64 = encodeBitmap(screenshot);
				String content = "云帆优选APP红包\n口令是:"+bonus.getStrPassWord()+"\n下载APP开抢红包";
		        ShareHelper.getInstance2(getActivity(), 9999)
		   	 	.setContent(content)
		   	 	.setShareType(ShareHelper.TYPE_WECHAT_FRIEND)
		   	 	.setImagePath(base64)
		   	 	.share2(loadingDialog);
		        
		        ShareHelper.shareSystem(context, imagePath);
		        break;
	    	case R.id.tv_qq:
	    		// QQ and more reuse an already saved file and capture only when none exists, so
	    		// they can send an image saved by an earlier tap.
	    		if(imagePath==null) saveScreenshot();
		        ShareHelper.getInstance2(getActivity(), 9999)
	   	 		.setContent("云帆优选APP红包\n口令是:"+bonus.getStrPassWord()+"\n下载APP开抢红包")
	   	 		.setShareType(ShareHelper.TYPE_QQ)
	   	 		.setImagePath(imagePath)
	   	 		.share2(loadingDialog);
	    		break;
	    	case R.id.tv_more:
	    		if(imagePath==null) saveScreenshot();
	    		ShareHelper.shareSystem(context, imagePath);
				break;
	    }
	}

    @Override
    public void release() {
        bonus = null;
        screenshot = null;
        // Only the last saved file is still on disk, because each save deleted the one before it.
        if (imagePath != null) {
        	//删除截屏文件。
        	File screenshotFile = new File(imagePath);
        	screenshotFile.delete(); 
        }
    }
    
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
	
	/**
	 * Encodes the bitmap as PNG and then as Base64 with the DEFAULT flag, which inserts a line
	 * break every 76 characters.
	 */
	public static String encodeBitmap(Bitmap bitmap) {  
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
		byte[] bitmapBytes = baos.toByteArray();  
		return Base64.encodeToString(bitmapBytes, Base64.DEFAULT);  
	}
	

}
