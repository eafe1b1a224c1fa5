/*
 * Lets the user pick pictures from device folders and returns compressed copies. onCreate requires
 * the save-folder and suffix extras, registers a publish listener, then starts a MediaScanRunnable
 * thread. When that thread posts 272, WeakMessageHandler adds the all-pictures entry, loads the
 * first folder through FolderLoadTask and creates the folder popup. The complete button or a
 * publish event runs onPublish, which applies a 9-picture limit that includes a count saved in
 * preferences and starts PicCompressTask, whose callback returns the list and closes the screen.
 * onDestroy nulls the shared fields and cancels running tasks.
 */
package com.norderel.online.util.picselector;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.norderel.online.R;
import com.norderel.online.app.OnLineApp;
import com.norderel.online.model.Pic;
import com.norderel.online.util.ListUtil;
import com.norderel.online.util.ToastUtils;
import com.norderel.online.util.event.DataRegistry;
import com.norderel.online.util.event.callback.IntListener;
import com.norderel.online.util.picselector.bean.PicDir;
import com.norderel.online.view.LoadingDialog;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

/**
 * 图片选择
 */
public class PicSelectorActivity extends Activity implements View.OnClickListener, DirPopupWindow.DirSelectListener {

    //保存的文件夹
    public static final String SAVE_FOLDER_KEY = "save_folder_name";

    //保存的后缀
    public static final String SAVE_SUFFIX_KEY = "save_suffix_name";

    //选中后返回的文件列表
    public static final String RESULT_LIST_KEY = "result_pic_list";

