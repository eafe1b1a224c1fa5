/*
 * Relays the year and month picked in a DatePickerDialog to EditInfoFragment.updateDateText; the
 * private constructor makes create the only way to build one.
 */
package com.norderel.online.ui.me.editinfo;

import com.norderel.online.view.DatePickerDialog;

final class EditInfoDialogCallback implements DatePickerDialog.OnPickListener
{
    private final EditInfoFragment fragment;

    private EditInfoDialogCallback(EditInfoFragment fragment)
    {
        this.fragment = fragment;
    }

    public static DatePickerDialog.OnPickListener create(EditInfoFragment fragment)
    {
        return new EditInfoDialogCallback(fragment);
    }

    @Override
    public void onSelected(int year, int month)
    {
        fragment.updateDateText(year, month);
    }
}
