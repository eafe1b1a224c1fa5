/*
 * Handles a tap on the city list of AreaRadioActivity. A city with more than one child opens the
 * county level and loads that city's children; otherwise the activity finishes with the province
 * chosen earlier and this city as its result.
 */
package com.norderel.online.ui.main.filter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.norderel.online.util.KeyboardUtil;

/*
 click item listener for city
 */

class CityItemClickListener implements AdapterView.OnItemClickListener {

    final AreaRadioActivity activity;

    CityItemClickListener(AreaRadioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        KeyboardUtil.hideSoftInput(activity, parent);
        // Indexes cityItems, the filtered list the adapter shows, so the position matches the row
        // the user sees.
        activity.selectedCity = activity.cityItems.get(position);
        if (activity.selectedCity.getChildCount() > 1) {
            activity.showNextLevel();
            activity.loadCountries(activity.selectedCity.getId());
        } else {
            Intent intent = new Intent();
            intent.putExtra(AreaRadioActivity.PROVINCE_KEY, activity.selectedProvince);
            intent.putExtra(AreaRadioActivity.CITY_KEY, activity.selectedCity);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }
}
