/*
 * On click, opens sub-screen 75 with a bundle holding the user ID of the fragment's dream under
 * "id", so the fragment's dream must be set by then.
 */
package com.norderel.online.ui.dream;

import android.os.Bundle;
import android.view.View;

class DreamBagClickListener
  implements View.OnClickListener
{
  final DreamBagDetailFragment fragment;

  DreamBagClickListener(DreamBagDetailFragment dreamBagDetailFragment)
  {
    this.fragment = dreamBagDetailFragment;
  }

  @Override
  public void onClick(View v) {
    Bundle bundle = new Bundle();
    bundle.putInt("id", this.fragment.dream.getnUserID());
    this.fragment.startSubActivity(75, bundle);
  }
}
