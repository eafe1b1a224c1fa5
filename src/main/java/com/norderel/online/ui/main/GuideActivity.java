/*
 * Shows a swipeable guide of three full-screen images followed by a transparent empty page, all
 * held in a ViewPager. onCreate sets the layout, finds the pager in onLoad and fills it in
 * onRefresh, then calls the base onCreate. Selecting the empty page posts a GuideFinisher for this
 * activity after a short delay, so swiping past the last image is what triggers it.
 */
package com.norderel.online.ui.main;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.norderel.online.R;
import com.norderel.online.base.BaseActivity;
import com.norderel.online.base.LifecycleCallbacks;
import com.norderel.online.ui.main.adapter.GuidePageAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页面
 */
public class GuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener, LifecycleCallbacks {

    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.guide_activity);
        // onLoad must run before onRefresh, because onRefresh sets the adapter on the viewPager
        // that onLoad finds.
        onLoad();
        onRefresh();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onLoad() {
        viewPager = (ViewPager) findViewById(R.id.vp_guide);
    }

    @Override
    public void onRefresh() {
        // 将新页面添加进ViewPager
        List<View> dataList = new ArrayList<>();
        dataList.add(createGuideImage(R.drawable.guide_1));
        dataList.add(createGuideImage(R.drawable.guide_2));
        dataList.add(createGuideImage(R.drawable.guide_3));

        // 最后面是一个空的透明layout,滑到此页时处理跳转
        RelativeLayout emptyView = new RelativeLayout(this);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        emptyView.setBackgroundColor(getResources().getColor(R.color.tran));
        // The empty page is added last, at index 3, which is the index onPageSelected checks;
        // adding or removing a guide image shifts it and the check must change with it.
        dataList.add(emptyView);

        // 刷新ViewPager
        GuidePageAdapter adapter = new GuidePageAdapter(dataList);
        viewPager.setAdapter(adapter);
        // This activity listens for page changes, and only onPageSelected acts on them.
        viewPager.setOnPageChangeListener(this);
    }

    @Override
    public void onRelease() {

    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int page) {
        /* 当页面滚到最后一个页面的时候,延迟执行GuideFinisher */
        if (page == 3) {
            // Runs GuideFinisher 500 ms after page 3 is selected; leaving that page and selecting
            // it again posts another one.
            new Handler().postDelayed(new GuideFinisher(this), 500);
        }
    }

    /**
     * 创建图片
     *
     * @param imageId 图片的ID
     * @return View
     */
    private View createGuideImage(int imageId) {
        // Each image fills the page over the blue background, and CENTER_INSIDE scales it down to
        // fit without cropping it or enlarging it.
        ImageView guideImage = new ImageView(this);
        guideImage.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        guideImage.setBackgroundColor(getResources().getColor(R.color.top_blue));
        guideImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        guideImage.setImageResource(imageId);
        return guideImage;
    }

    @Override
    protected void onDestroy() {
        viewPager = null;
        super.onDestroy();
    }
}
