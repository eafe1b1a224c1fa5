package io.rong.imkit.widget.provider;

import io.rong.imkit.RongContext;

/** Stand-in for RongCloud IM kit's CameraInputProvider: the "take a photo" input extension. */
public class CameraInputProvider extends InputProvider.ExtendProvider {
    public CameraInputProvider(RongContext context) {
        super(context);
    }
}
