/*
 * Funnels every loading variant into the four-argument loadUri, which builds one Fresco
 * ImageRequest, adds ResizeOptions only for a positive size and replaces the view's controller.
 * dpToPx and setViewSize size the views those loads go into.
 */
package com.norderel.online.util;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.norderel.online.R;

import java.io.File;

/**
 * 图片加载工具 (Fresco)
 */
public class ImageViewUtils {

    public static int dpToPx(float dp, Resources resources) {
        // Adding 0.5 before the int cast rounds to the nearest pixel instead of truncating: 3 dp
        // at density 1.5 is 4.5, plus 0.5 gives 5, where a plain cast would give 4.
        return (int) (dp * resources.getDisplayMetrics().density + 0.5f);
    }

    public static void loadImage(SimpleDraweeView view, String url) {
        loadUri(view, url);
    }

    /**
     * Decodes the picture at about width x height pixels, to save memory in lists.
     */
    public static void loadImage(SimpleDraweeView view, String url, int width, int height) {
        loadUri(view, url, width, height);
    }

    /**
     * Shows the default picture until the image has loaded, and where there is none.
     */
    public static void loadImageWithPlaceholder(Context context, SimpleDraweeView view, String url) {
        // The placeholder is set on the view's hierarchy, so it stays in place for later loads
        // into the same view as well.
        view.getHierarchy().setPlaceholderImage(context.getResources().getDrawable(R.drawable.icon_default_surface));
        loadUri(view, url);
    }

    public static void loadImageWithPlaceholder(Context context, SimpleDraweeView view, String url, int width, int height) {
        view.getHierarchy().setPlaceholderImage(context.getResources().getDrawable(R.drawable.icon_default_surface));
        loadUri(view, url, width, height);
    }

    public static void loadFile(SimpleDraweeView view, File file, int width, int height) {
        loadUri(view, UriUtils.getFileUri(file.getAbsolutePath()), width, height);
    }

    public static void loadUri(SimpleDraweeView view, String uri) {
        // Passing 0 by 0 fails the size check below, so the picture is decoded at its own size.
        loadUri(view, uri, 0, 0);
    }

    /**
     * An empty uri clears the view. A size that is not positive loads the picture at its own size.
     */
    public static void loadUri(SimpleDraweeView view, String uri, int width, int height) {
        if (TextUtils.isEmpty(uri)) {
            view.setImageURI(null);
            return;
        }
        ImageRequestBuilder request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(uri));
        // Both sides must be positive: 100 by 0 also loads at full size.
        if (width > 0 && height > 0) {
            request.setResizeOptions(new ResizeOptions(width, height));
        }
        // Passing the old controller lets Fresco reuse it when the same view is bound again, as in
        // list cells.
        view.setController(Fresco.newDraweeControllerBuilder()
                .setImageRequest(request.build())
                .setOldController(view.getController())
                .build());
    }

    public static void setViewSize(View view, int width, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // A view that has not been laid out yet may have no params; plain ViewGroup params are
        // created then.
        if (params == null) {
            params = new ViewGroup.LayoutParams(width, height);
        } else {
            params.width = width;
            params.height = height;
        }
        view.setLayoutParams(params);
    }
}
