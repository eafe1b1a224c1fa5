/*
 * Shows one diary entry with its likes, images and a paged comment list, and lets the user post a
 * comment or reply to one. onCreateView inflates the layout and calls onLoad, which finds the
 * views and finishes with onRelease to attach listeners. onActivityCreated then calls onRefresh,
 * which checks the arguments, registers event listeners, builds the adapter and starts the diary
 * request and a header refresh. Each request is given a callback object built around this
 * fragment. Reply mode lives in replying and replyComment, and releaseResources undoes the
 * registrations and cancels the requests.
 */
package com.norderel.online.ui.discover;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.norderel.online.R;
import com.norderel.online.app.OnLineApp;
import com.norderel.online.base.BundleArgs;
import com.norderel.online.base.LifecycleCallbacks;
import com.norderel.online.base.SubBasicFragment;
import com.norderel.online.base.adapter.CommonAdapter;
import com.norderel.online.model.Comment;
import com.norderel.online.model.Daily;
import com.norderel.online.model.Data;
import com.norderel.online.model.Dream;
import com.norderel.online.model.Friend;
import com.norderel.online.net.async.HttpTask;
import com.norderel.online.util.ClipboardPopup;
import com.norderel.online.util.DailyViewHelper;
import com.norderel.online.util.DateFormatter;
import com.norderel.online.util.DimensionCache;
import com.norderel.online.util.ImageViewUtils;
import com.norderel.online.util.KeyboardUtil;
import com.norderel.online.util.PrefsUtil;
import com.norderel.online.util.ShakeUtil;
import com.norderel.online.util.StringUtil;
import com.norderel.online.util.ToastUtils;
import com.norderel.online.util.TextCodec;
import com.norderel.online.util.event.IndexRegistry;
import com.norderel.online.util.event.PairRegistry;
import com.norderel.online.util.event.QueueRegistry;
import com.norderel.online.util.event.callback.ChangeListener;
import com.norderel.online.util.event.callback.IntListener;
import com.norderel.online.view.BannerController;
import com.norderel.online.view.FlowLayout;
import com.norderel.online.view.LoadingDialog;
import com.norderel.online.view.PullToRefreshView;
import com.norderel.online.view.ShareDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class DailyDetailFragment extends SubBasicFragment implements
        View.OnClickListener, View.OnLongClickListener, AdapterView
        .OnItemClickListener, LifecycleCallbacks, PullToRefreshView
        .HeaderRefreshListener, PullToRefreshView.FooterRefreshListener
{
    /*--------------------------------常量/变量定义-----------------------------*/

    /* 日记 */
    Daily daily;
    /*
     * 日记类型
     */
    int dailyType = 654616;

    /**
     * Checked in onResume, which dismisses the loading dialog once and clears the flag.
     */
    boolean dismissPending = false;
    /* 评论列表 */
    List<Comment> comments;

    /**
     * Users who liked the diary, refilled from each diary response and drawn by refreshLikeUsers.
     */
    List<Friend> praiseFriends;

    CommonAdapter<Comment> commentAdapter;

    /**
     * Each task field holds the latest request of its kind so a new request, onCancelDialog or
     * releaseResources can cancel it.
     */
    private HttpTask fetchDiaryTask;

    private HttpTask postCommentTask;

    private HttpTask fetchCommentsTask;

    LoadingDialog progressDialog;

    /* 自定义上拉下拉 */
    PullToRefreshView refreshView;

    /* 评论ListView */
    ListView listView;

    /* 评论内容 */
    EditText commentInput;

    /* 回复的评论 */
    private Comment replyComment;

    /* 点赞用户头像 */
    private FlowLayout likeUsersFlow;

    /**
     * Like count from the last diary response, shown in the header label.
     */
    int praiseCount;

    /**
     * Comment count from the last diary response, shown in the header label.
     */
    int commentCount;

    /* 点赞数 */
    TextView likeCountView;


    /* 评论 */
    TextView commentCountView;

    /* 点赞按钮 */
    ImageView likeIcon;

    /* 分享对话框 */
    ShareDialog shareDialog;

    /* 发送评论按钮 */
    Button sendButton;

    /**
     * Decoded gain text shown in the header; a long press on it copies this value.
     */
    String gainText;

    /* 顶部标题栏 */
    private TextView titleView;

    /**
     * Divider in the list header; it starts hidden and addLocalComment shows it once the list
     * holds a comment.
     */
    View headerLine;

    /* 评论列表头部 */
    private View headerView;

    /**
     * Container for the like avatars; hidden whenever the like list is null or empty.
     */
    private View likeUsersLayout;

    /*
     * 日记关联的梦想
     */
    Dream dream;

    /**
     * Created on the first bindDiary and reused afterwards; released in releaseResources.
     */
    private BannerController imageGrid;

    private TextView gainView;

    /**
     * The bundle must carry a Daily under daily and an int under daily_type, or onRefresh leaves
     * the screen.
     */
    static public DailyDetailFragment newInstance(Bundle bundle)
    {
        DailyDetailFragment dailyDetailFragment = new DailyDetailFragment();
        dailyDetailFragment.setArguments(bundle);
        return dailyDetailFragment;
    }


    /**
     * The three listeners are kept so releaseResources can remove the exact instances that
     * registerListeners added.
     */
    private ChangeListener postListener;

    private IntListener commentNotifyListener;

    private IntListener diaryListener;

    /* 当前用户ID */
    private int currentUserId;
    /**
     * 1-based comment page sent as nPage; reset to 1 on a header refresh.
     */
    int page = 1;

    /**
     * True while the input is set to reply to replyComment; cleared by cancelReply.
     */
    private boolean replying = false;
    int praiseState;
    /*--------------------------------生命周期函数-----------------------------*/

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // rootView is assigned before onLoad because onLoad looks up every view through it.
        rootView = inflater.inflate(R.layout.commnet_fragment,
                container, false);
        onLoad();
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        // Runs the data setup before super; the views it uses already exist because onCreateView
        // ran onLoad.
        onRefresh();
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        if (dismissPending)
        {
            progressDialog.dismiss();
            dismissPending = false;
        }
    }

    /*--------------------------------初始化函数-----------------------------*/

    @Override
    public void onLoad()
    {
        // Both dialogs are built first because onRelease attaches a cancel listener to the loading
        // dialog.
        initShareDialog();
        progressDialog = new LoadingDialog(hostActivity);
        titleView = (TextView) rootView.findViewById(R.id.tv_top_bar_title);
        titleView.setText(R.string.daily);
        titleView.setTextSize(17);
        rootView.findViewById(R.id.iv_top_bar_back).setVisibility(View.VISIBLE);

        sendButton = (Button) rootView.findViewById(R.id.bt_send_comment);
        commentInput = (EditText) rootView.findViewById(R.id.et_comment);

        refreshView = (PullToRefreshView) rootView.findViewById(R.id.p2rv);

        listView = (ListView) rootView.findViewById(R.id.lv);
        listView.setDivider(null);
        listView.setDividerHeight(0);
        // Inflated without a parent; onRefresh adds it to the list, and its child views are looked
        // up here.
        headerView = LayoutInflater.from(hostActivity).inflate(R.layout.header_daily, null);
        headerLine = headerView.findViewById(R.id.v_header_line);
        headerLine.setVisibility(View.GONE);
        likeUsersLayout = headerView.findViewById(R.id.ll_like_user);

        likeUsersFlow = (FlowLayout) headerView.findViewById(R.id.fl);

        gainView = (TextView) headerView.findViewById(R.id.tv_gain);
        // Called last, since it attaches listeners to views found above.
        onRelease();
    }

    @Override
    public void onRefresh()
    {
        // Missing or wrong arguments close the screen before any listener is registered or any
        // request sent.
        if (!readArguments())
        {
            onBackPressed();
            return;
        }
        dream = BundleArgs.getDreamArg(arguments);
        registerListeners();
        currentUserId = PrefsUtil.getIntByRes(R.string.OnLine_USERID);
        comments = new ArrayList<>();
        praiseFriends = new ArrayList<>();
        commentAdapter = DailyViewHelper.newCommentAdapter(this, comments);
        // Added before setAdapter, which older ListView versions require; the header then takes
        // position 0, which onItemClick skips.
        listView.addHeaderView(headerView);
        listView.setAdapter(commentAdapter);
        fetchDiary();
        // Starts a header refresh on the pull-to-refresh view; onHeaderRefresh is the method that
        // loads page 1 of comments.
        refreshView.startHeaderRefresh();
    }

    /*--------------------------------初始化函数-----------------------------*/

    /**
     * 获取前一个页面传输过来的参数
     *
     * @return true，参数完整，false，缺少参数
     */
    private boolean readArguments()
    {
        // Each check returns false at once: the key must exist, its value must be a non-null
        // Daily, and daily_type must exist. daily is already assigned when only daily_type is
        // missing.
        if (!arguments.containsKey("daily"))
        {
            return false;
        }

        Serializable arg = arguments.getSerializable("daily");
        if (arg == null)
        {
            return false;
        }
        if (arg instanceof Daily)
        {
            daily = (Daily) arg;
        }
        else
        {
            return false;
        }

        if (!arguments.containsKey("daily_type"))
        {
            return false;
        }

        // Replaces the field's initial value.
        dailyType = arguments.getInt("daily_type");
        return true;
    }

    @Override
    public void onRelease()
    {
        rootView.findViewById(R.id.iv_top_bar_back).setOnClickListener(this);
        headerView.findViewById(R.id.rl_share).setOnClickListener(this);
        sendButton.setOnClickListener(this);
        refreshView.setOnHeaderRefreshListener(this);
        refreshView.setOnFooterRefreshListener(this);
        listView.setOnItemClickListener(this);
        gainView.setOnLongClickListener(this);
        // Any touch on the list leaves reply mode first, and returning false lets the list still
        // scroll and deliver clicks. Because the click follows the touch, tapping another comment
        // while replying switches the reply target.
        listView.setOnTouchListener(
                (v, event) -> onListTouch(v, event));
        // Cancelling the loading dialog stops the two requests that show it.
        progressDialog.setOnCancelListener(
                dialog -> onCancelDialog(dialog)
        );
        commentInput.addTextChangedListener(new DailyDetailCommentWatcher(this));
    }

    boolean onListTouch(View v, MotionEvent event)
    {
        cancelReply();
        return false;
    }

    void onCancelDialog(DialogInterface dialog)
    {
        // The comments request is not cancelled here because fetchComments never shows this
        // dialog.
        if (fetchDiaryTask != null)
        {
            fetchDiaryTask.cancel();
        }
        if (postCommentTask != null)
        {
            postCommentTask.cancel();
        }
    }

    /*--------------------------------监听函数-----------------------------*/

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.iv_top_bar_back:
                onBackPressed();
                break;
            case R.id.rl_share:
                shareDialog.show();
                break;
            case R.id.bt_send_comment:
                sendComment();
            default:
                break;
        }
    }

    @Override
    public boolean onLongClick(View v)
    {
        switch (v.getId())
        {
            case R.id.tv_gain:
                // A long press on the gain text offers to copy the decoded value.
                new ClipboardPopup(hostActivity, gainView).showCopyNotice(gainText);
            default:
                break;
        }
        // Returning true marks the long press as handled, so no click follows it.
        return true;
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view)
    {
        // A pull on the header reloads comments from page 1.
        fetchComments(false);
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view)
    {
        // A pull on the footer requests the page currently stored in page.
        fetchComments(true);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Position 0 is the header view, so comment rows are shifted by one: position 3 maps to
        // comments.get(2).
        if (position == 0)
            return;
        switch (parent.getId())
        {
            case R.id.lv:
                startReply(comments.get(position - 1));
                break;
        }
    }

    /*--------------------------------请求-----------------------------*/

    /**
     * 刷新点赞用户列表
     */
    final void refreshLikeUsers()
    {
        // Old avatars are removed first, so repeated calls don't duplicate them.
        likeUsersFlow.removeAllViews();
        if (praiseFriends == null || praiseFriends.size() <= 0)
        {
            likeUsersLayout.setVisibility(View.GONE);
            return;
        }
        likeUsersLayout.setVisibility(View.VISIBLE);
        for (Friend friend : praiseFriends)
        {
            View item = LayoutInflater.from(hostActivity).inflate(R.layout.item_avatar, null);
            // Each avatar view takes the liked user's ID as its view ID.
            item.setId(friend.getnUserID());
            SimpleDraweeView draweeView = (SimpleDraweeView) item.findViewById(R.id.sdv_avatar);
            ImageViewUtils.loadImageWithPlaceholder(hostActivity, draweeView,
                    OnLineApp.getThumbnailUrl(friend.getStrAvatar()),
                    DimensionCache.getDp27_5(), DimensionCache.getDp27_5());
            item.setOnClickListener(new DailyDetailFriendClickListener(this, friend));
            likeUsersFlow.addView(item);
        }
    }

    /**
     * 从服务器请求日记详情内容
     */
    private void fetchDiary()
    {
        DailyDetailDataCallback callback = new DailyDetailDataCallback(this);

        TreeMap<String, String> params = new TreeMap<>();
        params.put("nDiaryID", String.valueOf(daily.getnDiaryid()));

        // Cancels any earlier diary request before starting a new one.
        if (fetchDiaryTask != null)
            fetchDiaryTask.cancel();
        // Responses are cached under the path plus the diary ID; ID 42 gives the key
        // Diary/getdiary42.
        fetchDiaryTask = new HttpTask(hostActivity)
                .setRequestType(HttpTask.RequestType.NO_ENCRYPT)
                .setPath("Diary/getdiary")
                .setParams(params)
                .setCacheEnabled(true)
                .setCacheKey("Diary/getdiary" + String.valueOf(daily.getnDiaryid()));
        fetchDiaryTask.setListener(callback);
        // The dialog stays up while this request runs; cancelling it cancels the request through
        // onCancelDialog.
        progressDialog.show();
        fetchDiaryTask.execute();
    }

    /**
     * 显示日记详情，并设置监听
     */
    void bindDiary(Data data)
    {
        // A null response leaves the current header unchanged.
        if (data == null) return;

        // Looked up on each bind because onLoad doesn't set these fields.
        likeCountView = (TextView) headerView.findViewById(R.id.tv_like);
        commentCountView = (TextView) headerView.findViewById(R.id.tv_comment);
        likeIcon = (ImageView) headerView.findViewById(R.id.iv_like);

        praiseState = data.getnIsPraise();
        gainText = data.getStrGain();
        // The server text goes through TextCodec.decode before it is shown or copied.
        gainText = (TextCodec.decode(gainText));
        gainView.setText(gainText);

        // A dream from the arguments is reused, otherwise a new one is made; either way its ID and
        // name come from this response.
        if (dream == null)
            dream = new Dream();
        dream.setnDreamID(data.getnDreamID());
        dream.setStrDreamName(data.getStrDreamName());

        RelativeLayout headerRoot = (RelativeLayout) headerView.findViewById(R.id.rl_head);
        // Removes the previous bind's layout so a rebind replaces it instead of stacking a second
        // copy.
        headerRoot.removeAllViews();
        View header = LayoutInflater.from(hostActivity).inflate(R.layout.layout_daily_one, null);
        SimpleDraweeView surfaceView = (SimpleDraweeView) rootView.findViewById(R.id
                .sdv_top_bar_surface);
        surfaceView.setVisibility(View.VISIBLE);
        int width = ImageViewUtils.dpToPx(40.0F, hostActivity.getResources());
        ImageViewUtils.loadImage(surfaceView,
                OnLineApp.getThumbnailUrl(data.getStrAvatar()),
                width, width);
        // Dream ID 0 means no linked dream: the dream row is hidden and the time shows in the top
        // bar. Any other ID shows the dream row and hides the top bar time.
        header.findViewById(R.id.ll_dream).setVisibility(dream.getnDreamID() == 0 ? View.GONE :
                View.VISIBLE);
        ((TextView) header.findViewById(R.id.tv_dream_name)).setText(dream.getStrDreamName());
        TextView timeView = (TextView) rootView.findViewById(R.id.tv_time);
        timeView.setVisibility(dream.getnDreamID() == 0 ? View.VISIBLE : View.GONE);
        String time = DateFormatter.formatRelativeToNow(data.getnCreateTime());

        ((TextView) header.findViewById(R.id.tv_time)).setText(time);
        timeView.setText(time);
        headerRoot.addView(header, new RelativeLayout.LayoutParams(RelativeLayout
                .LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        // Copies the author onto the Daily so updateTitle can build the title from it.
        if (daily != null)
        {
            daily.setStrRealName(data.getStrRealName());
            daily.setnUserID(data.getnUserID());
        }
        updateTitle();  // 更新顶部标题栏

        praiseCount = data.getnPraiseCount();
        commentCount = data.getnCommentCount();
        // The local commentCount string shadows the int field, which is therefore read as
        // this.commentCount.
        final String likeCount = hostActivity.getResources().getString(R.string.daily_like,
                String.valueOf(praiseCount));
        final String commentCount = hostActivity.getResources().getString(R.string
                        .daily_comment,
                String.valueOf(this.commentCount));
        // An nIsPraise of 1 shows the liked icon; any other value shows the plain one.
        likeIcon.setImageResource(data.getnIsPraise() == 1 ? R.drawable.praise_2 : R.drawable
                .praise);
        likeCountView.setText(likeCount);
        commentCountView.setText(commentCount);
        // Click listeners are set again on each bind; the author listener captures this response's
        // data.
        headerView.findViewById(R.id.rl_like).setOnClickListener(
                new DailyDetailLikeButtonListener(this));
        surfaceView.setOnClickListener(
                new DailyDetailAuthorClickListener(this, data));
        header.findViewById(R.id.rl_dream).setOnClickListener(
                new DailyDetailBackClickListener(this)
        );

        // Replaces the like list rather than appending to it, then redraws the avatars.
        praiseFriends.clear();
        if (data.getPraiseList() != null)
        {
            praiseFriends.addAll(data.getPraiseList());
        }
        refreshLikeUsers();

        if (imageGrid == null)
        {
            imageGrid = new BannerController(hostActivity, headerView, 5, 3);
        }
        imageGrid.setImages(data.getImageList());
    }

    final void updateTitle()
    {
        // Returns without change when the title view or the diary is null, as after
        // releaseResources.
        if (titleView == null || daily == null) return;
        // Joins what PrefsUtil.getRemarkOrDefault returns for the author's ID and real name with a
        // hyphen and the daily label.
        titleView.setText(PrefsUtil.getRemarkOrDefault(daily.getnUserID(), daily.getStrRealName
                ()) + "-" + hostActivity.getString(R.string.daily));
    }


    /**
     * 刷新评论
     *
     * @param withPage false 时从第一页开始刷新
     */
    private void fetchComments(final boolean withPage)
    {
        DailyDetailCommentsCallback callback = new DailyDetailCommentsCallback(this);

        // Only a refresh from the top resets the page and re-enables loading more; a footer load
        // sends page as it stands, since this method never advances it.
        if (!withPage)
        {
            page = 1;
            refreshView.setEnablePullLoadMoreDataStatus(true);
        }
        TreeMap<String, String> params = new TreeMap<>();
        params.put("nPage", String.valueOf(page));
        params.put("nPageSize", String.valueOf(OnLineApp.getPageSize()));
        params.put("nDiaryID", String.valueOf(daily.getnDiaryid()));

        // Cancels any earlier comments request before starting the new one.
        if (fetchCommentsTask != null)
            fetchCommentsTask.cancel();
        fetchCommentsTask = new HttpTask(hostActivity)
                .setRequestType(HttpTask.RequestType.NO_ENCRYPT)
                .setPath("Diary/getcommentlist")
                .setParams(params);
        fetchCommentsTask.setListener(callback);
        fetchCommentsTask.execute();
    }

    private void sendComment()
    {
        // The text is trimmed, so input of only spaces counts as empty and sends nothing.
        String text = commentInput.getText().toString().trim();
        if (TextUtils.isEmpty(text))
        {
            ToastUtils.showShortToast(R.string.publish_comment_hint);
            ShakeUtil.shake(commentInput);
            return;
        }
        DailyDetailCommentSendCallback callback = new DailyDetailCommentSendCallback(this, text);
        TreeMap<String, String> params = new TreeMap<>();
        params.put("nDiaryID", String.valueOf(daily.getnDiaryid()));

        // nFid names the comment being replied to; it is left out for a top-level comment.
        if (replyComment != null)
        {
            params.put("nFid", String.valueOf(replyComment.getnCommentID()));
        }
        // TextCodec.encode is applied only when StringUtil.needsEncoding says so; otherwise the
        // text goes as typed.
        params.put("strContent", StringUtil.needsEncoding(text) ? TextCodec
                .encode(text) : text);
        if (postCommentTask != null)
            postCommentTask.cancel();
        // Posting uses the ENCRYPT request type, while the two read requests use NO_ENCRYPT.
        postCommentTask = new HttpTask(hostActivity)
                .setRequestType(HttpTask.RequestType.ENCRYPT)
                .setPath("Diary/postcomment")
                .setParams(params);
        postCommentTask.setListener(callback);
        postCommentTask.execute();
        // Shown after execute; cancelling the dialog cancels this request as well.
        progressDialog.show();
    }

    void addLocalComment(String text)
    {
        commentInput.setText("");
        Comment comment = new Comment();
        comment.setStrContent(text);
        comment.setnUserID(currentUserId);
        comment.setStrAvatar(PrefsUtil.getStringByRes(R.string.OnLine_PHOTO));
        comment.setStrRealName(
                PrefsUtil.getStringByRes(R.string.OnLine_REAL_NAME));
        // Creation time in seconds, made by dropping the last three digits of the millisecond
        // string: 12345678901 ms gives 12345678.
        String time = String.valueOf(System.currentTimeMillis());
        comment.setnCreateTime(Integer.parseInt(time.substring(0, time.length() - 3)));
        // Reply fields are copied here, before cancelReply below clears replyComment.
        if (replyComment != null)
        {
            comment.setnFid(replyComment.getnCommentID());
            comment.setnAtUserID(replyComment.getnUserID());
            comment.setStrAtRealName(replyComment.getStrRealName());
        }
        // Inserted at index 0, so the new comment shows first.
        comments.add(0, comment);
        headerLine.setVisibility(comments.size() > 0 ? View.VISIBLE : View.GONE);
        commentAdapter.notifyDataSetChanged();
        // The scroll to the top runs 500 ms later, after the list has taken the new item.
        new Handler().postDelayed(new DailyDetailScrollTopRunnable(this), 500);
        cancelReply();
        // Announces a new comment for this diary ID on the IndexRegistry.
        IndexRegistry.getInstance().notifyEvent(daily.getnDiaryid());
    }

    /**
     * 取消回复评论的操作
     */
    private void cancelReply()
    {
        // Does nothing outside reply mode, so a list touch won't clear text typed for a top-level
        // comment.
        if (replying)
        {
            commentInput.setText("");
            KeyboardUtil.hideKeyboard(hostActivity, commentInput);
            replying = false;
            replyComment = null;
            commentInput.setHint(R.string.publish_comment_hint);
        }
    }

    /**
     * 开始回复评论的操作
     */
    private void startReply(Comment comment)
    {
        // Ignored while a reply is already in progress or when the comment is the user's own.
        if (replying || currentUserId == comment.getnUserID()) return;
        replyComment = comment;
        KeyboardUtil.showKeyboard(hostActivity, commentInput);
        commentInput.setHint(hostActivity.getResources().getString(R.string.reply,
                replyComment
                        .getStrRealName()));
        replying = true;
    }

    private void initShareDialog()
    {
        DailyDetailShareClickListener clickListener = new DailyDetailShareClickListener(
                this);
        shareDialog = new ShareDialog(hostActivity);
        shareDialog.setClickListener(clickListener);
    }

    private void registerListeners()
    {
        // Each listener added here is removed in releaseResources, which needs these same
        // instances.
        postListener = new DailyDetailLikeListener(this);
        commentNotifyListener = new DailyDetailCommentCountListener(this);
        diaryListener = new DailyDetailUserChangeListener(this);
        QueueRegistry.getInstance().addListener(diaryListener);
        PairRegistry.getInstance().addListener(postListener);
        IndexRegistry.getInstance().addListener(commentNotifyListener);
    }

    @Override
    public void releaseResources()
    {
        // Releases the image grid, unregisters the three listeners and cancels all requests, then
        // drops view and data references; updateTitle checks for the null diary this leaves.
        if (imageGrid != null)
        {
            imageGrid.release();
        }
        imageGrid = null;
        QueueRegistry.getInstance().removeListener(diaryListener);
        PairRegistry.getInstance().removeListener(postListener);
        IndexRegistry.getInstance().removeListener(commentNotifyListener);
        postListener = null;
        commentNotifyListener = null;
        diaryListener = null;
        if (fetchDiaryTask != null)
        {
            fetchDiaryTask.cancel();
        }
        if (postCommentTask != null)
        {
            postCommentTask.cancel();
        }
        if (fetchCommentsTask != null)
        {
            fetchCommentsTask.cancel();
        }
        fetchDiaryTask = null;
        postCommentTask = null;
        fetchCommentsTask = null;
        progressDialog = null;
        refreshView = null;
        listView = null;
        headerView = null;
        commentInput = null;
        likeUsersLayout = null;
        likeUsersFlow = null;
        praiseFriends = null;
        likeCountView = null;
        commentCountView = null;
        shareDialog = null;
        comments = null;
        commentAdapter = null;
        replyComment = null;
        daily = null;
        dream = null;
        gainText = null;
    }

    @Override
    public void onBackPressed()
    {
        // In reply mode, back only leaves the reply; a second press leaves the screen.
        if (replying)
        {
            cancelReply();
        }
        else
        {
            super.onBackPressed();
        }
    }
}
