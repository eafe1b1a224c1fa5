/*
 * Refilters the area list on every edit by passing the trimmed contents of keywordEdit to the
 * activity's filterItems; the before and after callbacks do nothing.
 */
package com.norderel.online.ui.main.filter;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;

/**
 * 区域搜索监听器
 *
 * @ClassName AreaSearchWatcher
 */
class AreaSearchWatcher implements TextWatcher {
    final AreaRadioActivity activity;

    AreaSearchWatcher(AreaRadioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Log.v("ischange", "change");
        // Reads the field rather than s, and trims it, so adding or removing only leading or
        // trailing spaces leaves the filter keyword the same.
        String str = activity.keywordEdit.getText().toString().trim();
        activity.filterItems(str);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
