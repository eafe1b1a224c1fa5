/*
 * Turns the IM client's connect outcome into messages on the connector's static handler, so the
 * connector reacts on that handler's thread: what 1 marks success, what 2 failure.
 */
package com.norderel.online.rongim.connect;

import io.rong.imlib.RongIMClient;

class ConnectListener extends RongIMClient.ConnectCallback {
    final RongConnector connector;

    ConnectListener(RongConnector connector) {
        this.connector = connector;
    }

    @Override
    public void onSuccess(Object o) {
        // The payload is cast to String, but only code 1 is sent on.
        notifyConnected((String) o);
    }

    // 1：连接成功，2：连接失败（见 RongConnector.handleMessage）
    public void notifyConnected(String msg) {
        RongConnector.handler.obtainMessage(1).sendToTarget();
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {
        RongConnector.handler.obtainMessage(2).sendToTarget();
    }

    @Override
    public void onTokenIncorrect() {

    }
}
