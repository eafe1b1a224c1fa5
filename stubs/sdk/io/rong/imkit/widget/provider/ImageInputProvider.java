package io.rong.imkit.widget.provider;

import io.rong.imkit.RongContext;

/** Stand-in for RongCloud IM kit's ImageInputProvider: the "send a picture" input extension. */
public class ImageInputProvider extends InputProvider.ExtendProvider {
    public ImageInputProvider(RongContext context) {
        super(context);
    }
}
