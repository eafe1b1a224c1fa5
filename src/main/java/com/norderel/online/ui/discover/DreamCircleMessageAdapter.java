/*
 * Adapter for the dream-circle message list. Binding each row is delegated to the fragment's
 * bindMessageItem, so the row layout logic lives in the fragment.
 */
package com.norderel.online.ui.discover;

import android.content.Context;

import com.norderel.online.base.adapter.CommonAdapter;
import com.norderel.online.base.adapter.ViewHolder;
import com.norderel.online.model.DreamCircleMessage;

import java.util.List;

class DreamCircleMessageAdapter extends CommonAdapter<DreamCircleMessage> {
    final DreamCircleMessageFragment fragment;

    DreamCircleMessageAdapter(final DreamCircleMessageFragment fragment, final Context context, final List<DreamCircleMessage> list, final int layoutId) {
        super(context, list, layoutId);
        this.fragment = fragment;
    }

    /**
     * The position is not used; each row is bound from the message alone.
     */
    public void convert(final ViewHolder viewHolder, final DreamCircleMessage dreamCircleMessage, final int position) {
        this.fragment.bindMessageItem(viewHolder, dreamCircleMessage);
    }
}
