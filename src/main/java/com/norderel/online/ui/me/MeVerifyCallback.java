package com.norderel.online.ui.me;

import com.norderel.online.model.VerifyMessage;
import com.norderel.online.util.VerifyActions;
import com.norderel.online.util.event.callback.ObjectListener;

import java.io.Serializable;

class MeVerifyCallback implements ObjectListener
{
    final MeFragment fragment;

    MeVerifyCallback(MeFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onEvent(Serializable event, int what)
    {
        if (event != null)
        {
            VerifyMessage verifyMessage = null;
            if ((event instanceof VerifyMessage))
                verifyMessage = (VerifyMessage)event;
            // Only a received verify message that is not from a message and has request ID 0 calls
            // updateIntegral(true, 10); every other event is dropped.
            if ((verifyMessage != null) && (!verifyMessage.isFromMsg()) && (verifyMessage.getnRequestID() == 0) && (what == VerifyActions.VerifyAction.RECEIVED))
                MeFragment.updateIntegral(true, 10);
        }
    }
}
