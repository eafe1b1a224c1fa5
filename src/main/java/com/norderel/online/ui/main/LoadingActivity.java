/*
 * Runs the launch screen: it writes two flags to the "lg" preferences, requests the opening ad
 * list, and plays a 1500 ms animation on the loading layout with a LoadingAnimationListener
 * attached. handleResult takes a Result, downloads the first ad's image and stores it as a Base64
 * PNG string under "kjmg", with the result's state under "kjid". encodeBitmap and decodeBitmap are
 * the paired conversions between a Bitmap and that stored string. The bitmap field is shared
 * between downloadBitmap and handleResult.
 */
package com.norderel.online.ui.main;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Base64;
import android.view.animation.AlphaAnimation;
import android.widget.RelativeLayout;

import com.norderel.online.R;
import com.norderel.online.app.OnLineApp;
import com.norderel.online.base.BaseActivity;
import com.norderel.online.base.LifecycleCallbacks;
import com.norderel.online.model.Image;
import com.norderel.online.model.Result;
import com.norderel.online.net.async.HttpTask;
import com.norderel.online.net.async.ResultCallback;
import com.norderel.online.util.ToastUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class LoadingActivity extends BaseActivity implements LifecycleCallbacks {

    private RelativeLayout loadingLayout;
    /**
     * Written only by downloadBitmap; a failed download leaves the previous value here, which
     * starts as null.
     */
    Bitmap bitmap = null;
    String imageUrl;
    boolean adLoaded = true;
    /**
     * The current ad request; requestAd cancels it before starting a new one.
     */
    HttpTask httpTask;
    int retryCount = 0;
    /**
     * The nState of the last successful ad result, saved under "kjid".
     */
    int state;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loading_activity);
        // Both keys are set to 1 on every onCreate, before the ad request starts.
        saveInt("qd", 1);
        saveInt("kj", 1);
        requestAd();
        onLoad();
        onRefresh();
    }

    @Override
    public void onLoad() {
        loadingLayout = (RelativeLayout) findViewById(R.id.rl_loading);
        onRelease();
    }

    @Override
    public void onRelease() {
    }


    /**
     * Downloads the url on the calling thread and decodes the response into the bitmap field, then
     * returns that field. The stream and the connection are closed in finally blocks, even if
     * decoding throws. On a malformed URL or an I/O error the stack trace is printed and the
     * previous field value is returned. It replaces the thread and VM StrictMode policies on each
     * call.
     */
    private Bitmap downloadBitmap(String url) {
        try {
            URL url_download = new URL(url);
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites().detectNetwork().penaltyLog().build());
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects().detectLeakedClosableObjects().penaltyLog().penaltyDeath().build());
            HttpURLConnection conn = (HttpURLConnection) url_download.openConnection();
            try {
                InputStream is = conn.getInputStream();
                try {
                    // decodeStream gives null for data it cannot decode, so the field becomes null
                    // in that case.
                    bitmap = BitmapFactory.decodeStream(is);
                } finally {
                    is.close();
                }
            } finally {
                conn.disconnect();
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Runs after both success and failure, replacing the policies set above.
        StrictMode.enableDefaults();
        return bitmap;
    }

    /**
     * 将图片转换为base64的字符串.
     *
     * @param bitmap 数据位图.
     * @return 图片的base64格式.
     */
    public static String encodeBitmap(Bitmap bitmap) {
        // PNG is lossless, so the quality value of 100 has no effect. Base64.DEFAULT inserts line
        // breaks, and decodeBitmap decodes with the same flag. bitmap must not be null.
        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteStream);
        byte[] bytes = byteStream.toByteArray();
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }

    /**
     * Any exception thrown while decoding yields null; bytes that are not an image also give null
     * from decodeByteArray.
     */
    public static Bitmap decodeBitmap(String base64Data) {
        try {
            byte[] bytes = Base64.decode(base64Data, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception e) {
            return null;
        }
    }

    private void requestAd() {
        ResultCallback listener = LoadingResultListener.create(this);

        // Cancel
        if (httpTask != null) {
            httpTask.cancel();
        }

        // New request
        httpTask = new HttpTask(this).setPath("Ad/openlist").setRequestType(HttpTask.RequestType.NO_ENCRYPT);
        httpTask.setListener(listener);
        httpTask.execute();
    }

    /**
     * A flag of 1 stores the ad and a flag of 0 shows the error text; any other flag is ignored.
     * state is updated before the empty check, but "kjid" is saved only when the list has an ad.
     */
    void handleResult(Result result) {
        if (result.getnFlag() == 1) {
            // 将获取到的图片下载下来
            List<Image> ads = new ArrayList<>();
            ads = result.getADList();
            state = result.getnState();
            if (ads == null || ads.isEmpty()) {
                return;
            }
            // Only the first ad's image is used; any other ads in the list are ignored.
            imageUrl = ads.get(0).getStrImage();
            downloadBitmap(imageUrl);
            if (bitmap != null) {
                saveString("kjmg", encodeBitmap(bitmap));
            }
            // Written even when no bitmap was stored, for example when the first download fails.
            saveInt("kjid", state);
        } else if (result.getnFlag() == 0) {
            ToastUtils.showShortToast(result.getStrError());
        }
    }

    @Override
    public void onRefresh() {
        OnLineApp.initScreenSize(this);

        // The alpha goes from 1.0 to 1.0, so the layout never changes visibly; the animation only
        // gives its listener a 1500 ms span.
        AlphaAnimation aa = new AlphaAnimation(1.0f, 1.0f);
        aa.setDuration(1500);
        aa.setAnimationListener(new LoadingAnimationListener(this));
        loadingLayout.startAnimation(aa);
    }


    /**
     * Each call opens the private "lg" preferences and commits one key; commit writes
     * synchronously before it returns.
     */
    public void saveInt(String key, int value) {
        SharedPreferences.Editor editor = getSharedPreferences("lg", MODE_PRIVATE).edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public void saveString(String key, String value) {
        SharedPreferences.Editor editor = getSharedPreferences("lg", MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.commit();
    }

}
