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

  private BonusDetailCallback(BonusDetailFragment paramBonusDetailFragment)
  {
    this.fragment = paramBonusDetailFragment;
  }

  public static ResultCallback of(BonusDetailFragment paramBonusDetailFragment) {
    return new BonusDetailCallback(paramBonusDetailFragment);
  }

  @Override
  public void onResult(Result paramResult) {
    this.fragment.onRewardListResult(paramResult);
  }
}
