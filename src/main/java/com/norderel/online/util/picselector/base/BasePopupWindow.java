package com.norderel.online.util.picselector.base;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

import java.util.List;

/**
 * PopupWindow over a list of items. The constructor runs initView and then bindListeners, so
 * subclass field initializers have not run yet at that point.
 */
public abstract class BasePopupWindow<T> extends PopupWindow {

    protected Context context;
    protected View contentView;
    public List<T> list;

    public BasePopupWindow(View contentView, int width, int height, boolean focusable, List<T> list) {
        super(contentView, width, height, focusable);
        this.contentView = contentView;
        this.context = contentView.getContext();
        this.list = list;
        // A background lets an outside touch close the popup.
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        initView();
        bindListeners();
    }

    public View findViewById(int id) {
        return contentView.findViewById(id);
    }

    public abstract void initView();

    public abstract void bindListeners();

    public abstract void release();

    protected abstract void refresh(Object... params);
}
