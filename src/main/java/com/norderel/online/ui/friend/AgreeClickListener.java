/*
 * Handles the agree button on a friend-request row. A request whose id is in the fragment's
 * dreamRequests list is settled locally: the button is hidden, the status reads 已同意 and
 * finishIfNeeded gets the id. Any other request goes to the server as an AGREE verify call.
 */
package com.norderel.online.ui.friend;

import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.norderel.online.account.AccountApi;
import com.norderel.online.model.VerifyMessage;
import com.norderel.online.util.VerifyActions;

/** 好友请求同意按钮点击监听器 */
class AgreeClickListener implements View.OnClickListener {

    final Button button;
    final TextView statusView;
    final VerifyMessage message;
    final VerifyMessageFragment fragment;

    AgreeClickListener(VerifyMessageFragment fragment, VerifyMessage message, Button button, TextView statusView) {
        this.fragment = fragment;
        this.message = message;
        this.button = button;
        this.statusView = statusView;
    }

    @Override
    public void onClick(View view) {
        boolean isdream = false;
        // Linear scan by request id; the first match ends the loop, so a duplicate in
        // dreamRequests is handled once.
        for(int i = 0; i < fragment.dreamRequests.size(); i ++) {
            if(message.getnRequestID() == fragment.dreamRequests.get(i).getnRequestID()) {
                Log.v("lg", "发送ID=========================" + message.getnRequestID());
                isdream = true;
                button.setVisibility(View.GONE);
                statusView.setText("已同意");
                statusView.setVisibility(View.VISIBLE);
                fragment. finishIfNeeded(message.getnRequestID());
                break;
            }
        }


        // Only requests not matched above reach the server, so a matched one does not also send an
        // agree call.
        if(!isdream) {
            AccountApi.verifyAddRequest(fragment.hostActivity, message, VerifyActions.VerifyAction.AGREE);
        }

    }

}
