/*
 * Runs one second after SettingFragment.clearCache posts it. It closes the loading dialog, shows
 * the success toast, deletes the fresco folder under the cache directory, recreates that folder
 * empty if it is gone, and then refreshes the cache size shown on screen.
 */
package com.norderel.online.ui.me.setting;

import com.norderel.online.R;
import com.norderel.online.util.FileUtil;
import com.norderel.online.util.StoragePaths;
import com.norderel.online.util.ToastUtils;

import java.io.File;

class ClearCacheTask implements Runnable {
    final SettingFragment fragment;

    ClearCacheTask(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.loadingDialog.dismiss();
        ToastUtils.showShortToast(R.string.success_setting_clear_cache);
        File fresco = new File(StoragePaths.getCacheDirectory(fragment.hostActivity) + "fresco");
        FileUtil.deleteFile(fresco);
        if (!fresco.exists()) {
            fresco.mkdirs();
        }
        fragment.refreshCacheSize();
    }
}
