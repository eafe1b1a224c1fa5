/*
 * Backs a ViewPager with a looping gallery of company images: each pager position is reduced
 * modulo the list size to pick an image, which is shown in an inflated item_gallery_pic view sized
 * to screen width and given a CompanyImageClickListener. The page view itself is the key object,
 * so pages are matched by identity and removed directly in destroyItem.
 */
package com.norderel.online.ui.dream.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.norderel.online.R;
import com.norderel.online.app.OnLineApp;
import com.norderel.online.model.CompanyImage;
import com.norderel.online.util.ImageViewUtils;

import java.util.List;

public class CompanyAdapter extends PagerAdapter {
    /**
     * Package-private so CompanyImageClickListener reads the current value when a tap happens; may
     * be null.
     */
    OnCompanyImageClickListener listener;
    private List<CompanyImage> images;
    private int height;
    private int screenWidth;
    private LayoutInflater inflater;

    public CompanyAdapter(Context context, OnCompanyImageClickListener listener, List<CompanyImage> images,
                          int imageWidth, int imageHeight) {
        this.images = images;
        this.listener = listener;
        this.inflater = LayoutInflater.from(context);
        initSize(imageWidth, imageHeight);
    }

    @Override
    public int getCount() {
        // Reports Integer.MAX_VALUE while any image exists so swiping never hits an end; with an
        // empty list the pager gets no pages, so createItemView, whose modulo would divide by
        // zero, is never reached.
        return images.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final View view = createItemView(container, position);
        return view;
    }

    public View createItemView(ViewGroup container, int position) {
        View view = inflater.inflate(R.layout.item_gallery_pic, container, false);

        SimpleDraweeView sdv = (SimpleDraweeView) view.findViewById(R.id.sdv);
        int realPosition = position % images.size();
        final CompanyImage item = images.get(realPosition);
        // Loading is skipped when either size is 0, but the view still gets its click listener
        // below.
        if (screenWidth != 0 && height != 0) {
            ImageViewUtils.loadImage(sdv, item.getStrImages(), screenWidth, height);
        }
        sdv.setOnClickListener(new CompanyImageClickListener(this, item, realPosition));
        container.addView(view);
        return view;
    }

    /**
     * Height follows the image aspect ratio at full screen width, e.g. 720 wide with a 640x360
     * image gives 405.
     */
    private void initSize(int imageWidth, int imageHeight) {
        if (screenWidth == 0 || height == 0) {
            screenWidth = OnLineApp.getScreenWidth();
            double imageScale = (double) imageHeight / (double) imageWidth;
            height = (int) (screenWidth * imageScale);
        }
    }

    public interface OnCompanyImageClickListener {
        void onImageClick(CompanyImage image, int position);
    }
}
