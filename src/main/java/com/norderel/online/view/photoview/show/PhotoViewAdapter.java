/*
 * Pager adapter with one page per image URL. Each page is inflated from item_photo_view and shows
 * a placeholder first. It then loads its image through a Fresco controller, whose
 * ImageLoadListener drives the page's progress bar and size. Taps on a page go through
 * ItemTapListener to the OnPageTapListener given here, along with the page's position.
 */
package com.norderel.online.view.photoview.show;

import android.content.Context;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.norderel.online.R;
import com.norderel.online.util.ImageViewUtils;
import com.norderel.online.util.UriUtils;
import com.norderel.online.view.ProgressBarCircularIndeterminate;
import com.norderel.online.view.photoview.base.PhotoDraweeView;

public class PhotoViewAdapter extends PagerAdapter {
    private Context context;
    private String[] imageUrls;

    /**
     * Callback for a tap on a page, given the page's index in imageUrls.
     */
    public interface OnPageTapListener {
        public void onPageTap(int position);
    }

    OnPageTapListener listener;

    public PhotoViewAdapter(Context context, String[] imageUrls, OnPageTapListener listener) {
        this.context = context;
        this.imageUrls = imageUrls;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null URL array gives an empty pager.
        return imageUrls == null ? 0 : imageUrls.length;

    }

    public View createItemView(ViewGroup container, final int position) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_photo_view, container, false);
        PhotoDraweeView photoView = (PhotoDraweeView)view.findViewById(R.id.pv);
        ProgressBarCircularIndeterminate progressBar = (ProgressBarCircularIndeterminate)view.findViewById(R.id.pb);
        //先显示默认占位图，防止显示上一张图片
        ImageViewUtils.loadUri(photoView, UriUtils.getResourceUri(context, R.drawable.default_pic_white));
        // The stored entry goes through UriUtils.resolveUri before it is parsed.
        Uri uri = Uri.parse(UriUtils.resolveUri(imageUrls[position]));
        PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
        builder.setUri(uri);
        // Passing the view's current controller lets Fresco reuse it rather than build a fresh
        // one.
        builder.setOldController(photoView.getController());
        builder.setControllerListener(new ImageLoadListener(this, progressBar, photoView));
        photoView.setController(builder.build());

        photoView.setOnPhotoTapListener(new ItemTapListener(this, position));

        // The page is added to the container here and returned as its own key, which
        // isViewFromObject and destroyItem rely on.
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return view;
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int position) {
        return createItemView(viewGroup, position);
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int position, Object object) {
        viewGroup.removeView((View)object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // An identity check, because the key returned from instantiateItem is the page view.
        return view == object;
    }
}
