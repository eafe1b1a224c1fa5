/*
 * Deletes one award entry from EditInfoFragment's awardsList when its icon is clicked. It then
 * updates the list's visibility and redraws; List.remove(Object) removes the first entry equal to
 * it.
 */
package com.norderel.online.ui.me.editinfo;

import android.view.View;

import com.norderel.online.model.Awards;

class AwardsDeleteListener implements View.OnClickListener
{
    final AwardsAdapter adapter;
    final Awards awards;

    AwardsDeleteListener(AwardsAdapter adapter, Awards awards)
    {
        this.adapter = adapter;
        this.awards = awards;
    }

    @Override
    public void onClick(View view)
    {
        adapter.fragment.awardsList.remove(awards);
        adapter.fragment.updateAwardsListVisibility();
        adapter.fragment.awardsAdapter.notifyDataSetChanged();
    }
}
