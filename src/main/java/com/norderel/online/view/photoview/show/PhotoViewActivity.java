/*
 * Shows a swipeable pager of full-size images from a URL array, opened through start,
 * startWithSelector or createIntent, which put the URLs, start position and selector flag into the
 * intent. onCreate runs onLoad, which finds the views and then calls onRelease to attach the
 * listener classes. It then runs onRefresh, which reads the intent, sets up selector mode and
 * builds the pager. The listeners reach back into the package-private fields here. Saving runs
 * from SaveClickListener through saveCurrentImage and ImageSaver to SaveResultListener, whose
 * messages reach ResultHandler and end in a toast from onSaveResult.
 */
package com.norderel.online.view.photoview.show;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.norderel.online.R;
import com.norderel.online.base.BaseActivity;
import com.norderel.online.base.LifecycleCallbacks;
import com.norderel.online.util.ImageSaver;
import com.norderel.online.util.ToastUtils;
import com.norderel.online.util.UriUtils;
import com.norderel.online.util.picselector.PicGridAdapter;
import com.norderel.online.view.photoview.base.MultiTouchViewPager;

import java.lang.ref.WeakReference;

/**
 * 显示大图
 */
public class PhotoViewActivity extends BaseActivity implements LifecycleCallbacks {

    public static final String EXTRA_IMAGE_URLS = "photo_view_image_urls";

    public static final String EXTRA_POSITION = "photo_view_position";

    public static final String EXTRA_BY_SELECTOR = "photo_view_by_selector";

    /**
     * Message codes for save results; SaveResultListener sends these same values.
     */
    private static final int MSG_SAVE_SUCCESS = 0x145;

    private static final int MSG_SAVE_FAILURE = 0x278;

    private ImageView backButton;
    private Button saveButton;

    /**
     * 标题栏标题
     */
    private TextView titleText;
    /**
     * 图片列表
     */
    ViewPager viewPager;

    ImageButton selectButton;

    Button confirmButton;

    /**
     * 显示当前位置
     */
    private TextView positionText;


    /**
     * 是否启用选择器
     */
    boolean fromSelector = false;
    /**
     * 照片URL
     */
    String[] imageUrls = null;
    /**
     * 初始位置
     */
    private int startPosition = 0;

    /**
     * Written by SaveResultListener just before it posts MSG_SAVE_SUCCESS, then read by
     * onSaveResult as the toast text.
     */
    String savedPath;

    private ImageSaver imageSaver;
    /**
     * Built without a Looper argument, the handler is bound to the thread that creates the
     * activity, so save results from any thread are handled on that thread.
     */
    Handler handler = new ResultHandler(this);

    private static class ResultHandler extends Handler {
        /**
         * Held weakly, so messages waiting in the queue do not hold on to the activity itself.
         */
        WeakReference<PhotoViewActivity> activity;

        public ResultHandler(PhotoViewActivity activity) {
            this.activity = new WeakReference<PhotoViewActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            PhotoViewActivity ac = activity.get();
            // Codes other than the two save results do nothing here.
            switch (msg.what) {
                case MSG_SAVE_SUCCESS:
                    ac.onSaveResult(true);
                    break;
                case MSG_SAVE_FAILURE:
                    ac.onSaveResult(false);
                    break;
            }
            super.handleMessage(msg);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_photoview);
        // onLoad must run first, because onRefresh uses the views it finds.
        onLoad();
        onRefresh();
    }

    @Override
    public void onLoad() {
        titleText = (TextView)this.findViewById(R.id.tv_top_bar_title);
        titleText.setText(R.string.publish_pic);
        confirmButton = (Button)this.findViewById(R.id.bt_top_bar_right);
        confirmButton.setVisibility(View.VISIBLE);
        backButton = (ImageView)this.findViewById(R.id.iv_top_bar_back);
        backButton.setVisibility(View.VISIBLE);
        saveButton = (Button)this.findViewById(R.id.bt_save);
        viewPager = (MultiTouchViewPager)this.findViewById(R.id.view_pager);
        selectButton = (ImageButton)findViewById(R.id.id_item_select);
        positionText = (TextView)findViewById(R.id.tv_position);
        // Listeners are attached only after every view they touch has been looked up.
        onRelease();
    }

