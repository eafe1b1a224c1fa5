/*
 * Shows the comment thread of one goods item in a pull-to-refresh list and lets the user write a
 * new comment or reply to someone else's. Comments come in pages from the unencrypted
 * "Goods/getcommentlist" request. handleCommentList clears the list on page 1, appends each page
 * and turns off load-more once the last page is passed. Two event listeners are added to
 * SignalRegistry and QueueRegistry in initData and removed in releaseResources.
 * refreshCommentsForUser redraws the list when a user's comment is involved, and onGoodsChanged
 * reloads it for this goods item.
 */
package com.norderel.online.ui.goods;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.norderel.online.R;
import com.norderel.online.app.OnLineApp;
import com.norderel.online.base.BundleArgs;
import com.norderel.online.base.MvcFragment;
import com.norderel.online.base.adapter.CommonAdapter;
import com.norderel.online.model.Comment;
import com.norderel.online.model.Goods;
import com.norderel.online.model.Result;
import com.norderel.online.net.async.HttpTask;
import com.norderel.online.net.async.ResultCallback;
import com.norderel.online.util.DailyViewHelper;
import com.norderel.online.util.ToastUtils;
import com.norderel.online.util.event.QueueRegistry;
import com.norderel.online.util.event.SignalRegistry;
import com.norderel.online.util.event.callback.IntListener;
import com.norderel.online.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class TinyCreateCommentListFragment extends MvcFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, PullToRefreshView.HeaderRefreshListener,
        PullToRefreshView.FooterRefreshListener {

    // views
    private PullToRefreshView refreshView;
    private ListView listView;
    private Button commentButton;

    // data
    private Goods goods;
    private List<Comment> comments;
    private CommonAdapter<Comment> commentAdapter;
    /**
     * Read once in initData; tapping a comment with this user ID does not open the reply screen.
     */
    private int currentUserId;
    private HttpTask task;

    // listener
    private IntListener userEventListener;
    private IntListener goodsEventListener;

    /**
     * Page to request next: reset to 1 by a header refresh and advanced in handleCommentList after
     * each successful page.
     */
    private int page = 1;

    public static TinyCreateCommentListFragment newInstance(Bundle args) {
        TinyCreateCommentListFragment fragment = new TinyCreateCommentListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    // region life cycle
    @Override
    public int getLayoutId() {
        return R.layout.tiny_create_commnet_fragment;
    }
    // endregion

    // region view
    @Override
    public void initView() {
        findTextView(R.id.tv_top_bar_title).setText(R.string.tiny_create_comment);
        findView(R.id.iv_top_bar_back).setVisibility(View.VISIBLE);
        refreshView = (PullToRefreshView) findView(R.id.p2rv);
        listView = (ListView) findView(R.id.lv);
        // Dividers are removed by setting zero height and a null drawable.
        listView.setDividerHeight(0);
        listView.setDivider(null);
        commentButton = (Button) findView(R.id.bt_comment);
    }

    @Override
    public void initData() {
        // May be null, in which case requestComments omits nGoodsID and onGoodsChanged never
        // matches.
        goods = BundleArgs.getGoodsArg(arguments);

        // Registered here and removed in releaseResources, which keeps each add paired with a
        // remove.
        registerEventListeners();
        currentUserId = OnLineApp.getLoginUserId();
        comments = new ArrayList<>();
        commentAdapter = DailyViewHelper.newCreateCommentAdapter(this, comments);
        listView.setAdapter(commentAdapter);
        refreshView.startHeaderRefresh();
    }

    @Override
    public void initListener() {
        findView(R.id.iv_top_bar_back).setOnClickListener(this);
        commentButton.setOnClickListener(this);
        refreshView.setOnHeaderRefreshListener(this);
        refreshView.setOnFooterRefreshListener(this);
        listView.setOnItemClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_top_bar_back:
                onBackPressed();
                break;
            case R.id.bt_comment:
                Bundle args = new Bundle();
                // The new-comment screen gets only the goods; a reply from onItemClick also passes
                // the comment.
                args.putSerializable("goods", goods);
                startSubActivity(72, args);
                break;
        }
    }
    // endregion

    // region data
    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        requestComments(false);
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        requestComments(true);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.lv:
                Comment comment = comments.get(position);
                // Tapping one's own comment does nothing. Tapping anyone else's opens the same
                // screen with that comment as the one being replied to.
                if(comment.getnUserID() != currentUserId) {
                    Bundle args = new Bundle();
                    args.putSerializable("comment", comment);
                    args.putSerializable("goods", this.goods);
                    startSubActivity(72, args);
                }
                break;
        }
    }

    private void requestComments(boolean loadMore) {
        ResultCallback resultCallback = TinyCreateCommentListResultCallback.create(this);
        if(!loadMore) {
            page = 1;
            refreshView.setEnablePullLoadMoreDataStatus(true);
        }
        TreeMap<String, String> params = new TreeMap<>();
        params.put("nPage", String.valueOf(page));
        params.put("nPageSize", String.valueOf(OnLineApp.getPageSize()));
        // Without goods, the request carries only the paging fields.
        if(goods != null) {
            params.put("nGoodsID", String.valueOf(goods.getnGoodsID()));
        }
        if(task != null) {
            task.cancel();
        }
        task = new HttpTask(hostActivity)
                .setRequestType(HttpTask.RequestType.NO_ENCRYPT)
                .setPath("Goods/getcommentlist")
                .setParams(params);
        task.setListener(resultCallback);
        task.execute();
    }

    void handleCommentList(Result result) {
        // The refresh indicator is stopped first, whatever the response flag.
        refreshView.onRefreshComplete();
        if(result.getnFlag() == 1) {
            // Page 1 replaces the list; later pages append to it.
            if(page == 1) {
                comments.clear();
            }
            comments.addAll(result.getCommentList());
            commentAdapter.notifyDataSetChanged();
            page++;
            // Example: with nMaxPage 3, loading page 3 moves page to 4, which is above 3, so
            // load-more is turned off. A header refresh turns it back on.
            if(page > result.getnMaxPage())  {
                refreshView.setEnablePullLoadMoreDataStatus(false);
            }
        } else if(result.getnFlag() == 0) {
            // Flags other than 1 and 0 change nothing beyond stopping the refresh.
            ToastUtils.showShortToast(result.getStrError());
        }
    }

    // endregion

    // region event listener

    private void registerEventListeners() {
        userEventListener = CommentGoodsRefreshListener.create(this);
        goodsEventListener = CommentGoodsSyncListener.create(this);
        SignalRegistry.getInstance().addListener(goodsEventListener);
        // Each listener goes to its own registry, and releaseResources removes each one from that
        // same registry.
        QueueRegistry.getInstance().addListener(userEventListener);
    }

    final void refreshCommentsForUser(int uid) {
        // Guards against calls that arrive after releaseResources has dropped the list and
        // adapter.
        if(comments == null ||  commentAdapter == null) {
            return;
        }
        // One notify redraws the whole list, so the loop stops at the first comment written by or
        // addressed to uid; with no match, nothing is redrawn.
        for(Comment comment : comments) {
            if(comment.getnUserID() == uid || comment.getnAtUserID() == uid) {
                commentAdapter.notifyDataSetChanged();
                return;
            }
        }
    }

    final void onGoodsChanged(int id) {
        // Only an event for this screen's goods ID triggers a reload from page 1.
        if(goods != null && goods.getnGoodsID() == id) {
            refreshView.startHeaderRefresh();
        }
    }
    // endregion


    @Override
    public void releaseResources() {
        // release event listeners
        QueueRegistry.getInstance().removeListener(userEventListener);
        // Listeners are removed before the fields are nulled, because removal needs the same
        // references.
        SignalRegistry.getInstance().removeListener(goodsEventListener);
        userEventListener = null;
        goodsEventListener = null;

        refreshView = null;
        listView = null;
        commentButton = null;
        comments = null;
        commentAdapter = null;
        if(task != null) {
            task.cancel();
        }
        task = null;
    }
}
