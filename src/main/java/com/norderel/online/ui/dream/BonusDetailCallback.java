package com.norderel.online.ui.dream;

import com.norderel.online.model.Result;
import com.norderel.online.net.async.ResultCallback;

/**
 * Forwards each result to the fragment's onRewardListResult. Instances are created only through of().
 */
final class BonusDetailCallback
  implements ResultCallback
{
  private final BonusDetailFragment fragment;

  private BonusDetailCallback(BonusDetailFragment bonusDetailFragment)
  {
    this.fragment = bonusDetailFragment;
  }

  public static ResultCallback of(BonusDetailFragment bonusDetailFragment) {
    return new BonusDetailCallback(bonusDetailFragment);
  }

  @Override
  public void onResult(Result result) {
    this.fragment.onRewardListResult(result);
  }
}
