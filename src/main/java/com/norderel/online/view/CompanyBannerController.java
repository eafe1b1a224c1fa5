/*
 * Shows a list of company images as an auto-advancing banner inside a given root view. setImages
 * finds the pager, indicator and container, sets the pager height from the screen width and ratio,
 * builds a CompanyAdapter and installs a page listener that moves the indicator. The timer created
 * in the constructor calls advancePage through CompanyBannerTimerCallback and runs only while two
 * or more images are shown. A tap opens the full-screen viewer on the latest list unless a
 * listener came through the constructor; release stops the timer and drops the view and context
 * references.
 */
package com.norderel.online.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import com.norderel.online.R;
import com.norderel.online.app.OnLineApp;
import com.norderel.online.model.CompanyImage;
import com.norderel.online.ui.dream.adapter.CompanyAdapter;
import com.norderel.online.util.PeriodicTimer;
import com.norderel.online.view.photoview.show.PhotoViewActivity;

import java.util.List;

public class CompanyBannerController {

  private int ratioWidth = 5; //宽所占的比例
  private int ratioHeight = 3; //高所占的比例

  private View rootView;
  /**
   * Package-private so CompanyBannerPageChangeListener can move the selected dot; null until
   * setImages gets a non-empty list.
   */
  FlowIndicator indicator;
  private ViewPager viewPager;
  private Context context;
  private CompanyAdapter adapter;
  private PeriodicTimer timer;
  private CompanyAdapter.OnCompanyImageClickListener itemClickListener;
  /**
   * Read by the default click listener; replaced on each non-empty setImages call.
   */
  private List<CompanyImage> viewerImages;


  public CompanyBannerController(Context context, View rootView, int ratioWidth, int ratioHeight) {
    init(context, rootView, ratioWidth, ratioHeight);
  }


  public CompanyBannerController(Context context, View rootView, int ratioWidth, int ratioHeight,
                                 CompanyAdapter.OnCompanyImageClickListener itemClickListener) {
    this.itemClickListener = itemClickListener;
    init(context, rootView, ratioWidth, ratioHeight);
  }

  private void init(Context context, View rootView, int ratioWidth, int ratioHeight) {
    this.context = context;
    this.rootView = rootView;

    this.ratioWidth = ratioWidth;
    this.ratioHeight = ratioHeight;
    createAutoScrollTimer();
  }


  private void ensureItemClickListener(final List<CompanyImage> imageList) {
    // The default viewer listener is installed only if none came through the constructor. It
    // uses the latest list passed in.
    viewerImages = imageList;
    if (itemClickListener == null) {
      itemClickListener = new CompanyAdapter.OnCompanyImageClickListener() {
        @Override
        public void onImageClick(CompanyImage image, int index) {
          openPhotoViewer(viewerImages, image, index);
        }
      };
    }
  }

  /**
   * Builds the viewer's string array in list order from getStrImages and opens it at the tapped
   * index, which must lie within the list.
   */
  final void openPhotoViewer(List imageList, CompanyImage image, int index) {
    if (viewPager.getId() == R.id.vp_pic) {
      String[] images = new String[imageList.size()];
      for (int i = 0; i < imageList.size(); i++) {
        images[i] = ((CompanyImage) imageList.get(i)).getStrImages();
      }
      PhotoViewActivity.start(context, images, index);
    }
  }

  public void setImages(final List<CompanyImage> images) {
    // Looked up again on each call, so rootView must hold the pager; after release rootView is
    // null and this method must not be called.
    viewPager = (ViewPager) rootView.findViewById(R.id.vp_pic);
    View rlPic = rootView.findViewById(R.id.rl_pic);
    if (images != null && images.size() > 0) {
      ensureItemClickListener(images);
      rlPic.setVisibility(View.VISIBLE);
      int screenWidth = OnLineApp.getScreenWidth();
      RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) viewPager.getLayoutParams();
      // Integer math from the ratio: a 720 px screen at 5:3 gives 720 * 3 / 5 = 432. ratioWidth
      // must not be zero.
      lp.height = screenWidth * ratioHeight / ratioWidth;
      viewPager.setLayoutParams(lp);
      int imageCounts = images.size();
      adapter = new CompanyAdapter(context, itemClickListener, images, ratioWidth, ratioHeight);
      viewPager.setAdapter(adapter);

      indicator = (FlowIndicator) rootView.findViewById(R.id.fi);
      indicator.setCount(imageCounts);
      indicator.setSeletion(0);

      viewPager.setOnPageChangeListener(new CompanyBannerPageChangeListener(this, images));

      // With one image the timer is stopped, in case a longer earlier list had started it.
      if (imageCounts > 1)
        timer.start();
      else
        timer.stop();
    } else {
      // A null or empty list stops scrolling and hides the banner container.
      timer.stop();
      rlPic.setVisibility(View.GONE);
    }
  }

  /**
   * The single timer for this controller; setImages and the start and stop methods reuse it.
   */
  private void createAutoScrollTimer() {
    CompanyBannerTimerCallback listener = new CompanyBannerTimerCallback(this);
    timer = new PeriodicTimer(4500, 4500, listener);
  }

  final void advancePage() {
    // Called on each tick. With no pager or indicator yet, after release, or with no child views
    // in the pager, it stops the timer instead of paging.
    if (viewPager != null && indicator != null && viewPager.getChildCount() >= 1) {
      // The dot moves through the page listener, which takes the new position modulo the image
      // count.
      viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
    } else {
      if (timer != null) {
        timer.stop();
      }
    }
  }

  /**
   * 开始自动播放
   */
  public void startAutoScroll() {
    if (timer != null) {
      timer.start();
    }
  }

  /**
   * 停止自动播放
   */
  public void stopAutoScroll() {
    if (timer != null) {
      timer.stop();
    }
  }

  /**
   * Afterwards the start and stop methods do nothing because timer is null, and advancePage only
   * checks and returns.
   */
  public void release() {
    if (timer != null) {
      timer.stop();
    }
    timer = null;
    rootView = null;
    indicator = null;
    viewPager = null;
    context = null;
    adapter = null;
  }
}
