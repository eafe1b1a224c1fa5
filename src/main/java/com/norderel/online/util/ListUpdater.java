/*
 * Static helpers that apply a server Result or a local change to an in-memory list and then tell
 * its BaseAdapter to redraw. The four paged refreshers share one flow: on flag 1 they clear the
 * list for page 1, append the new items and turn off load-more once the next page number passes
 * nMaxPage; on flag 0 they show the server error. The in-place updaters find the first item whose
 * id matches, change it and notify the adapter. The last two methods build and run the callback
 * that opens a web page once a request finishes.
 */
package com.norderel.online.util;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.BaseAdapter;

import com.norderel.online.model.Daily;
import com.norderel.online.model.Dream;
import com.norderel.online.model.Friend;
import com.norderel.online.model.Goods;
import com.norderel.online.model.Order;
import com.norderel.online.model.Result;
import com.norderel.online.net.async.ResultCallback;
import com.norderel.online.ui.main.WebViewActivity;
import com.norderel.online.view.LoadingDialog;
import com.norderel.online.view.PullToRefreshView;

import java.io.Serializable;
import java.util.List;

/**
 * 列表更新操作
 */
public class ListUpdater {
    /**
     * A praise value of 1 adds one to the count of the first daily with this diaryId, and any
     * other value subtracts one; the praise value itself is stored as given. The adapter is
     * notified even when no daily matches.
     */
    public static void updatePraise(int diaryId, int praise, List<Daily> mDailyData, BaseAdapter mDailyAdapter) {
        if (mDailyData == null || mDailyAdapter == null) return;
        //更新点赞信息
        for (Daily daily : mDailyData) {
            if (daily.getnDiaryid() == diaryId) {
                // For example, a count of 5 becomes 6 when praise is 1, and 4 when praise is 0.
                daily.setnPraiseCount(praise == 1 ? daily.getnPraiseCount() + 1 : daily.getnPraiseCount() - 1);
                daily.setnIsPraise(praise);
                break;
            }
        }
        mDailyAdapter.notifyDataSetChanged();
    }

    /**
     * Page 1 replaces the list and later pages are appended. With currentPage 3 and nMaxPage 3, 4
     * > 3 turns load-more off. The refresh indicator is stopped before the flag is checked, so it
     * stops for every result, including flags other than 0 and 1, which change nothing else.
     */
    public static void refreshDailyList(Result result, List<Daily> mDailyData,
            int currentPage, BaseAdapter mDailyAdapter, PullToRefreshView mPullToRefreshView) {
        mPullToRefreshView.onRefreshComplete();
        if (result.getnFlag() == 1) {
            if (currentPage == 1)
                mDailyData.clear();
            mDailyData.addAll(result.getDiaryList());
            mDailyAdapter.notifyDataSetChanged();
            if ((currentPage + 1) > result.getnMaxPage()) {
                mPullToRefreshView.setEnablePullLoadMoreDataStatus(false);
            }
        } else if (result.getnFlag() == 0) {
            ToastUtils.showShortToast(result.getStrError());
        }
    }

    /**
     * Follows the same flow as refreshDailyList, but for orders, and notifies the adapter passed
     * in as mMeDreamAdapter.
     */
    public static void refreshOrderList(Result result, List<Order> mOrderData,
            int currentPage, BaseAdapter mMeDreamAdapter, PullToRefreshView mPullToRefreshView) {
        mPullToRefreshView.onRefreshComplete();
        if (result.getnFlag() == 1) {
            if (currentPage == 1)
                mOrderData.clear();
            mOrderData.addAll(result.getOrderList());
            mMeDreamAdapter.notifyDataSetChanged();
            if ((currentPage + 1) > result.getnMaxPage()) {
                mPullToRefreshView.setEnablePullLoadMoreDataStatus(false);
            }
        } else if (result.getnFlag() == 0) {
            ToastUtils.showShortToast(result.getStrError());
        }
    }

    public static void refreshGoodsList(Result result, List<Goods> mGoodsData,
            int currentPage, BaseAdapter mMeDreamAdapter, PullToRefreshView mPullToRefreshView) {
        mPullToRefreshView.onRefreshComplete();
        if (result.getnFlag() == 1) {
            if (currentPage == 1)
                mGoodsData.clear();
            // A null goods list still clears page 1 and notifies the adapter, which leaves the
            // list empty.
            if(result.getGoodsList() != null)
                mGoodsData.addAll(result.getGoodsList());
            mMeDreamAdapter.notifyDataSetChanged();
            if ((currentPage + 1) > result.getnMaxPage()) {
                mPullToRefreshView.setEnablePullLoadMoreDataStatus(false);
            }
        } else if (result.getnFlag() == 0) {
            ToastUtils.showShortToast(result.getStrError());
        }
    }

