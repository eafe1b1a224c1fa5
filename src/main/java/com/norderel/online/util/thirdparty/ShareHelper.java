/*
 * Sends text, a dream page link or a picture to WeChat, QQ, Weibo or the system share sheet. A
 * share is built with one of the two factories and filled through the chained setters. Those
 * fields are read only when share runs, so they can be set in any order before it. share picks the
 * target from shareType: WeChat gets an SDK request, while QQ and Weibo get an ACTION_SEND intent
 * bound to their package. The static methods go straight to the system chooser without a builder.
 * Picture files are first inserted into the media store to get a content uri.
 */
package com.norderel.online.util.thirdparty;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.norderel.online.R;
import com.norderel.online.util.ToastUtils;
import com.norderel.online.util.thirdparty.wechat.WeChatLogin;
import com.norderel.online.view.LoadingDialog;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;

/**
 * 分享：微信好友、朋友圈通过微信 SDK 分享，QQ、微博交给已安装的客户端，其他交给系统分享。
 * getInstance 分享文字，getInstance2 分享带梦想页面链接的内容。
 */
public class ShareHelper {

    /**
     * Values for setShareType; any other value, including the default 0, hands nothing over and
     * shows no dialog.
     */
    public static final int TYPE_WECHAT_FRIEND = 1;
    public static final int TYPE_WECHAT_TIMELINE = 2;
    public static final int TYPE_QQ = 3;
    public static final int TYPE_WEIBO = 4;

    /**
     * getInstance2 appends the dream id to this address to form url.
     */
    private static final String SHARE_DREAM_URL = "http://api.share.example/home/share/dream?id=";
    private static final String WEIBO_PACKAGE = "com.sina.weibo";

    private final Context context;
    /** The dream page the share links to; null for a plain text share. */
    private final String url;
    private String content;
    private String title;
    private String imagePath;
    private int shareType;

