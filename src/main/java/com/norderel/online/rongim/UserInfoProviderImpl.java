/*
 * Supplies RongIM with user details: an empty id yields null, the primary id resolves through
 * RongImConfig.getUserInfo, and every other id is built from profile data stored in preferences.
 */
package com.norderel.online.rongim;

import android.content.Context;
import android.text.TextUtils;

import com.norderel.online.rongim.config.ServiceKeys;
import com.norderel.online.util.PrefsUtil;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

final class UserInfoProviderImpl implements RongIM.UserInfoProvider {

        final Context context;

        UserInfoProviderImpl(Context context){
            this.context=context;
        }

        @Override
        public UserInfo getUserInfo(String targetId) {
            if (TextUtils.isEmpty(targetId)) {
                return null;
            } else if (targetId.equals(ServiceKeys.getPrimaryId())) {
                return RongImConfig.getUserInfo(context);
            } else {
                return PrefsUtil.buildRongUserInfo(targetId);
            }
        }
}
