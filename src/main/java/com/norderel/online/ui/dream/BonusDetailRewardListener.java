/*
 * Builds a Reward from profile values read from preferences when a money change arrives for the
 * fragment's dream, and puts it at the top of the fragment's reward list. It then refreshes the
 * adapter, adds the amount to bonusMoney and redraws the bonus text.
 */
package com.norderel.online.ui.dream;

import com.norderel.online.R;
import com.norderel.online.model.Reward;
import com.norderel.online.util.PrefsUtil;
import com.norderel.online.util.event.callback.ChangeListener;

class BonusDetailRewardListener implements ChangeListener {
    final BonusDetailFragment fragment;

    BonusDetailRewardListener(BonusDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(int dreamId, int money) {
        // Events for other dreams are ignored, and fragment.dream must be set before any event
        // arrives, since it is read on every call.
        if (dreamId == fragment.dream.getnDreamID()) {
            Reward reward = new Reward();
            reward.setStrRealName(PrefsUtil.getStringByRes(R.string.OnLine_REAL_NAME));
            reward.setStrAvatar(PrefsUtil.getStringByRes(R.string.OnLine_PHOTO));
            reward.setnUserID(PrefsUtil.getIntByRes(R.string.OnLine_USERID));
            // Creation time is whole seconds since the epoch, cast to int.
            reward.setnCreateTime((int) (System.currentTimeMillis() / 1000L));
            reward.setStrMoney(String.valueOf(money));
            // Index 0 makes the newest reward the first row.
            fragment.rewardList.add(0, reward);
            fragment.rewardAdapter.notifyDataSetChanged();
            fragment.bonusMoney = fragment.bonusMoney + money;
            fragment.updateBonusText();
        }
    }
}
