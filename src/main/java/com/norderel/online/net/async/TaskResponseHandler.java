/*
 * Adapts AsyncHttpClient callbacks for one HttpTask: a reply body is parsed into a Result that is
 * cached and passed to the task's listener, and any failure becomes a synthetic error Result.
 */
package com.norderel.online.net.async;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.norderel.online.R;
import com.norderel.online.model.Result;
import com.norderel.online.net.JsonUtil;
import com.norderel.online.util.event.FrontInsertRegistry;

import org.apache.http.Header;

class TaskResponseHandler extends AsyncHttpResponseHandler {

    final HttpTask task;
    final Context context;

    TaskResponseHandler(HttpTask task,Context context){
        this.task=task;
        this.context=context;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

        // Decodes the body with the platform default charset.
        String json=new String(responseBody);

        task.logger.verbose(json);

        Result result = JsonUtil.parseResult(json);

        // nFlag -2 only notifies FrontInsertRegistry, whose listeners show the welcome dialog.
        // It is neither cached nor passed to the listener.
        if (result.getnFlag() == -2) {
            FrontInsertRegistry.getInstance().notifyEvent(0);
        }else {
            task.cacheResult(result);//Cache the result

            if (task.listener != null) {
                task.listener.onResult(result);
            }
        }

    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        // Every failure, whatever the status code or exception, becomes nFlag 0 with the
        // no-network message; it is not cached, so a stored success stays intact.
        Result result = new Result();
        result.setnFlag(0);
        result.setStrError(context.getResources().getString(R.string.error_no_net));
        if (task.listener != null) {
            task.listener.onResult(result);
        }
    }
}
