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
        // A value of 1 adds one point and any other value takes one away; the key is ignored.
        MeFragment.updateIntegral(value == 1, 1);
    }
}
