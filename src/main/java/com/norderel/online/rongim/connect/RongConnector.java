/*
 * Drives a connection to the IM service: connect stores the caller's action, fetches a token on a
 * background task, hands it to the IM client and handles the outcome through a handler. Success
 * sets the static connected flag and dispatches the stored action; failure clears it and calls the
 * action's dismiss hook.
 */
package com.norderel.online.rongim.connect;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.norderel.online.rongim.listener.TextCallback;
import com.norderel.online.util.event.CounterRegistry;

import io.rong.imkit.RongIM;

/**
 * 融云连接管理器，单例
 */
public class RongConnector implements Handler.Callback {

    private static final int MSG_ERROR = 2;
    private static final int MSG_CONNECTED = 1;

    /**
     * Static so ConnectListener can post to it; each connect call replaces it.
     */
    static Handler handler;
    ChatAction chatAction;

    private TextCallback tokenListener;
    private TokenTask task;

    public static boolean connected = false;

    private static RongConnector instance;

    public static RongConnector getInstance() {
        if (instance == null) {
            instance = new RongConnector();
        }
        return instance;
    }

    public void connect(ChatAction action) {
        if (action != null) {
            this.chatAction = action;
            // The handler uses this object as its callback and is bound to the looper of the
            // thread calling connect, so results are handled there.
            handler = new Handler(this);
            fetchToken();
        }
    }

    void connectRong(String token) {
        try {
            RongIM.connect(token, new ConnectListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void fetchToken() {
        if (tokenListener == null) {
            tokenListener = new TokenCallback(this);
        }
        // A still-running token request is cancelled, so its onPostExecute does not run and only
        // the newest request reports back.
        if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
            task.cancel(true);
        }
        task = new TokenTask(tokenListener);
        task.execute();
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == MSG_ERROR) {
            connected = false;
            chatAction.onDismiss();
        } else if (msg.what == MSG_CONNECTED) {
            connected = true;
            CounterRegistry.getInstance().notifyEvent(0);
            chatAction.dispatch();
        }
        return false;
    }
}
