/*
 * Fetches the customer-service conversation for targetId from the RongIM client on a background
 * AsyncTask and hands the result, possibly null, to the ConversationListener on the main thread.
 * start replaces any running fetch with a new one, and stop cancels it. A cancelled AsyncTask
 * skips onPostExecute, so a stopped fetch never reaches the listener.
 */
package com.norderel.online.rongim.conversation;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.norderel.online.rongim.listener.ConversationListener;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

public class ChatSession {

    private FetchConversationTask task;
    private String targetId;
    private ConversationListener listener;

    public ChatSession(String targetId, ConversationListener listener) {
        this.targetId = targetId;
        this.listener = listener;
    }

    public void start() {
        // Cancelling the unfinished earlier task keeps its older result from reaching the listener
        // after a newer start.
        if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
            task.cancel(true);
        }
        task = new FetchConversationTask();
        task.execute();
    }

    public void stop() {
        if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
            task.cancel(true);
        }
        task = null;
    }

    private class FetchConversationTask extends AsyncTask<Integer, Integer, Conversation> {

        @Override
        protected Conversation doInBackground(Integer... params) {
            return fetch(params);
        }

        @Override
        protected void onPostExecute(Conversation conversation) {
            deliver(conversation);
        }

        protected Conversation fetch(Integer... params) {
            // Returns null when RongIM has no instance, the client is null, or targetId is empty.
            if (RongIM.getInstance() != null) {
                RongIMClient client = RongIM.getInstance().getRongIMClient();
                if (client != null && !TextUtils.isEmpty(targetId)) {
                    return client.getConversation(Conversation.ConversationType.CUSTOMER_SERVICE, targetId);
                } else
                    return null;
            } else
                return null;
        }

        protected void deliver(Conversation conversation) {
            if (listener != null)
                listener.onConversation(conversation);
            super.onPostExecute(conversation);
        }
    }
}
