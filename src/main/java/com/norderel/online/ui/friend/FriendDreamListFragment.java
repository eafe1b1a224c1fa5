/*
 * Shows a grid of dreams that arrive through the fragment arguments, and opens one when its cell
 * is tapped. onCreateView inflates the layout and calls onLoad, which finds the views, turns off
 * pull-down and load-more on the wrapper, and wires clicks through onRelease. onActivityCreated
 * then calls onRefresh, which reads the arguments, registers a SerialRegistry listener and binds
 * the adapter. The dreams are never fetched here; they are only read from the Bundle.
 */
package com.norderel.online.ui.friend;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.norderel.online.R;
import com.norderel.online.base.LifecycleCallbacks;
import com.norderel.online.base.SubBasicFragment;
import com.norderel.online.base.adapter.CommonAdapter;
import com.norderel.online.model.Dream;
import com.norderel.online.util.DailyViewHelper;
import com.norderel.online.util.event.SerialRegistry;
import com.norderel.online.util.event.callback.ObjectListener;
import com.norderel.online.view.PullToRefreshView;

import java.util.List;

/**
 * 列出朋友们的梦想
 */

public class FriendDreamListFragment extends SubBasicFragment implements View.OnClickListener, AdapterView.OnItemClickListener, LifecycleCallbacks {

    /**
     * Callers put the title's string resource id and the serializable dream list under these keys;
     * the friend id goes under the literal "friend_id".
     */
    public static String titleIdKey = "friend_dream_title_id";
    public static String dreamListKey = "friend_dream_list";
    int titleId;
    /**
     * Built once per instance, so the object that onRefresh adds to SerialRegistry is the same one
     * releaseResources removes.
     */
    private ObjectListener refreshListener = new DreamListFollowListener(this);
    private GridView gridView;
    List<Dream> dreams;
    CommonAdapter<Dream> dreamAdapter;
    int friendId;

    public static FriendDreamListFragment newInstance(Bundle arguments) {
        FriendDreamListFragment f = new FriendDreamListFragment();
        f.setArguments(arguments);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.common_gv_sub_fragment, container, false);
        onLoad();
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // onRefresh runs before super so that the title and adapter are set as soon as the
        // activity exists.
        onRefresh();
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onLoad() {
        rootView.findViewById(R.id.iv_top_bar_back).setVisibility(View.VISIBLE);
        gridView = (GridView) rootView.findViewById(R.id.gv);

        PullToRefreshView refreshView = (PullToRefreshView) rootView.findViewById(R.id.p2rv);
        refreshView.setEnablePullLoadMoreDataStatus(false);
        refreshView.setEnablePullTorefresh(false);
        onRelease();
    }

    @Override
    public void onRefresh() {
        // If any argument is missing, the screen closes instead of showing an empty grid.
        if (!hasRequiredArgs()) {
            onBackPressed();
        } else {
            SerialRegistry.getInstance().addListener(refreshListener);

            ((TextView) rootView.findViewById(R.id.tv_top_bar_title)).setText(titleId);

            // The adapter wraps the dreams list from the Bundle, and onItemClick indexes that same
            // list by position.
            dreamAdapter = DailyViewHelper.newDefaultDreamAdapter(hostActivity, dreams);
            gridView.setAdapter(dreamAdapter);
        }
    }

    private boolean hasRequiredArgs() {
        boolean result = false;
        // All three keys are required. titleId and friendId are set before the list key is
        // checked, so a Bundle without the list returns false even though those two fields were
        // filled.
        if (arguments != null && arguments.containsKey(titleIdKey) && arguments.containsKey("friend_id")) {
            friendId = arguments.getInt("friend_id");

            titleId = arguments.getInt(titleIdKey);
            if (arguments.containsKey(dreamListKey)) {
                dreams = (List<Dream>) arguments.getSerializable(dreamListKey);
                result = true;
            }
        }
        return result;
    }

    @Override
    public void onRelease() {
        rootView.findViewById(R.id.iv_top_bar_back).setOnClickListener(this);
        gridView.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_top_bar_back:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.gv:
                Bundle bundle = new Bundle();
                // A GridView has no header or footer rows, so position maps straight into dreams.
                // The dream is passed under "dream" to sub-activity 19.
                bundle.putSerializable("dream", dreams.get(position));
                startSubActivity(19, bundle);
                break;
            default:
                break;
        }
    }

    @Override
    public void releaseResources() {
        // This has to run before refreshListener is set to null, because afterwards the registered
        // object can no longer be named.
        SerialRegistry.getInstance().removeListener(refreshListener);

        refreshListener = null;
        gridView = null;
        dreams = null;
        dreamAdapter = null;
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }
}
