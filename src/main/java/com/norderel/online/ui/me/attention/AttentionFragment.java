/*
 * Hosts a two-page ViewPager under two tabs and a sliding selector bar: page 0 is a
 * MeDreamFragment in attention mode and page 1 is the followed-goods list. initViews finds the
 * views, initData converts the selector offset and builds the pages, and bindListeners wires the
 * back button, the tabs and an AttentionPageChangeListener. A tab click only changes the pager's
 * current item. The selection then comes back through the listener to onTabPageSelected, which
 * recolours the tabs and slides the selector. pageFlag is shared with the listener and keeps that
 * method idle until a page past 0 has been selected.
 */
package com.norderel.online.ui.me.attention;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.nineoldandroids.animation.ObjectAnimator;
import com.norderel.online.R;
import com.norderel.online.base.BaseFragment;
import com.norderel.online.base.FragmentAdapter;
import com.norderel.online.base.MvcFragment;
import com.norderel.online.ui.me.MeDreamFragment;
import com.norderel.online.util.ImageViewUtils;

import java.util.ArrayList;
import java.util.List;

public class AttentionFragment extends MvcFragment implements View.OnClickListener
{
    /**
     * Set to 1 by AttentionPageChangeListener once a page above 0 is selected, and never reset in
     * the shown code; while it is 0, onTabPageSelected does nothing.
     */
    int pageFlag = 0;
    private TextView dreamTab;
    private TextView tinyCreateTab;
    private View selectorView;
    private ViewPager viewPager;
    /**
     * The selector's translationX in pixels when it sits under the tiny-create tab; 0 puts it
     * under the dream tab.
     */
    private int selectorOffset;
    /**
     * Read and written only by switchTab; onTabPageSelected does not update it.
     */
    private boolean isDreamSelected = true;

    public static AttentionFragment newInstance(Bundle args)
    {
        AttentionFragment fragment = new AttentionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.attention_fragment;
    }

    @Override
    public void initViews()
    {
        dreamTab = (TextView) findView(R.id.tv_dream);
        tinyCreateTab = (TextView) findView(R.id.tv_tiny_create);
        selectorView = findView(R.id.v_selected);
        viewPager = (ViewPager) findView(R.id.vp);

        findView(R.id.iv_top_bar_back).setVisibility(View.VISIBLE);
        findTextView(R.id.tv_top_bar_title).setText(R.string.me_my_attention);

    }

    @Override
    public void initData()
    {
        // 85 dp is converted to pixels for the current screen, so the selector moves the same
        // physical distance on any density.
        selectorOffset = ImageViewUtils.dpToPx(85, hostActivity.getResources());
        setupPages();
    }

    @Override
    public void bindListeners() {
        findView(R.id.iv_top_bar_back).setOnClickListener(this);
        dreamTab.setOnClickListener(this);
        tinyCreateTab.setOnClickListener(this);
        findView(R.id.iv_top_bar_back).setOnClickListener(this);

        viewPager.setOnPageChangeListener(new AttentionPageChangeListener(this));
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.iv_top_bar_back:
                this.onBackPressed();
                break;
            case R.id.tv_dream:
                // Only moves the pager; the tab colours and the selector update when the
                // page-change listener calls onTabPageSelected.
                viewPager.setCurrentItem(0);
                break;
            case R.id.tv_tiny_create:
                viewPager.setCurrentItem(1);
                break;
        }
    }


    /**
     * The list order fixes the page indices, and these must match the 0 and 1 used by onClick and
     * onTabPageSelected.
     */
    private void setupPages()
    {
        List<BaseFragment> fragments = new ArrayList<BaseFragment>();
        Bundle args = new Bundle();
        // Tells MeDreamFragment to act in attention mode; the key string must match the one
        // MeDreamFragment reads.
        args.putInt("me_dream_type", MeDreamFragment.TYPE_ATTENTION);
        fragments.add(MeDreamFragment.newInstance(args));
        fragments.add(TinyCreateAttentionFragment.newInstance(null));
        FragmentAdapter adapter = new FragmentAdapter(getFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
    }

    /**
     * Acts only when the requested tab differs from isDreamSelected, so repeated calls for the
     * same tab do not restart the animation. For example, moving to tiny-create animates
     * translationX from 0 to selectorOffset.
     */
    private void switchTab(boolean shouldSelectDream)
    {
        Log.v("Lg","在左边吗。。。。。。。。==============" + shouldSelectDream + "...." + isDreamSelected);

        if (shouldSelectDream != isDreamSelected)
        {
            dreamTab.setTextColor(hostActivity.getResources().getColor(shouldSelectDream ? R.color.top_blue
                    : R.color.text_color_dark_gray));
            tinyCreateTab.setTextColor(hostActivity.getResources().getColor(shouldSelectDream ?
                    R.color.text_color_dark_gray : R.color.top_blue));
            ObjectAnimator.ofFloat(selectorView, "translationX", (!shouldSelectDream ? 0 : selectorOffset), (!shouldSelectDream) ?
                    selectorOffset : 0).setDuration(100).start();
            isDreamSelected = shouldSelectDream;
        }
    }

    final void onTabPageSelected(int position)
    {
        // Skipped until pageFlag is set, so a selection of page 0 before page 1 has ever been
        // shown leaves the tabs as they are.
        if (pageFlag != 0)
        {
            if (position == 0)
            {
                // Page 0 gets the highlight colour and the selector slides back from
                // selectorOffset to 0 over 100 ms.
                dreamTab.setTextColor(hostActivity.getResources().getColor(R.color.top_blue));
                tinyCreateTab.setTextColor(hostActivity.getResources().getColor(R.color.text_color_dark_gray));
                ObjectAnimator.ofFloat(selectorView, "translationX", selectorOffset, 0).setDuration(100).start();
            }
            else if (position == 1)
            {
                // Page 1 slides the selector from 0 to selectorOffset and swaps the colours; any
                // other position changes nothing.
                ObjectAnimator.ofFloat(this.selectorView, "translationX", 0, this.selectorOffset).setDuration(100).start();
                dreamTab.setTextColor(hostActivity.getResources().getColor(R.color.text_color_dark_gray));
                tinyCreateTab.setTextColor(hostActivity.getResources().getColor(R.color.top_blue));
            }
        }
    }


    @Override
    public void releaseViews()
    {
        selectorView = null;
        dreamTab = null;
        tinyCreateTab = null;
    }
}
