/*
 * Shows one goods item passed in the fragment arguments: it fills the header, title, content and
 * price from that object at once, then loads images, comments, follow state and status from
 * Goods/getgoods and redraws. Taps lead to chat, share, phone call, follow toggling or other
 * pages, several of them behind a login check. The detail and follow requests share one
 * progressDialog, which their callbacks dismiss, and cancelling it cancels both tasks. A
 * goods-change signal with the same goods id reloads the detail, and releaseResources unregisters
 * that signal and cancels running tasks.
 */
package com.norderel.online.ui.goods;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.norderel.online.R;
import com.norderel.online.app.OnLineApp;
import com.norderel.online.base.BundleArgs;
import com.norderel.online.base.MvcFragment;
import com.norderel.online.base.adapter.CommonAdapter;
import com.norderel.online.model.Comment;
import com.norderel.online.model.Data;
import com.norderel.online.model.Friend;
import com.norderel.online.model.Goods;
import com.norderel.online.model.Result;
import com.norderel.online.model.UIConversion;
import com.norderel.online.model.User;
import com.norderel.online.net.async.HttpTask;
import com.norderel.online.net.async.ResultCallback;
import com.norderel.online.rongim.RongImManager;
import com.norderel.online.util.CommonStrings;
import com.norderel.online.util.DailyViewHelper;
import com.norderel.online.util.DimensionCache;
import com.norderel.online.util.ImageViewUtils;
import com.norderel.online.util.ToastUtils;
import com.norderel.online.util.event.RangeRegistry;
import com.norderel.online.util.event.SignalRegistry;
import com.norderel.online.util.event.callback.IntListener;
import com.norderel.online.util.TextCodec;
import com.norderel.online.util.thirdparty.ShareHelper;
import com.norderel.online.view.BannerController;
import com.norderel.online.view.ConfirmDialog;
import com.norderel.online.view.LoadingDialog;
import com.norderel.online.view.ShareDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class TinyCreateDetailFragment extends MvcFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Shown by both the detail and the follow request; its cancel listener cancels both tasks, and
     * onResume dismisses it after a share.
     */
    private LoadingDialog progressDialog;
    private BannerController goodsImages;
    private ImageView followIcon;
    private TextView followText;
    private ListView commentListView;
    private TextView commentCountView;
    private Goods goods;
    private List<Comment> comments;
    private CommonAdapter<Comment> commentAdapter;
    /**
     * 1 means the user follows this goods; every check below treats any other value as not
     * following.
     */
    private int followStatus;
    private int commentCount;
    private int followCount;
    /**
     * Kept so a newer detail request, a cancelled dialog or releaseResources can cancel the
     * request still in flight.
     */
    private HttpTask detailTask;
    private HttpTask followTask;
    private ConfirmDialog callDialog;
    private ShareDialog shareDialog;
    private IntListener goodsChangeListener;
    /**
     * Set when a share item is tapped, so the next onResume dismisses the dialog that was handed
     * to the share.
     */
    private boolean needRefresh = false;

    public static TinyCreateDetailFragment newInstance(Bundle args) {
        TinyCreateDetailFragment f = new TinyCreateDetailFragment();
        f.setArguments(args);
        return f;
    }

    @Override
    public int getLayoutId() {
        return R.layout.tiny_create_detail_fragment;
    }

    @Override
    public void initView() {
        progressDialog = new LoadingDialog(context);
        findView(R.id.iv_top_bar_back).setVisibility(View.VISIBLE);
        findView(R.id.ll_line).setVisibility(View.GONE);
        commentListView = (ListView) findView(R.id.lv_comment);
        commentListView.setFocusable(false);

        commentCountView = findTextView(R.id.tv_comment_count);
        commentCountView.setVisibility(View.VISIBLE);
        followText = findTextView(R.id.tv_attention);
        followIcon = (ImageView) findView(R.id.iv_attention);
    }

    @Override
    public void initData() {
        // Without goods there is nothing to show or request, so the page closes before any
        // listener, dialog or list is set up.
        goods = BundleArgs.getGoodsArg(arguments);
        if (goods == null) {
            onBackPressed();
            return;
        }
        registerGoodsChangeListener();
        initShareDialog();
        initCallDialog();

        comments = new ArrayList<Comment>();
        // The passed-in goods fills the page at once; requestGoodsDetail then redraws it with the
        // server's data.
        bindGoodsInfo();
        requestGoodsDetail();
    }

    @Override
    public void initListener() {
        findView(R.id.iv_top_bar_back).setOnClickListener(this);
        findView(R.id.bt_chat).setOnClickListener(this);
        findView(R.id.bt_share).setOnClickListener(this);
        findView(R.id.bt_comment).setOnClickListener(this);
        findView(R.id.bt_buy).setOnClickListener(this);
        findView(R.id.iv_tel).setOnClickListener(this);
        findView(R.id.ll_attention).setOnClickListener(this);
        findView(R.id.rl_comment_more).setOnClickListener(this);
        findView(R.id.rl_comment_more_again).setOnClickListener(this);
        findView(R.id.sdv_top_bar_surface).setOnClickListener(this);
        commentListView.setOnItemClickListener(this);
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                onDialogCancel(dialog);
            }
        });
    }

    /**
     * Cancels both tasks whichever one showed the dialog; a null field means no task of that kind
     * exists.
     */
    private void onDialogCancel(DialogInterface dialog) {
        if (detailTask != null) {
            detailTask.cancel();
        }
        if (followTask != null) {
            followTask.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a resume after a share touches the dialog; other resumes leave it as it is.
        if (needRefresh) {
            progressDialog.dismiss();
            needRefresh = false;
        }
    }

    @Override
    public void onClick(View v) {
        // One Bundle per click, filled only by the branches that open a page.
        Bundle args = new Bundle();
        switch (v.getId()) {
            case R.id.iv_top_bar_back:
                onBackPressed();
                break;
            case R.id.rl_comment_more:
            case R.id.rl_comment_more_again:
                // The comment list, follow, chat and buy need a login; the comment button, phone
                // and avatar branches do not check it.
                if (OnLineApp.ensureLoggedIn(getActivity())) {
                    args.putSerializable("goods", goods);
                    openPage(71, args);
                }
                break;
            case R.id.ll_attention:
                if (OnLineApp.ensureLoggedIn(getActivity())) {
                    toggleFollow();
                }
                break;
            case R.id.bt_share:
                shareDialog.show();
                break;
            case R.id.bt_comment:
                args.putSerializable("goods", goods);
                openPage(72, args);
                break;
            case R.id.bt_chat:
                if (OnLineApp.ensureLoggedIn(getActivity())) {
                    // No chat is started with oneself; the conversation carries only the seller's
                    // name and id taken from the goods.
                    if (goods.getnUserID() != OnLineApp.getLoginUserId()) {
                        UIConversion conversation = new UIConversion();
                        User user = new User();
                        user.setStrRealName(goods.getStrRealName());
                        user.setnUserID(goods.getnUserID());
                        conversation.setUser(user);
                        RongImManager rongImManager = new RongImManager(context);
                        rongImManager.startChat(conversation);
                    }
                }
                break;
            case R.id.bt_buy:
                if (OnLineApp.ensureLoggedIn(getActivity())) {
                    args.putSerializable("goods", goods);
                    openPage(62, args);
                }
                break;
            case R.id.iv_tel:
                // The confirm dialog appears only when a number exists; confirming it runs
                // callSeller.
                if (!TextUtils.isEmpty(goods.getStrMobile())) {
                    callDialog.showMessage(context.getString(R.string.is_pull_phone));
                }
                break;
            case R.id.sdv_top_bar_surface:
                // The avatar opens a page with a Friend built from the seller's name, avatar and
                // id.
                Friend friend = new Friend();
                friend.setStrRealName(goods.getStrRealName());
                friend.setStrAvatar(goods.getStrAvatar());
                friend.setnFriendID(goods.getnUserID());
                args.putSerializable("friend_info", friend);
                openPage(6, args);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent.getId() == R.id.lv_comment) {
            // comments is the list handed to the adapter in bindComments, so the row position
            // indexes it directly; tapping one's own comment does nothing.
            Comment c = comments.get(position);
            if (c.getnUserID() != OnLineApp.getLoginUserId()) {
                Bundle args = new Bundle();
                args.putSerializable("comment", c);
                args.putSerializable("goods", goods);
                openPage(72, args);
            }
        }
    }

    private void registerGoodsChangeListener() {
        goodsChangeListener = new IntListener() {
            @Override
            public void onEvent(int id) {
                onGoodsChanged(id);
            }
        };
        // Kept in a field so releaseResources can unregister the same listener.
        SignalRegistry.getInstance().register(goodsChangeListener);
    }

    void onGoodsChanged(int id) {
        // Signals for any other goods id are ignored.
        if (goods.getnGoodsID() == id) {
            requestGoodsDetail();
        }
    }

    private void initCallDialog() {
        ConfirmDialog.ConfirmListener confirmListener = new ConfirmDialog.ConfirmListener() {

            @Override
            public void onConfirm() {
                callSeller();
            }
        };
        callDialog = new ConfirmDialog(context, confirmListener);
    }

    void callSeller() {
        // goods is null after releaseResources, and a number may be missing, so nothing is dialled
        // then.
        if (goods == null || TextUtils.isEmpty(goods.getStrMobile())) {
            return;
        }
        // ACTION_CALL dials straight away, which on Android needs the CALL_PHONE permission.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + goods.getStrMobile()));
        startActivity(intent);
        callDialog.dismiss();
    }

    private void initShareDialog() {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onShareItemClick(v);
            }
        };
        shareDialog = new ShareDialog(context);
        shareDialog.setClickListener(listener);
    }

    private void onShareItemClick(View v) {
        // The shared text is a fixed prefix, a newline and the goods name.
        String content = "分享一个微创业" + "\n" + goods.getStrGoodsName();
        shareDialog.dismiss();
        /* 回到界面时关闭加载框 */
        needRefresh = true;
        switch (v.getId()) {
            case R.id.tv_wxcircle:
                // The four app targets go through ShareHelper and get progressDialog; tv_more uses
                // the system share and passes no dialog.
                ShareHelper.getInstance(getActivity(), 0).setContent(content).setShareType(ShareHelper.TYPE_WECHAT_TIMELINE).share(progressDialog);
                break;
            case R.id.tv_wxfriend:
                ShareHelper.getInstance(getActivity(), 0).setContent(content).setShareType(ShareHelper.TYPE_WECHAT_FRIEND).share(progressDialog);
                break;
            case R.id.tv_qq:
                ShareHelper.getInstance(getActivity(), 0).setContent(content).setShareType(ShareHelper.TYPE_QQ).share(progressDialog);
                break;
            case R.id.tv_weibo:
                ShareHelper.getInstance(getActivity(), 0).setContent(content).setShareType(ShareHelper.TYPE_WEIBO).share(progressDialog);
                break;
            case R.id.tv_more:
                ShareHelper.shareSystem(context, content);
                break;
        }
    }


    private void bindGoodsInfo() {
        findView(R.id.sdv_top_bar_surface).setVisibility(View.VISIBLE);
        // The seller avatar is loaded as a 40dp by 40dp image.
        ImageViewUtils.loadImage((SimpleDraweeView) findView(R.id.sdv_top_bar_surface), goods.getStrAvatar(), DimensionCache.getDp40(), DimensionCache.getDp40());
        findTextView(R.id.tv_top_bar_title).setText(goods.getStrRealName());
        findTextView(R.id.tv_title).setText(goods.getStrGoodsName());
        String text = goods.getStrContent();
        // The stored content is passed through TextCodec.decode before display.
        text = TextCodec.decode(text);
        findTextView(R.id.tv_content).setText(text);
        findTextView(R.id.tv_price).setText(CommonStrings.getRmbIcon() + goods.getStrPrice());
    }

    private void bindDetail(Data data) {
        // Built on the first detail answer and reused when a goods-change signal reloads the page.
        if (goodsImages == null) {
            goodsImages = new BannerController(context, rootView, 5, 3);
        }
        goodsImages.setImages(data.getImageList());
        // bindComments writes the count text with the old commentCount, so updateCommentCountText
        // runs again below once the new count is stored.
        bindComments(data.getCommentList());
        commentCount = data.getnCommentCount();
        followCount = data.getnFollowCount();
        followStatus = data.getnIsFollow();

        // The selling text is the default; 101, 201 and 301 pick other texts, and only 101 enables
        // the buy button, so every other status leaves it disabled.
        int title = R.string.selling;
        switch (data.getnGoodsStatus()) {
            case 101:
                title = R.string.i_need_buy;
                break;
            case 201:
                title = R.string.completed;
                break;
            case 301:
                title = R.string.sold_out_ed;
                break;
        }
        findTextView(R.id.bt_buy).setText(title);
        findTextView(R.id.bt_buy).setEnabled(data.getnGoodsStatus() == 101 ? true : false);
        // The server's seller avatar and name overwrite the passed-in goods before bindGoodsInfo
        // redraws the header and title.
        goods.setStrAvatar(data.getStrAvatar());
        goods.setStrRealName(data.getStrRealName());
        bindGoodsInfo();
        updateCommentCountText();
        updateFollowView();
    }

    private void updateFollowView() {
        // followStatus 1 shows the followed icon and text; any other value shows the unfollowed
        // ones.
        followIcon.setImageResource(followStatus == 1 ? R.drawable.bottom_follow2 : R.drawable.bottom_follow);
        followText.setText(followStatus == 1 ? R.string.attention_ed : R.string.attention);
    }

    private void bindComments(List<Comment> data) {
        // A new list and adapter on each answer; null data gives an empty list and hides the
        // comment section.
        comments = new ArrayList<Comment>();
        comments.clear();
        if (data != null) {
            comments.addAll(data);
        }
        rootView.findViewById(R.id.ll_all_comment).setVisibility(comments.size() > 0 ? View.VISIBLE : View.GONE);
        commentAdapter = DailyViewHelper.newCreateCommentAdapter(this, comments);
        commentListView.setAdapter(commentAdapter);
        updateCommentCountText();
    }

    private void updateCommentCountText() {
        commentCountView.setText(context.getString(R.string.x_people_comment, commentCount));
    }

    private void requestGoodsDetail() {
        ResultCallback callback = result -> onDetailResult(result);
        // Any earlier detail request is cancelled, so only the newest answer binds.
        progressDialog.show();
        if (detailTask != null) {
            detailTask.cancel();
        }
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put("nGoodsID", String.valueOf(goods.getnGoodsID()));
        // Cached per goods: id 42 gives the key Goods/getgoods42.
        detailTask = new HttpTask(context).setRequestType(HttpTask.RequestType.NO_ENCRYPT).
                setPath("Goods/getgoods").setParams(params).setCacheEnabled(true).
                setCacheKey("Goods/getgoods" + String.valueOf(goods.getnGoodsID()));
        detailTask.setListener(callback);
        detailTask.execute();
    }

    void onDetailResult(Result r) {
        // Flag 1 binds the data and flag 0 shows the server error; any other flag only closes the
        // dialog.
        if (r.getnFlag() == 1) {
            bindDetail(r.getData());
        } else if (r.getnFlag() == 0) {
            ToastUtils.showShortToast(r.getStrError());
        }
        progressDialog.dismiss();
    }

    private void toggleFollow() {
        ResultCallback callback = result -> onFollowResult(result);
        progressDialog.show();
        if (followTask != null) {
            followTask.cancel();
        }
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put("nGoodsID", String.valueOf(goods.getnGoodsID()));
        // The endpoint follows the current state: followStatus 1 unfollows, any other value
        // follows.
        followTask = new HttpTask(context).setRequestType(HttpTask.RequestType.ENCRYPT).
                setPath(followStatus == 1 ? "Goods/unfollowgoods" : "Goods/followgoods").
                setParams(params);
        followTask.setListener(callback);
        followTask.execute();
    }

    void onFollowResult(Result r) {
        if (r.getnFlag() == 1) {
            // State flips only on success: followStatus 0 with followCount 5 becomes 1 with 6.
            followStatus = (followStatus == 1 ? 0 : 1);
            followCount = followStatus == 1 ? followCount + 1 : followCount - 1;
            ToastUtils.showShortToast(followStatus == 1 ? R.string.success_attention_tiny_create : R.string.success_no_attention_tiny_create);
            updateFollowView();
            RangeRegistry.getInstance().notifyEvent(1);
        } else if (r.getnFlag() == 0) {
            ToastUtils.showShortToast(r.getStrError());
        }
        progressDialog.dismiss();
    }


    @Override
    public void releaseResources() {
        // Unregistered first, so a late goods-change signal cannot reach the goods field nulled
        // below.
        SignalRegistry.getInstance().unregister(goodsChangeListener);
        goodsChangeListener = null;
        progressDialog = null;
        if (goodsImages != null) {
            goodsImages.release();
        }
        goodsImages = null;
        followIcon = null;
        followText = null;
        commentListView = null;
        commentCountView = null;
        goods = null;
        comments = null;
        commentAdapter = null;
        // Running requests are cancelled before their fields are dropped.
        if (detailTask != null) {
            detailTask.cancel();
        }
        detailTask = null;
        if (followTask != null) {
            followTask.cancel();
        }
        followTask = null;
    }

}
