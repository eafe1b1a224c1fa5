/*
 * Abstract fragment base that caches its host activity, arguments and class name in onCreate and
 * ties two listeners to its lifecycle. A finish listener is registered with ValueRegistry from
 * onCreate until onDetach and finishes the host activity when fired. A restart listener is
 * registered with FrontInsertRegistry only between onResume and onPause and shows the welcome
 * dialog. The launch helpers build explicit intents from the cached hostActivity, so they work
 * only after onCreate and before onDetach.
 */
package com.norderel.online.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.norderel.online.ui.main.SubActivity;
import com.norderel.online.ui.main.WebViewActivity;
import com.norderel.online.ui.main.filter.FourParameterSingleActivity;
import com.norderel.online.ui.main.filter.NetDataListActivity;
import com.norderel.online.util.event.FrontInsertRegistry;
import com.norderel.online.util.event.ValueRegistry;
import com.norderel.online.util.event.callback.IntListener;
import com.norderel.online.util.picselector.PicSelectorActivity;

import java.io.Serializable;

public abstract class BaseFragment extends Fragment {

    protected Bundle arguments;

    protected View rootView;

    protected String simpleName;
    
    public Context hostActivity;
    
    private IntListener finishListener = new FragmentFinishListener(this);
    
    private IntListener restartListener = new AppRestartListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached once here; every launch helper and AppRestartListener use it, and onDetach clears
        // it.
        hostActivity = this.getActivity();
        arguments = this.getArguments();
        simpleName = this.getClass().getSimpleName();
        ValueRegistry.getInstance().register(finishListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and end are reported to Umeng under the subclass's simple name, so each
        // screen is tracked by its own class.
        MobclickAgent.onPageStart(simpleName);
        FrontInsertRegistry.getInstance().register(restartListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(simpleName);
        // Pairs with the register in onResume, so the registry holds the restart listener only
        // while this fragment is resumed.
        FrontInsertRegistry.getInstance().unregister(restartListener);
    }

    @Override
    public void onDetach() {
        // Unregister before dropping the field; once the fragment is detached, getActivity()
        // inside FragmentFinishListener no longer has an activity to finish.
        ValueRegistry.getInstance().unregister(finishListener);
        finishListener = null;
        restartListener = null;
        
        rootView = null;
        hostActivity = null;
        arguments = null;

        // Runs after the base references are cleared, so subclass implementations cannot use
        // rootView, hostActivity or arguments here.
        releaseResources();
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public abstract void releaseResources();

    public void startSubActivityWithArgs(int id, Bundle args) {
        if (args != null && id != 0) {
            args.putInt("FragmentID", id);
            Intent intent = new Intent();
            intent.setClass(hostActivity, SubActivity.class);
            intent.putExtras(args);
            this.startActivity(intent);
        }
    }

    public void startSubActivityForResult(int id, Bundle args, int requestCode) {
        // A requestCode of 0 also skips the launch; as in startSubActivityWithArgs, FragmentID is
        // written into the caller's bundle.
        if (args != null && id != 0 && requestCode != 0) {
            args.putInt("FragmentID", id);
            Intent intent = new Intent();
            intent.setClass(hostActivity, SubActivity.class);
            intent.putExtras(args);
            this.startActivityForResult(intent, requestCode);
        }
    }

    public void openActivityForResult(Class cls, Bundle args, int requestCode) {
        // Returns without starting anything when args or cls is null or requestCode is 0.
        if (args != null && cls != null && requestCode != 0) {
            Intent intent = new Intent();
            intent.setClass(hostActivity, cls);
            intent.putExtras(args);
            this.startActivityForResult(intent, requestCode);
        }
    }

    public void openActivity(Class cls) {
        Intent intent = new Intent();
        intent.setClass(hostActivity, cls);
        this.startActivity(intent);
    }

    public void openPicSelector(String saveFolderName, String saveSuffixName) {
        Intent intent = new Intent();
        intent.putExtra("save_folder_name", saveFolderName);
        intent.putExtra("save_suffix_name", saveSuffixName);
        intent.setClass(hostActivity, PicSelectorActivity.class);
        // The result comes back to this fragment's onActivityResult under request code 5235.
        this.startActivityForResult(intent, 5235);
    }

    public void startSubActivity(int id) {
        Bundle args = new Bundle();
        // Passes a new empty bundle, so only a zero id stops the launch.
        startSubActivityWithArgs(id, args);
    }

    public void startSubActivity(int id, Bundle args) {
        startSubActivityWithArgs(id, args);
    }

    public void openFourParameterForResult(String tableName,int requestCode){
        Intent intent = new Intent(hostActivity,FourParameterSingleActivity.class);
        intent.putExtra("tableName",tableName);
        this.startActivityForResult(intent, requestCode);
    }

    public void openNetDataListForResult(int requestCode,int type,Serializable list){
        Intent intent = new Intent(hostActivity,NetDataListActivity.class);
        intent.putExtra(NetDataListActivity.DATA_LIST_KEY,list);
        intent.putExtra(NetDataListActivity.DATA_TYPE_KEY,type);
        this.startActivityForResult(intent, requestCode);
    }
    

	public void openWebView(String title, String path) {
		Intent intent = new Intent(hostActivity, WebViewActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("url", path);
		startActivity(intent);
	}

}
