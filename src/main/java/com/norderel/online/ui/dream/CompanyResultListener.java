/*
 * Adapts a CompanyFragment to ResultCallback: create wraps the fragment, and every result received
 * is passed unchanged to fragment.onCompanyResult.
 */
package com.norderel.online.ui.dream;

import com.norderel.online.model.Result;
import com.norderel.online.net.async.ResultCallback;

final class CompanyResultListener implements ResultCallback {
    private final CompanyFragment fragment;

    private CompanyResultListener(CompanyFragment fragment) {
        this.fragment = fragment;
    }

    public static ResultCallback create(CompanyFragment fragment) {
        return new CompanyResultListener(fragment);
    }

    @Override
    public void onResult(Result result) {
        fragment.onCompanyResult(result);
    }
}
