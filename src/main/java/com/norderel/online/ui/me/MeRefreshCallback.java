/*
 * Calls the fragment's refreshUserView on each int event, whatever its value, on the same thread
 * that delivered the event.
 */
package com.norderel.online.ui.me;

import com.norderel.online.util.event.callback.IntListener;

class MeRefreshCallback implements IntListener
{
    final MeFragment fragment;

    MeRefreshCallback(MeFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onEvent(int event)
    {
       this.fragment.refreshUserView();
    }
}
