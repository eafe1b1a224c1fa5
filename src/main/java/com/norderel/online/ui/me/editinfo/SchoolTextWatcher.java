/*
 * Reacts to each edit of EditSchoolFragment's search box, and only in onTextChanged. Together with
 * the fragment's textSeeded flag, it swallows one change after the flag is cleared and passes
 * every other change to searchAgency.
 */
package com.norderel.online.ui.me.editinfo;

import android.text.Editable;
import android.text.TextWatcher;

class SchoolTextWatcher implements TextWatcher
{
    final EditSchoolFragment fragment;

    SchoolTextWatcher(EditSchoolFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable editable)
    {

    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after)
    {

    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count)
    {
        // a change made by setText only clears the list; later edits trigger a search
        if (!fragment.textSeeded)
        {
            fragment.textSeeded = true;
            fragment.agencies.clear();
            fragment.agencyAdapter.notifyDataSetChanged();
        }
        else
        {
            // Reads and trims the whole box rather than the changed slice; for example,
            // whitespace-only text becomes empty, and searchAgency then just clears the list.
            String key = fragment.searchEdit.getText().toString().trim();
            fragment.searchAgency(key);
        }
    }
}
