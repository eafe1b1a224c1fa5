/*
 * Restarts the fragment's header refresh only when the event value is 1, which reloads the goods
 * list from page 1; every other value is ignored.
 */
package com.norderel.online.ui.me.attention;

import com.norderel.online.util.event.callback.IntListener;

class TinyCreateRefreshCallback implements IntListener
{
    final TinyCreateAttentionFragment fragment;

    TinyCreateRefreshCallback(TinyCreateAttentionFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onEvent(int event)
    {
        if (event == 1)
            fragment.refreshView.startHeaderRefresh();
    }
}
