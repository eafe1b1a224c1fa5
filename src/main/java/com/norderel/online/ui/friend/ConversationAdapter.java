/*
 * List adapter for the message screen's conversations; it holds no binding code and hands each
 * row's ViewHolder and UIConversion to the fragment's bindConversion.
 */
package com.norderel.online.ui.friend;

import android.content.Context;

import com.norderel.online.base.adapter.CommonAdapter;
import com.norderel.online.base.adapter.ViewHolder;
import com.norderel.online.model.UIConversion;

import java.util.List;

class ConversationAdapter extends CommonAdapter<UIConversion> {

    /**
     * Back-reference to the fragment that owns the row binding code.
     */
    final MessageFragment fragment;

    ConversationAdapter(MessageFragment fragment, Context context, List<UIConversion> data, int layoutRes) {
        super(context, data, layoutRes);
        this.fragment = fragment;
    }

    @Override
    public void convert(ViewHolder holder, UIConversion item, int position) {
        fragment.bindConversion(holder, item);
    }

}
