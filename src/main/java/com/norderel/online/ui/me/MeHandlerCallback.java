/*
 * Turns any int event into message 1 on the fragment's handler, ignoring the event value, so the
 * handler decides what runs and on which thread.
 */
package com.norderel.online.ui.me;

import com.norderel.online.util.event.callback.IntListener;

class MeHandlerCallback implements IntListener
{
    final MeFragment fragment;

    MeHandlerCallback(MeFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onEvent(int event)
    {
        fragment.handler.obtainMessage(1).sendToTarget();
    }
}
