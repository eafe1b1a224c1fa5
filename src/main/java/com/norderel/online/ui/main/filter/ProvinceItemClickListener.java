/*
 * Handles a tap on the province list of AreaRadioActivity: it either goes down to that province's
 * cities or returns the province alone.
 */
package com.norderel.online.ui.main.filter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.norderel.online.util.KeyboardUtil;

/*
 click item listener for province
 */

class ProvinceItemClickListener implements AdapterView.OnItemClickListener {

    final AreaRadioActivity activity;

    ProvinceItemClickListener(AreaRadioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        KeyboardUtil.hideSoftInput(activity, parent);
        // Reads from provinceItems, the filtered list being shown, so the position matches the
        // tapped row.
        activity.selectedProvince = activity.provinceItems.get(position);
        // 如果该省有多个城市，则打开级联列表
        if (activity.selectedProvince.getChildCount() > 1) {
            // showNextLevel runs first, so level is 2 before the cities load and any filtering
            // targets the city list.
            activity.showNextLevel();
            activity.loadCities(activity.selectedProvince.getId());
        } else {
            // 如果该省只有一个地级市，则直接返回该省信息
            Intent intent = new Intent();
            intent.putExtra(AreaRadioActivity.PROVINCE_KEY, activity.selectedProvince);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }
}
