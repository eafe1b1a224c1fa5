package com.norderel.online.ui.me;

import com.norderel.online.util.event.callback.ChangeListener;

class MeStatusCallback implements ChangeListener
{
    final MeFragment fragment;

    MeStatusCallback(MeFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(int key, int value)
    {
        // The badge is shown only when value is 1; the key is ignored.
        MeFragment.updateBadge(value == 1, 1);
    }
}
