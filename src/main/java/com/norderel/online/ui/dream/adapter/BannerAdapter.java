/*
 * Feeds a ViewPager an endlessly cycling image carousel. createItemView folds each pager position
 * back into the list by modulo, inflates item_gallery_pic, loads the image at screen width and a
 * height scaled from the given aspect ratio, and attaches a BannerImageClickListener holding the
 * image and its list index. Pages are added to the container when made and removed in destroyItem.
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
import com.norderel.online.model.Image;
import com.norderel.online.util.ImageViewUtils;

import java.util.List;

public class BannerAdapter extends PagerAdapter {
    /**
     * Package-private so BannerImageClickListener can read it at click time; when null, taps do
     * nothing.
     */
    OnImageClickListener listener;
    private List<Image> images;
    private int height;
    private int screenWidth;
    private LayoutInflater inflater;

    public BannerAdapter(Context context, OnImageClickListener listener, List<Image> images,
                         int imageWidth, int imageHeight) {
        this.images = images;
        this.listener = listener;
        this.inflater = LayoutInflater.from(context);
        initSize(imageWidth, imageHeight);
    }

    @Override
    public int getCount() {
        // Reported as effectively unbounded while there are images so the pager never reaches an
        // end. The real number of images is images.size().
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
        // Maps the pager position into the list, e.g. position 7 with 3 images gives index 1; the
        // list is never empty here because getCount is then 0.
        final int realPosition = position % images.size();
        final Image item = images.get(realPosition);
        if (screenWidth != 0 && height != 0) {
            ImageViewUtils.loadImage(sdv, item.getStrImage(), screenWidth, height);
        }
        sdv.setOnClickListener(new BannerImageClickListener(this, item, realPosition));
        container.addView(view);
        return view;
    }

    /**
     * Both fields are still zero when the constructor calls this, so height = screenWidth *
     * imageHeight / imageWidth, e.g. 1080 with a 750x300 image gives 432; if both sizes are 0 the
     * ratio is NaN, height becomes 0 and image loading is skipped.
     */
    private void initSize(int imageWidth, int imageHeight) {
        if (screenWidth == 0 || height == 0) {
            screenWidth = OnLineApp.getScreenWidth();
            double imageScale = (double) imageHeight / (double) imageWidth;
            height = (int) (screenWidth * imageScale);
        }
    }

    public interface OnImageClickListener {
        void onImageClick(Image image, int position);
    }
}
