package com.norderel.online.util;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.norderel.online.model.Daily;

/**
 * A long press on a diary's text asks whether to copy it, highlighting the text meanwhile.
 */
final class GainLongClickListener implements View.OnLongClickListener {
    final Context context;
    final TextView gainView;
    final Daily daily;

    GainLongClickListener(Context context, TextView gainView, Daily daily) {
        this.context = context;
        this.gainView = gainView;
        this.daily = daily;
    }

    @Override
    public boolean onLongClick(View v) {
        new ClipboardPopup(context, gainView).showCopyNotice(TextCodec.decode(daily.getStrGain()));
        return true;
    }
}
