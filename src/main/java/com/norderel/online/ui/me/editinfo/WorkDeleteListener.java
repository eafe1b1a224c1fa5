/*
 * Removes one work entry from EditInfoFragment's workList when its delete icon is clicked, updates
 * the list's visibility and then redraws. List.remove(Object) takes out the first entry equal to
 * it.
 */
package com.norderel.online.ui.me.editinfo;

import android.view.View;

import com.norderel.online.model.Work;

class WorkDeleteListener implements View.OnClickListener
{
    final WorkAdapter adapter;
    final Work work;

    WorkDeleteListener(WorkAdapter adapter, Work work)
    {
        this.adapter = adapter;
        this.work = work;
    }

    @Override
    public void onClick(View view)
    {
        adapter.fragment.workList.remove(work);
        adapter.fragment.updateWorkListVisibility();
        adapter.fragment.workAdapter.notifyDataSetChanged();
    }
}
