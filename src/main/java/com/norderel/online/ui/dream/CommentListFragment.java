/*
 * Shows the comments on one dream as a paged list and lets the user post new comments or reply to
 * others. Pulling the header reloads from page 1, and pulling the footer appends the next page,
 * with page holding the number to ask for next. Tapping someone else's comment makes it the reply
 * target: replyTo and replying change together, and any touch on the list clears them. A comment
 * that the server accepts is added at the top of the local list, without reloading, and is passed
 * to SerialDataRegistry. A QueueRegistry callback redraws rows when a user shown in them changes.
 */
package com.norderel.online.ui.dream;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.norderel.online.R;
import com.norderel.online.app.OnLineApp;
import com.norderel.online.base.BundleArgs;
import com.norderel.online.base.MvcFragment;
import com.norderel.online.base.adapter.CommonAdapter;
import com.norderel.online.model.Comment;
import com.norderel.online.model.Dream;
import com.norderel.online.model.Result;
import com.norderel.online.net.async.HttpTask;
import com.norderel.online.net.async.ResultCallback;
import com.norderel.online.util.DailyViewHelper;
import com.norderel.online.util.KeyboardUtil;
import com.norderel.online.util.PrefsUtil;
import com.norderel.online.util.ShakeUtil;
import com.norderel.online.util.StringUtil;
import com.norderel.online.util.ToastUtils;
import com.norderel.online.util.TextCodec;
import com.norderel.online.util.event.QueueRegistry;
import com.norderel.online.util.event.SerialDataRegistry;
import com.norderel.online.util.event.callback.IntListener;
import com.norderel.online.view.LoadingDialog;
import com.norderel.online.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * 梦想页面显示评论列表界面
 */
