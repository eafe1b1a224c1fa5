package com.norderel.online.ui.dream;

import android.os.Bundle;
import android.view.View;

/**
 * Reads the fragment's dream at click time, so it must be non-null when clicked.
 */
class DreamBagClickListener
  implements View.OnClickListener
{
  final DreamBagDetailFragment fragment;

  DreamBagClickListener(DreamBagDetailFragment paramDreamBagDetailFragment)
  {
    this.fragment = paramDreamBagDetailFragment;
  }

  @Override
  public void onClick(View paramView) {
    Bundle localBundle = new Bundle();
    localBundle.putInt("id", this.fragment.dream.getnUserID());
    this.fragment.startSubActivity(75, localBundle);
  }
}