    /**
     * Shared by scanning, folder loading and compression; each shows it, and its own completion
     * path dismisses it.
     */
    LoadingDialog loadingDialog;
    /**
     * Directories already turned into folder entries; only MediaScanRunnable writes it, and it
     * sets the field to null when the scan ends.
     */
    HashSet<String> scannedDirs = new HashSet<String>();
    /**
     * Folder entries in scan order; after the scan the all-pictures entry sits at index 0.
     */
    List<PicDir> dirList = new ArrayList<PicDir>();
    int totalPicCount;
    DirPopupWindow dirPopup;
    /**
     * The handler holds the activity only weakly, so a pending scan message does not keep a
     * destroyed activity reachable.
     */
    Handler handler = new WeakMessageHandler(this);
    /**
     * Paths of the folder shown in the grid, in grid order, so a grid position is also the viewer
     * index.
     */
    String[] selectedPaths;
    private GridView gridView;
    private TextView dirNameView;
    private TextView totalCountView;
    private ImageView backView;
    private Button rightButton;
    private PicGridAdapter picAdapter;
    private int screenWidth;
    private String saveFolderName;
    private String saveSuffix;
    private CompressResultCallback compressCallback;
    private PicCompressTask compressTask;
    private FolderLoadTask folderLoadTask;
    /**
     * Selection size handed to the latest compression task; onPublish subtracts it from the saved
     * count while that task is still running, because the stored count already includes it.
     */
    private int pendingPublishCount;
    /**
     * The same object is registered in onCreate and unregistered in onDestroy.
     */
    private IntListener publishListener = new PublishEventListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pic_selector_activity);
        //解析传递的额外参数
        if (!parseIntentExtras()) {
            finish();
            return;
        }

        screenWidth = OnLineApp.getScreenHeight();
        DataRegistry.getInstance().register(publishListener);
        initViews();
        // startScan must come after initViews because it shows the loading dialog created there.
        startScan();
        bindListeners();
    }

    @Override
    protected void onResume() {
        // Rebinding redraws the select icons from the static selection, which may have changed
        // while another screen was in front.
        if (picAdapter != null) {
            picAdapter.notifyDataSetChanged();
        }
        refreshBottomBar();
        super.onResume();
    }

    private boolean parseIntentExtras() {
        boolean paramValid = false;
        //解析参数
        Intent intent = getIntent();
        // Both keys must be present, but their values may still be null.
        if (intent.hasExtra(SAVE_FOLDER_KEY) && intent.hasExtra(SAVE_SUFFIX_KEY)) {
            paramValid = true;
            saveFolderName = intent.getStringExtra(SAVE_FOLDER_KEY);
            saveSuffix = intent.getStringExtra(SAVE_SUFFIX_KEY);
        }
        return paramValid;
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        loadingDialog = new LoadingDialog(this);
        gridView = (GridView) findViewById(R.id.id_gridView);
        dirNameView = (TextView) findViewById(R.id.id_choose_dir);
        totalCountView = (TextView) findViewById(R.id.id_total_count);
        TextView topTitle = (TextView) findViewById(R.id.tv_top_bar_title);
        topTitle.setText(R.string.publish_pic);
        backView = (ImageView) findViewById(R.id.iv_top_bar_back);
        rightButton = (Button) findViewById(R.id.bt_top_bar_right);
        backView.setVisibility(View.VISIBLE);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setText(R.string.complete);
    }

    private void bindListeners() {
        findViewById(R.id.id_choose_dir).setOnClickListener(new PopupOpenListener(this));
        backView.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        gridView.setOnItemClickListener(new GridItemClickListener(this));
        totalCountView.setOnClickListener(new PreviewClickListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_top_bar_back:
                onBackPressed();
                break;
            case R.id.bt_top_bar_right:
                onPublish();
                break;
        }
    }

    @Override
    public void onDirSelected(PicDir dir) {
        loadDir(dir);
    }

    @Override
    public void onBackPressed() {
        // The selection is static, so every exit clears it, including the one
        // CompressResultCallback makes after a successful publish.
        PicGridAdapter.selectedPics.clear();
        finish();
    }

    /**
     * 为了加速扫描，手机的图片分类先通过ContentProvider读取目录，再一个目录一个目录的读取
     */
    private void startScan() {
        // Without mounted external storage only a toast appears; no scan runs, so the grid and the
        // popup are never filled.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {    //判断sd卡是否存在
            ToastUtils.showShortToast(R.string.error_no_sd);
        } else {
            //显示进度条
            loadingDialog.show();
            // 通知系统扫描多媒体
            scanMedia();
            //用一个子线程进行加载
            new Thread(new MediaScanRunnable(this)).start();
        }
    }

    private void onScanFinished() {
        //扫描完成后隐藏进度条
        loadingDialog.dismiss();
        // An empty scan still continues: addAllDirItem inserts an entry, so dirList.get(0) below
        // always exists.
        if (dirList.size() <= 0) {
            ToastUtils.showShortToast(R.string.error_no_scan_pic);
        }
        //添加一个表示所有图片的目录
        addAllDirItem();
        //初始化第一个目录内容
        PicDir dir = dirList.get(0);
        loadDir(dir);
    }

    private void addAllDirItem() {
        PicDir allDir = new PicDir();
        allDir.setAll(true);
        // FolderLoadTask recognizes this entry by isAll, not by its path.
        allDir.setPath("all/" + getString(R.string.all_pic));
        allDir.setCount(totalPicCount);
        // With no folders the entry has no cover, and DirListAdapter then skips its thumbnail.
        if (dirList.size() > 0) {
            allDir.setCover(dirList.get(0).getCover());
        }
        //添加在首位
        dirList.add(0, allDir);
    }

    /**
     * Called once after the scan; until then PopupOpenListener does nothing.
     */
    private void showDirPopup() {
        //创建自定义的listpopupwindow
        dirPopup = new DirPopupWindow(this, ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (screenWidth * 0.7), dirList, LayoutInflater.from(getApplicationContext())
                .inflate(R.layout.pic_selector_list_dir, null));

        // 弹出窗体消失时恢复背景
        dirPopup.setOnDismissListener(new PopupDismissListener(this));
        //设置选择文件夹的回调
        dirPopup.setSelectListener(this);
    }

    public void refreshBottomBar() {
        // Returns early when the views are null, as after onDestroy.
        if (totalCountView == null || rightButton == null) {
            return;
        }
        PicGridAdapter.updateCompleteButton(this, rightButton);
        // Preview is enabled and drawn dark only while at least one picture is selected.
        boolean enablePreview = !ListUtil.isListEmpty(PicGridAdapter.selectedPics);
        totalCountView.setEnabled(enablePreview);
        int opResId = enablePreview ? R.color.text_color_dark_black : R.color.text_color_dark_gray;
        totalCountView.setTextColor(getResources().getColor(opResId));
        StringBuilder sb = new StringBuilder(getString(R.string.preview));
        int count = PicGridAdapter.selectedPics.size();
        if (count != 0) {
            sb.append(" (").append(count).append(")");
        }
        totalCountView.setText(sb.toString());
    }

    /**
     * 发布
     */
    final void onPublish() {
        // Holds the count that the last accepted publish stored under "tp".
        int saveCount = getSavedCount("tp");
        if (compressTask != null && compressTask.getStatus() != AsyncTask.Status.FINISHED) {
            // Example: saved 2 and 3 selected store 5 with 3 pending; pressing again while that
            // task runs gives 5 - 3 + 3 = 5 again instead of 8.
            saveCount -= pendingPublishCount;
        }
        List<String> pathList = PicGridAdapter.selectedPics;
        int count = pathList.size();
        if (saveCount > 0) {
            count = count + saveCount;
        }
        // Example: 6 selected with 4 saved gives 10, so only a toast appears and nothing is stored
        // or compressed.
        if (count > 9) {//限制上传数量
            ToastUtils.showToast("一次最多上传9张图片！");
        } else {
            // The combined count is stored whenever it is within the limit, including when the
            // selection is empty.
            putSavedCount("tp", count);
            // 设置返回数据
            if (pathList != null && pathList.size() > 0) {
                //压缩图片并返回结果
                if (compressCallback == null) {
                    compressCallback = new CompressResultCallback(this);
                }
                if (compressTask != null
                        && compressTask.getStatus() != AsyncTask.Status.FINISHED) {
                    // A running compression is cancelled, so only the newest task's result reaches
                    // the callback.
                    compressTask.cancel(true);
                }
                pendingPublishCount = pathList.size();
                compressTask = new PicCompressTask(this, saveFolderName,
                        saveSuffix, PicGridAdapter.selectedPics, compressCallback);
                compressTask.execute();
                loadingDialog.show();
            } else {
                ToastUtils.showShortToast(R.string.error_no_pic_selector);
            }
        }
    }

    /**
     * Runs on FolderLoadTask's worker thread. It lists each real folder from disk again, skipping
     * the all-pictures entry, so the result reflects the files present now.
     */
    private List<String> collectAllPics() {
        List<String> list = new ArrayList<String>();
        List<PicDir> dirs = dirList;
        if (dirs == null) {
            return list;
        }
        for (PicDir dir : dirs) {
            if (!dir.isAll()) {
                List<String> temp = listDirPics(dir);
                list.addAll(temp);
            }
        }
        return list;
    }

    /**
     * The list from Arrays.asList has a fixed size; prefixPaths only calls set, which that list
     * supports, and callers copy the result with addAll.
     */
    private List<String> listDirPics(PicDir dir) {
        File folder = new File(dir.getPath());
        String[] names = folder.list(new ImageNameFilter(this));
        if (names == null) {
            return new ArrayList<String>();
        }
        List<String> data = Arrays.asList(names);
        prefixPaths(dir.getPath(), data);
        return data;
    }

    /**
     * Removes duplicates by exact path, sorts by file modification time through
     * Pic.CreateTimeComparator (a missing file gets 0), then refills the given list and returns
     * it. The list must therefore be modifiable; FolderLoadTask passes an ArrayList.
     */
    private List<String> buildPicList(List<String> picNames) {
        List<Pic> list = new ArrayList<Pic>();
        HashSet<String> pathSet = new HashSet<String>();
        for (String name : picNames) {
            if (!pathSet.contains(name)) {
                pathSet.add(name);
                Pic pic = new Pic();
                pic.setStrFilePath(name);
                File file = new File(name);
                pic.setlCreateTime(file.exists() ? file.lastModified() : 0L);
                list.add(pic);
            }
        }
        //按照文件的创建时间排序
        Collections.sort(list, new Pic.CreateTimeComparator());
        picNames.clear();
        for (Pic pic : list) {
            picNames.add(pic.getStrFilePath());
        }
        return picNames;
    }

    /**
     * Example: prefix /sdcard/DCIM and entry a.jpg become /sdcard/DCIM/a.jpg.
     */
    private void prefixPaths(String prefix, List<String> data) {
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                data.set(i, prefix + "/" + data.get(i));
            }
        }
    }

    /**
     * The match is case-sensitive, so IMG.JPG is rejected.
     */
    boolean isImageName(String filename) {
        return filename.endsWith(".jpg") || filename.endsWith(".png")
                || filename.endsWith(".jpeg");
    }

    /**
     * A null list leaves the grid, the label and the popup unchanged. The popup is dismissed here
     * after loading, not when the folder is tapped.
     */
    private void updateGrid(PicDir dir, List<String> data) {
        if (data != null) {
            selectedPaths = data.toArray(new String[data.size()]);
            picAdapter = new PicGridAdapter(PicSelectorActivity.this, data,
                    R.layout.pic_selector_grid_item);
            gridView.setAdapter(picAdapter);
            // Shows the folder name followed by its count in brackets.
            dirNameView.setText(dir == null ? "" : dir.getName() + "(" + dir.getCount() + ")");
            if (dirPopup != null) {
                dirPopup.dismiss();
            }
        }
    }

    /**
     * An unfinished load is cancelled so an earlier, slower folder cannot replace the grid
     * afterwards, because a cancelled AsyncTask skips onPostExecute.
     */
    private void loadDir(PicDir dir) {
        if (folderLoadTask != null &&
                folderLoadTask.getStatus() != AsyncTask.Status.FINISHED) {
            folderLoadTask.cancel(true);
        }
        folderLoadTask = new FolderLoadTask();
        folderLoadTask.execute(dir);
        loadingDialog.show();
    }

    /**
     * 扫描图片
     */
    public void scanMedia() {
        // API 19 and above get a scan-file broadcast for the storage root, and older versions the
        // media-mounted broadcast. The broadcast is asynchronous, so the query in
        // MediaScanRunnable may not yet see newly indexed files.
        if (Build.VERSION.SDK_INT >= 19) {
            Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            scanIntent.setData(Uri.parse("file://" + Environment.getExternalStorageDirectory()));
            sendBroadcast(scanIntent);
        } else {
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://"
                    + Environment.getExternalStorageDirectory())));
        }
    }

    /**
     * A missing key reads as 0, which onPublish and updateCompleteButton treat as nothing saved.
     */
    public int getSavedCount(String key) {
        SharedPreferences preferences = getSharedPreferences("lg", Context.MODE_PRIVATE);
        return preferences.getInt(key, 0);
    }

    private void putSavedCount(String key, int value) {
        SharedPreferences preferences = getSharedPreferences("lg", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putInt(key, value);
        // commit writes synchronously, so the count is stored before compression starts.
        edit.commit();
    }

    @Override
    protected void onDestroy() {
        // Unregistering first stops publish events from reaching onPublish after teardown.
        DataRegistry.getInstance().unregister(publishListener);
        publishListener = null;

        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
        gridView = null;
        dirNameView = null;
        totalCountView = null;
        backView = null;
        rightButton = null;
        dirPopup = null;
        selectedPaths = null;
        picAdapter = null;

        // A scan thread may still be running; it read these fields when it started, and the
        // handler check drops its completion message.
        scannedDirs = null;
        dirList = null;
        saveFolderName = null;
        saveSuffix = null;
        compressCallback = null;
        if (compressTask != null && compressTask.getStatus() != AsyncTask.Status.FINISHED) {
            compressTask.cancel(true);
        }
        compressTask = null;

        if (folderLoadTask != null && folderLoadTask.getStatus() != AsyncTask.Status.FINISHED) {
            folderLoadTask.cancel(true);
        }
        folderLoadTask = null;
        // WeakMessageHandler returns early while this field is null, so a late scan message is
        // ignored.
        handler = null;
        super.onDestroy();
    }

    /**
     * A static nested class holds no implicit reference to the activity; the weak reference is its
     * only link to it.
     */
    private static class WeakMessageHandler extends Handler {
        WeakReference<PicSelectorActivity> activityRef;

        public WeakMessageHandler(PicSelectorActivity activity) {
            activityRef = new WeakReference<PicSelectorActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            PicSelectorActivity activity = activityRef.get();
            if (activity == null || activity.handler == null) {
                return;
            }
            switch (msg.what) {
                case 272: // 图片目录扫描完成
                    // onScanFinished must run before showDirPopup so the popup's data already has
                    // the all-pictures entry at index 0, the row that selectedIndex 0 marks.
                    activity.onScanFinished();
                    activity.showDirPopup();
                    break;
            }
            super.handleMessage(msg);
        }
    }

    /**
     * 加载文件夹下内容的任务
     */
    private class FolderLoadTask extends AsyncTask<PicDir, Object, List<String>> {
        /**
         * Stored in doInBackground so onPostExecute can label the grid with it.
         */
        private PicDir dir;

        /**
         * As an inner class it calls the activity's methods on the worker thread, and
         * collectAllPics reads dirList there.
         */
        @Override
        protected List<String> doInBackground(PicDir... params) {
            // Only the first argument is used; loadDir passes exactly one folder.
            dir = params[0];
            List<String> list = new ArrayList<String>();
            if (dir != null) {
                if (dir.isAll()) {
                    list.addAll(collectAllPics());
                } else {
                    list.addAll(listDirPics(dir));
                }
            }
            //过滤重复
            return buildPicList(list);
        }

        @Override
        protected void onPostExecute(List<String> data) {
            updateGrid(dir, data);
            loadingDialog.dismiss();
            super.onPostExecute(data);
        }
    }
}