public class CommentListFragment extends MvcFragment implements
		View.OnClickListener, AdapterView.OnItemClickListener,
		PullToRefreshView.HeaderRefreshListener,
		PullToRefreshView.FooterRefreshListener {
	
	public static CommentListFragment newInstance(Bundle bundle) {
		CommentListFragment fragment = new CommentListFragment();
		fragment.setArguments(bundle);
		return fragment;
	}
	
	@Override
	public int getLayoutId() {
		return R.layout.commnet_fragment;
	}
	
	@Override
	public void initView() {
		progressDialog = new LoadingDialog(hostActivity);
		// 标题栏
		findTextView(R.id.tv_top_bar_title).setText(R.string.dream_comment);
		findView(R.id.iv_top_bar_back).setVisibility(View.VISIBLE);
		
		refreshView = (PullToRefreshView) findView(R.id.p2rv);
		// 列表
		listView = (ListView) findView(R.id.lv);
		listView.setDividerHeight(0);
		listView.setDivider(null);
		// 评论输入框
		commentInput = (EditText) findView(R.id.et_comment);
		sendButton = (Button) findView(R.id.bt_send_comment);
	}
	
	@Override
	public void initData() {
		// 梦想信息
		dream = BundleArgs.getDreamArg(arguments);
		// Without a dream the page is left, and no callback, adapter or request is set up.
		if (dream == null) {
			onBackPressed();
		} else {
			registerListener();
			
			userId = OnLineApp.getLoginUserId();
			commentList = new ArrayList<>();
			commentAdapter = DailyViewHelper.newCommentAdapter(this, commentList);
			listView.setAdapter(commentAdapter);
			// No request is sent directly here; the first page is left to the header refresh.
			refreshView.startHeaderRefresh();
		}
	}
	
	@Override
	public void initListener() {
		// 标题栏
		findView(R.id.iv_top_bar_back).setOnClickListener(this);
		// 发送按钮
		sendButton.setOnClickListener(this);
		// 刷新列表事件
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);
		// 列表事件
		listView.setOnItemClickListener(this);
		// 列表触摸事件
		listView.setOnTouchListener(CommentListTouchListener.create(this));
		// 进度条取消事件
		progressDialog.setOnCancelListener(CommentListCancelListener.create(this));
		// 文字变化事件
		commentInput.addTextChangedListener(new CommentListTextWatcher(this));
	}
	
	/**
	 * Returning false leaves the touch unconsumed, so the list still scrolls and handles item
	 * clicks after any reply is cleared.
	 */
	boolean onListTouch(View view, MotionEvent event) {
		clearReply();
		return false;
	}
	
	// 点击取消取消网络请求
	void onProgressCancel(DialogInterface dialog) {
		// Only the send request is cancelled; a list request keeps running.
		if (sendTask != null) {
			sendTask.cancel();
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_top_bar_back:
			// 标题栏返回按钮
			onBackPressed();
			break;
		
		case R.id.bt_send_comment:
			sendComment();
			break;
		
		default:
			break;
		}
	}
	
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		requestComments(false);
	}
	
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		requestComments(true);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch (parent.getId()) {
		case R.id.lv:
			setReplyTo(commentList.get(position));
			break;
		
		default:
			break;
		}
	}
	
	private void requestComments(boolean loadMore) {
		ResultCallback callback = CommentListResultListener.create(this);
		// A header refresh starts again at page 1 and turns load more back on. A footer refresh
		// keeps the current page.
		if (!loadMore) {
			page = 1;
			refreshView.setEnablePullLoadMoreDataStatus(true);
		}
		TreeMap<String, String> params = new TreeMap<>();
		params.put("nPage", String.valueOf(page));
		params.put("nPageSize", String.valueOf(OnLineApp.getPageSize()));
		if (dream != null) {
			params.put("nDreamID", String.valueOf(dream.getnDreamID()));
		}
		// The previous list request is cancelled, so a late answer cannot mix with the new one.
		if (commentTask != null) {
			commentTask.cancel();
		}
		commentTask = new HttpTask(hostActivity)
				.setRequestType(HttpTask.RequestType.NO_ENCRYPT)
				.setPath("Dream/getcommentlist").setParams(params);
		commentTask.setListener(callback);
		commentTask.execute();
	}
	
	void onCommentListResult(Result result) {
		// The refresh indicator stops whatever the result.
		refreshView.onRefreshComplete();
		if (result.getnFlag() == 1) {
			// Page 1 replaces the list and later pages append. page then moves on: with nMaxPage
			// 3, loading page 3 sets page to 4, which is over 3, so load more turns off.
			if (page == 1) {
				commentList.clear();
			}
			commentList.addAll(result.getCommentList());
			commentAdapter.notifyDataSetChanged();
			page++;
			if (page > result.getnMaxPage()) {
				refreshView.setEnablePullLoadMoreDataStatus(false);
			}
		} else if (result.getnFlag() == 0) {
			ToastUtils.showShortToast(result.getStrError());
		}
	}
	
	private void sendComment() {
		// Text is trimmed, so input made only of spaces counts as empty and only toasts and shakes
		// the box.
		String comment = commentInput.getText().toString().trim();
		if (TextUtils.isEmpty(comment)) {
			ToastUtils.showShortToast(R.string.publish_comment_hint);
			ShakeUtil.shake(commentInput);
		} else {
			// The callback keeps the sent text, so onSendResult can add it locally without
			// reloading.
			ResultCallback callback = CommentListTaggedResultListener.create(this,
					comment);
			TreeMap<String, String> params = new TreeMap<>();
			if (dream != null) {
				params.put("nDreamID", String.valueOf(dream.getnDreamID()));
			}
			// nFid is sent only when a reply target is set, which makes the comment a reply.
			if (replyTo != null) {
				params.put("nFid", String.valueOf(replyTo.getnCommentID()));
			}
			// The content goes through TextCodec only when StringUtil.needsEncoding says so;
			// otherwise it is sent as typed.
			params.put(
					"strContent",
					StringUtil.needsEncoding(comment) ? TextCodec
							.encode(comment) : comment);
			if (sendTask != null) {
				sendTask.cancel();
			}
			sendTask = new HttpTask(hostActivity)
					.setRequestType(HttpTask.RequestType.ENCRYPT)
					.setPath("Dream/postcomment").setParams(params);
			sendTask.setListener(callback);
			sendTask.execute();
			// Cancelling this dialog cancels the send request through onProgressCancel.
			progressDialog.show();
		}
	}
	
	void onSendResult(String comment, Result result) {
		// The local comment is added only on flag 1; the dialog is dismissed for every flag.
		if (result.getnFlag() == 1) {
			addLocalComment(comment);
			ToastUtils.showShortToast(R.string.success_comment_send);
		} else if (result.getnFlag() == 0) {
			ToastUtils.showShortToast(result.getStrError());
		}
		progressDialog.dismiss();
	}
	
	// 评论发送成功后，添加到本地评论列表
	private void addLocalComment(String comment) {
		commentInput.setText("");
		Comment item = new Comment();
		item.setStrContent(comment);
		item.setnUserID(userId);
		item.setStrAvatar(PrefsUtil.getStringByRes(R.string.OnLine_PHOTO));
		item.setStrRealName(PrefsUtil.getStringByRes(R.string.OnLine_REAL_NAME));
		// Seconds come from cutting the last three digits off the millisecond string:
		// 1234567890123 becomes 1234567890.
		String curTime = String.valueOf(System.currentTimeMillis());
		item.setnCreateTime(Integer.parseInt(curTime.substring(0,
				curTime.length() - 3)));
		// The reply fields must be copied before clearReply below sets replyTo to null.
		if (replyTo != null) {
			item.setnFid(replyTo.getnCommentID());
			item.setnAtUserID(replyTo.getnUserID());
			item.setStrAtRealName(replyTo.getStrRealName());
		}
		// The new comment goes in at index 0, the top of the list.
		commentList.add(0, item);
		commentAdapter.notifyDataSetChanged(); // 添加到最前
		new Handler().postDelayed(CommentListRefreshRunnable.create(this), 500);
		clearReply();
		
		// 通知SerialDataRegistry
		if (dream != null) {
			SerialDataRegistry.getInstance().notifyEvent(item, dream.getnDreamID());
		}
	}
	
	final void scrollToTop() {
		listView.setSelection(0);
	}
	
	// 清除评论回复人
	private void clearReply() {
		// Does nothing unless a reply is active. Otherwise it also clears any typed text, hides
		// the keyboard and restores the normal hint.
		if (replying) {
			commentInput.setText("");
			KeyboardUtil.hideKeyboard(hostActivity, commentInput);
			replyTo = null;
			replying = false;
			commentInput.setHint(R.string.publish_comment_hint);
		}
	}
	
	// 回复评论
	private void setReplyTo(Comment level) {
		// A second tap while replying and a tap on the user's own comment are ignored. Because
		// onListTouch clears the reply on each list touch, tapping another comment usually
		// switches the target.
		if (replying || userId == level.getnUserID()) {
			return;
		}
		replyTo = level;
		KeyboardUtil.showKeyboard(hostActivity, commentInput);
		commentInput.setHint(hostActivity.getResources().getString(
				R.string.reply, replyTo.getStrRealName()));
		replying = true;
	}
	
	private void registerListener() {
		eventListener = CommentListPageCallback.create(this);
		QueueRegistry.getInstance().register(eventListener);
	}
	
	final void notifyUserChanged(int userId) {
		if (commentList == null || commentAdapter == null) {
			return;
		}
		// A single redraw refreshes all rows, so the loop stops at the first comment written by or
		// addressed to that user.
		for (Comment item : commentList) {
			if (item.getnUserID() == userId || item.getnAtUserID() == userId) {
				commentAdapter.notifyDataSetChanged();
				break;
			}
		}
	}
	
	@Override
	public void releaseResources() {
		// The callback is unregistered first, and then both requests are cancelled before their
		// fields are cleared.
		QueueRegistry.getInstance().unregister(eventListener);
		eventListener = null;
		refreshView = null;
		listView = null;
		commentInput = null;
		sendButton = null;
		progressDialog = null;
		dream = null;
		commentList = null;
		commentAdapter = null;
		replyTo = null;
		if (commentTask != null) {
			commentTask.cancel();
		}
		if (sendTask != null) {
			sendTask.cancel();
		}
		commentTask = null;
		sendTask = null;
	}
	
	private PullToRefreshView refreshView;
	private ListView listView;
	EditText commentInput;
	Button sendButton;
	private LoadingDialog progressDialog;
	
	private Dream dream;
	private List<Comment> commentList;
	private CommonAdapter<Comment> commentAdapter;
	private Comment replyTo;
	private int userId;
	private boolean replying = false;
	/**
	 * The next page to request; it starts at 1 and is reset to 1 by each header refresh.
	 */
	private int page = 1;
	private HttpTask commentTask;
	private HttpTask sendTask;
	private IntListener eventListener;
	
}
