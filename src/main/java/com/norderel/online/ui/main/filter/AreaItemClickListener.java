/*
 * Finishes an area picker on a row tap. The tapped entry becomes the chosen country, and it is
 * returned with the already chosen province and city in a RESULT_OK Intent under the
 * AREA_PROVINCE, AREA_CITY and AREA_COUNTRY keys.
 */
package com.norderel.online.ui.main.filter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * 区域列表项点击监听器
 *
 * @ClassName AreaItemClickListener
 */
class AreaItemClickListener implements AdapterView.OnItemClickListener {
    final AreaRadioActivity activity;

    AreaItemClickListener(AreaRadioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes countryItems directly, so that list must be the one the list view is
        // showing.
        activity.selectedCountry = activity.countryItems.get(position);
        Intent intent = new Intent();//数据是使用Intent返回
        intent.putExtra("AREA_PROVINCE", activity.selectedProvince);
        intent.putExtra("AREA_CITY", activity.selectedCity); //把返回数据存入Intent
        intent.putExtra("AREA_COUNTRY", activity.selectedCountry); //把返回数据存入Intent
        activity.setResult(Activity.RESULT_OK, intent);//设置返回数据
        activity.finish();
    }
}