    @Override
    public void onRefresh() {
        readIntent();
        // readIntent has already called finish when no URLs were passed, so nothing else is set
        // up.
        if(imageUrls == null){
            return;
        }
        if(fromSelector){
            //由于选择器切换而启动，显示可选择模式
            toggleBars();
            // In selector mode the save button is hidden, and the confirm button and counter are
            // set for the start page.
            saveButton.setVisibility(View.GONE);
            PicGridAdapter.updateCompleteButton(this, confirmButton);
            updateCounter(startPosition);
        }
        // setupPager reads imageUrls[startPosition], so the start position must lie inside the
        // array.
        setupPager();
    }

    @Override
    public void onRelease() {
        saveButton.setOnClickListener(new SaveClickListener(this));
        backButton.setOnClickListener(new BackClickListener(this));
        viewPager.setOnPageChangeListener(new PageChangeListener(this));
        // One SelectClickListener serves both the select icon and the select text.
        SelectClickListener selectListener = new SelectClickListener(this);
        selectButton.setOnClickListener(selectListener);
        findViewById(R.id.tv_select_pic).setOnClickListener(selectListener);
        confirmButton.setOnClickListener(new CloseClickListener(this));
    }

    private void readIntent(){
        Intent intent = this.getIntent();
        // Missing extras give a null array, position 0 and selector mode off.
        imageUrls = intent.getStringArrayExtra(EXTRA_IMAGE_URLS);
        startPosition = intent.getIntExtra(EXTRA_POSITION, 0);
        fromSelector = intent.getBooleanExtra(EXTRA_BY_SELECTOR, false);
        if(imageUrls == null){
            this.finish();
        }
    }

    private void setupPager(){
        AdapterTapListener tapListener = new AdapterTapListener(this);
        PhotoViewAdapter adapter = new PhotoViewAdapter(this, imageUrls, tapListener);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(startPosition);
        selectButton.setImageResource(PicGridAdapter.isSelected(imageUrls[startPosition])? R.drawable.pic_selector_yes : R.drawable.pic_selector_no);
    }

    final void toggleBars(){
        // showing is true when the top bar is hidden now; both bars are then set from it, so the
        // bottom bar follows the top bar's state rather than its own.
        boolean showing = findViewById(R.id.top_bar).getVisibility() != View.VISIBLE;
        findViewById(R.id.top_bar).setVisibility(showing ? View.VISIBLE : View.GONE);
        findViewById(R.id.rl_bottom).setVisibility(showing ? View.VISIBLE : View.GONE);
    }

    final void updateCounter(int position){
        if(fromSelector){
            // Shows a 1-based count: position 2 with 5 URLs gives 3/5. Outside selector mode the
            // text is left unchanged.
            positionText.setText(String.valueOf(position + 1) +
                    "/" + String.valueOf(imageUrls.length));
        }
    }

    public static void start(Context context, String[] uris, int selectedPos) {
        context.startActivity(createIntent(context, uris, selectedPos, false));
    }

    public static void startWithSelector(Context context, String[] uris, int selectedPos) {
        context.startActivity(createIntent(context, uris, selectedPos, true));
    }

    /**
     * The boolean decides whether taps toggle the bars with selection controls set up, or a tap
     * closes the viewer.
     */
    public static Intent createIntent(Context context, String[] uris, int selectedPos, boolean enableSelector){
        Intent intent = new Intent();
        intent.setClass(context, PhotoViewActivity.class);
        intent.putExtra(EXTRA_IMAGE_URLS, uris);
        intent.putExtra(EXTRA_POSITION, selectedPos);
        intent.putExtra(EXTRA_BY_SELECTOR, enableSelector);
        return intent;
    }

    /**
     * 保存当前图片
     */
    final void saveCurrentImage(){
        // A callback is built on each call, but only the first one is kept, because the ImageSaver
        // is created once and then reused.
        ImageSaver.SaveCallback callback = new SaveResultListener(this);
        if(imageSaver == null)
            imageSaver = new ImageSaver(this, callback);
        // The current pager item picks the URL, which goes through UriUtils.resolveUri before
        // saving.
        String url = imageUrls[viewPager.getCurrentItem()];
        imageSaver.saveImage(UriUtils.resolveUri(url));
    }

    public void onSaveResult(boolean result) {
        if(result){
            ToastUtils.showShortToast(savedPath);
        }else{
            ToastUtils.showShortToast(R.string.error_save_pic);
        }
    }

    @Override
    protected void onDestroy() {
        handler = null;
        imageUrls = null;
        backButton = null;
        saveButton = null;
        titleText = null;
        viewPager = null;
        selectButton = null;
        confirmButton = null;
        positionText = null;
        if (imageSaver != null) {
            imageSaver.release();
        }
        imageSaver = null;
        super.onDestroy();
    }
}
