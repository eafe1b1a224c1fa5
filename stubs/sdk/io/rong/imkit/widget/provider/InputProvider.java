package io.rong.imkit.widget.provider;

import io.rong.imkit.RongContext;

/**
 * Stand-in for RongCloud IM kit's InputProvider: a plug-in of the conversation screen's input
 * bar. ExtendProvider is the kind shown in the "more" panel (pictures, camera).
 */
public abstract class InputProvider {
    private final RongContext context;

    protected InputProvider(RongContext context) {
        this.context = context;
    }

    public abstract static class ExtendProvider extends InputProvider {
        protected ExtendProvider(RongContext context) {
            super(context);
        }
    }
}
