package io.rong.imkit;

import android.content.Context;

/**
 * Stand-in for RongCloud IM kit's RongContext: the kit's context, made by RongIM.init and handed
 * to the input providers.
 */
public class RongContext {
    private static RongContext instance;

    private final Context context;

    private RongContext(Context context) {
        this.context = context;
    }

    static void init(Context context) {
        instance = new RongContext(context);
    }

    /** null until RongIM.init has run. */
    public static RongContext getInstance() {
        return instance;
    }
}