    private ShareHelper(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    /** A text share; id is not part of it. */
    public static ShareHelper getInstance(Context context, int id) {
        // id is ignored, so url stays null and WeChat gets a text message unless a picture is set.
        return new ShareHelper(context, null);
    }

    /** A share linking to the page of dream id. */
    public static ShareHelper getInstance2(Context context, int id) {
        // For example, id 12 gives this address ending in "id=12".
        return new ShareHelper(context, SHARE_DREAM_URL + id);
    }

    /** Shares the screenshot through the system's share sheet. */
    public static void shareScreenshot(Activity activity, Bitmap screenshot) {
        // insertImage copies the bitmap into the media store, titled with the app name, and
        // returns its uri string or null; a null screenshot takes the same toast path.
        String saved = screenshot == null ? null : MediaStore.Images.Media.insertImage(
                activity.getContentResolver(), screenshot, activity.getString(R.string.app_name), null);
        if (saved == null) {
            ToastUtils.showShortToast(R.string.error_share_image);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(saved));
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share)));
    }

    /** The system's share sheet, for a text or, given the path of a picture file, that picture. */
    public static void shareSystem(Context context, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // text doubles as a path: if it names an existing file, that picture is shared and the
        // text itself is not sent.
        Uri image = imageUri(context, text);
        if (image != null) {
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, image);
        } else {
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, text);
        }
        Intent chooser = Intent.createChooser(intent, context.getString(R.string.share));
        // Starting an activity from a context that is not an activity needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }

    public ShareHelper setContent(String content) {
        this.content = content;
        return this;
    }

    public ShareHelper setTitle(String title) {
        this.title = title;
        return this;
    }

    /** A picture file to share; anything that is not an existing file is left out. */
    public ShareHelper setImagePath(String imagePath) {
        this.imagePath = imagePath;
        return this;
    }

    public ShareHelper setShareType(int shareType) {
        this.shareType = shareType;
        return this;
    }

    /**
     * Hands the share to its target and shows the dialog until the caller comes back; a missing
     * target is toasted instead.
     */
    public void share(LoadingDialog dialog) {
        // True only when the share reached its target; for WeChat that is sendReq's return value.
        boolean handedOver;
        switch (shareType) {
            case TYPE_WECHAT_FRIEND:
                handedOver = shareToWeChat(SendMessageToWX.Req.WXSceneSession);
                break;
            case TYPE_WECHAT_TIMELINE:
                handedOver = shareToWeChat(SendMessageToWX.Req.WXSceneTimeline);
                break;
            case TYPE_QQ:
                handedOver = shareToApp(QqLogin.QQ_PACKAGE, R.string.error_third_no_qq);
                break;
            case TYPE_WEIBO:
                handedOver = shareToApp(WEIBO_PACKAGE, R.string.error_third_no_weibo);
                break;
            default:
                handedOver = false;
                break;
        }
        // A failed hand-over has usually been toasted already, so the dialog appears only for a
        // share in progress.
        if (handedOver && dialog != null) {
            dialog.show();
        }
    }

    /**
     * share2 does the same as share.
     */
    public void share2(LoadingDialog dialog) {
        share(dialog);
    }

    private boolean shareToWeChat(int scene) {
        // A new api object is created for each share with the app id from WeChatLogin and
        // registered before sending.
        IWXAPI api = WXAPIFactory.createWXAPI(context, WeChatLogin.appid, false);
        if (!api.isWXAppInstalled()) {
            ToastUtils.showShortToast(R.string.error_third_no_wechat);
            return false;
        }
        api.registerApp(WeChatLogin.appid);
        WXMediaMessage message;
        // Message kind, in order of preference: an existing picture file, then the page link, then
        // the plain content text.
        if (isFile(imagePath)) {
            WXImageObject image = new WXImageObject();
            image.setImagePath(imagePath);
            message = new WXMediaMessage(image);
        } else if (url != null) {
            WXWebpageObject page = new WXWebpageObject();
            page.webpageUrl = url;
            message = new WXMediaMessage(page);
        } else {
            WXTextObject text = new WXTextObject();
            text.text = content;
            message = new WXMediaMessage(text);
        }
        // An empty title falls back to the app name; content also becomes the description.
        message.title = TextUtils.isEmpty(title) ? context.getString(R.string.app_name) : title;
        message.description = content;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // A timestamped tag gives each request its own transaction id.
        req.transaction = "share" + System.currentTimeMillis();
        req.message = message;
        req.scene = scene;
        return api.sendReq(req);
    }

    private boolean shareToApp(String packageName, int notInstalledText) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // Binds the intent to that app; if it is not installed, nothing matches and
        // ActivityNotFoundException leads to the not-installed toast.
        intent.setPackage(packageName);
        Uri image = imageUri(context, imagePath);
        // Content followed by a space and the link when there is one; for example, "Hi" with dream
        // 5 becomes "Hi " plus the address ending in "id=5".
        String text = url == null ? content : content + " " + url;
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra(Intent.EXTRA_SUBJECT, title);
        }
        intent.putExtra(Intent.EXTRA_TEXT, text);
        if (image != null) {
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, image);
        } else {
            intent.setType("text/plain");
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            ToastUtils.showShortToast(notInstalledText);
            return false;
        }
    }

    /**
     * A null or empty path, a folder or a missing file all count as no file.
     */
    private static boolean isFile(String path) {
        return !TextUtils.isEmpty(path) && new File(path).isFile();
    }

    /** A content uri of the picture file at path (through the media store), or null. */
    private static Uri imageUri(Context context, String path) {
        if (!isFile(path)) {
            return null;
        }
        try {
            // Each call inserts a new media store copy named after the file; any failure returns
            // null, so the share goes out as text.
            String saved = MediaStore.Images.Media.insertImage(context.getContentResolver(), path,
                    new File(path).getName(), null);
            return saved == null ? null : Uri.parse(saved);
        } catch (Exception e) {
            return null;
        }
    }
}
