/*
 * Hands each network Result to TinyCreateAttentionFragment.handleResult. The private constructor
 * leaves create as the only way to get one, and loadGoods calls create once per request.
 */
package com.norderel.online.ui.me.attention;

import com.norderel.online.model.Result;
import com.norderel.online.net.async.ResultCallback;

final class TinyCreateResultCallback implements ResultCallback
{
    private final TinyCreateAttentionFragment fragment;

    private TinyCreateResultCallback(TinyCreateAttentionFragment fragment)
    {
        this.fragment = fragment;
    }

    public static ResultCallback create(TinyCreateAttentionFragment fragment)
    {
        return new TinyCreateResultCallback(fragment);
    }

    @Override
    public void onResult(Result result)
    {
        fragment.handleResult(result);
    }
}