    /**
     * 添加一条评论后，评论数加1
     */
    public static void incrementCommentCount(int diaryId, List<Daily> mDailyData,
            BaseAdapter mDailyAdapter) {
        // Only the first daily with this diaryId is incremented, and the adapter is notified
        // whether or not a daily matched.
        if (mDailyData == null || mDailyAdapter == null) return;
        for (Daily daily : mDailyData) {
            if (daily.getnDiaryid() == diaryId) {
                daily.setnCommentCount(daily.getnCommentCount() + 1);
                break;
            }
        }
        mDailyAdapter.notifyDataSetChanged();
    }

    /**
     * Changes no data; it only redraws, and only when at least one daily in the list belongs to
     * userId.
     */
    public static void notifyDailyByUser(int userId, List<Daily> mDailyData,
            BaseAdapter mDailyAdapter) {
        if (mDailyData == null || mDailyAdapter == null) return;
        for (Daily daily : mDailyData) {
            if (daily.getnUserID() == userId) {
                mDailyAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Returns without notifying when the dream is null, when ListUtil.isListEmpty reports the list
     * empty, when the adapter is null, or when the Serializable is not a Dream. A followStatus of
     * 1 raises the follow count of the matching dream by one, and any other value lowers it by
     * one.
     */
    public static void updateDreamFollow(Serializable dream, int followStatus, List<Dream> mDreamData, BaseAdapter mDreamAdapter) {
        if (dream == null || ListUtil.isListEmpty(mDreamData) || mDreamAdapter == null)
            return;
        Dream d = null;
        if (dream instanceof Dream) {
            d = (Dream) dream;
        } else {
            return;
        }
        for (Dream dd : mDreamData) {
            if (dd.getnDreamID() == d.getnDreamID()) {
                int followCount = dd.getnFollowCount();
                if (followStatus == 1) {
                    followCount += 1;
                } else {
                    followCount -= 1;
                }
                dd.setnFollowCount(followCount);
                break;
            }
        }
        mDreamAdapter.notifyDataSetChanged();
    }

    /**
     * On flag 1 the whole list is replaced and true is returned. On flag 0 the error is shown, the
     * refresh indicator is stopped and false is returned. Any other flag returns false and does
     * nothing else. On success the indicator is not stopped here.
     */
    public static boolean refreshDreamList(Result result, List<Dream> mDreamData,
            BaseAdapter mDreamAdapter, PullToRefreshView mPullToRefreshView) {
        boolean success = true;
        if (result.getnFlag() == 1) {
            mDreamData.clear();
            mDreamData.addAll(result.getDreamList());
            mDreamAdapter.notifyDataSetChanged();
        } else if (result.getnFlag() == 0) {
            ToastUtils.showShortToast(result.getStrError());
            mPullToRefreshView.onRefreshComplete();
            success = false;
        } else {
            success = false;
        }
        return success;
    }

    /**
     * A paged refresher for dreams. Unlike the other three, it stops the refresh indicator last,
     * after the list has been updated.
     */
    public static void refreshDreamPage(Result result, List<Dream> mDreamData,
            int currentPage, BaseAdapter mDreamAdapter, PullToRefreshView mPullToRefreshView) {
        if (result.getnFlag() == 1) {
            if (currentPage == 1)
                mDreamData.clear();
            mDreamData.addAll(result.getDreamList());
            mDreamAdapter.notifyDataSetChanged();
            if ((currentPage + 1) > result.getnMaxPage()) {
                mPullToRefreshView.setEnablePullLoadMoreDataStatus(false);
            }
        } else if (result.getnFlag() == 0) {
            ToastUtils.showShortToast(result.getStrError());
        }
        mPullToRefreshView.onRefreshComplete();
    }

    /**
     * Notifies the adapter only if some friend in the list has this friendId; the data itself is
     * not changed.
     */
    public static void notifyFriendChanged(int friendId, List<Friend> mFriendAllData,
            BaseAdapter mFriendAdapter) {
        if (mFriendAllData == null || mFriendAdapter == null) return;
        for (Friend friend : mFriendAllData) {
            if (friend.getnFriendID() == friendId) {
                mFriendAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Passes the same four values to WebViewResultCallback.create, in a different argument order.
     */
    public static ResultCallback createWebViewCallback(Activity activity, String title, String url, LoadingDialog dialog) {
        return WebViewResultCallback.create(dialog, url, activity, title);
    }

    /**
     * The loading dialog is dismissed for every result, and WebViewActivity is started with the
     * title and url extras only when url is non-empty. The result is not read, so its flag does
     * not affect whether the page opens.
     */
    static void openWebView(LoadingDialog loadingDialog, String url, Activity activity, String title, Result result) {
        loadingDialog.dismiss();
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(activity, WebViewActivity.class);
            intent.putExtra("title", title);
            intent.putExtra("url", url);
            activity.startActivity(intent);
        }
    }
}
