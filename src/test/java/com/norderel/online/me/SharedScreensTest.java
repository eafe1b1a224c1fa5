/*
 * Drives the picture selector and the photo viewer under Robolectric. The first test writes three
 * pictures, serves them through DeviceMedia as the media store, and picks two of them. It then
 * runs into the picture limit, previews the pick, drops one, and checks that the returned Pic list
 * points at a compressed copy in the cache folder. The second test opens the viewer on two
 * pictures served by the backend, swipes to the second and saves it, then checks the saved file,
 * the toast and the media-scan broadcast. The first test also sets and reads back the "tp" count
 * in the "lg" preferences.
 */
package com.norderel.online.me;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.widget.GridView;

import com.norderel.online.R;
import com.norderel.online.TestBed;
import com.norderel.online.model.Pic;
import com.norderel.online.util.StoragePaths;
import com.norderel.online.util.picselector.PicSelectorActivity;
import com.norderel.online.view.photoview.show.PhotoViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SharedScreensTest {

    /** The device's media store (the host's part): the pictures in the SD card's DCIM folders. */
    public static class DeviceMedia extends ContentProvider {
        @Override
        public boolean onCreate() {
            // Robolectric.setupContentProvider creates the provider and calls this method, and
            // returning true reports that it started.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The only column is DATA, which holds each picture's file path; nothing else is
            // served.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            // Ignores the uri, projection, selection and sort order, so every query gets every
            // file under DCIM, two levels deep. DCIM must hold only folders here, because
            // listFiles on a plain file returns null. With Camera/a.jpg, Camera/b.jpg and
            // Screenshots/c.jpg this gives 3 rows, in whatever order listFiles returns.
            for (File dir : new File(Environment.getExternalStorageDirectory(), "DCIM").listFiles()) {
                for (File file : dir.listFiles()) {
                    cursor.addRow(new Object[]{file.getPath()});
                }
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Reports a JPEG type for every uri, whatever it points at.
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The write operations do nothing: insert returns null, and delete and update report 0
            // rows changed.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void pictureSelectorChoosesPreviewsCompressesAndReturns() throws Exception {
        // Marks external storage as mounted before any picture is written or read from the DCIM
        // folders.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        EditInfoTest.picture("Camera/a.jpg");
        EditInfoTest.picture("Camera/b.jpg");
        EditInfoTest.picture("Screenshots/c.jpg");
        // Registering under MediaStore.AUTHORITY sends the selector's media queries to
        // DeviceMedia, so this must happen before the selector launches.
        Robolectric.setupContentProvider(DeviceMedia.class, MediaStore.AUTHORITY);
        TestBed bed = TestBed.start();
        bed.startApp();
        Application app = RuntimeEnvironment.getApplication();
        // With "tp" at 8, the two picks below make the confirm press show the nine-picture toast
        // (8 + 2 = 10), and the selector stays open.
        app.getSharedPreferences("lg", Context.MODE_PRIVATE).edit().putInt("tp", 8).commit();
        // as a publish page opens it (BaseFragment.openPicSelector)
        PicSelectorActivity selector = bed.launch(PicSelectorActivity.class, new Intent(app, PicSelectorActivity.class)
                .putExtra(PicSelectorActivity.SAVE_FOLDER_KEY, "daily_folder/")
                .putExtra(PicSelectorActivity.SAVE_SUFFIX_KEY, "daily_img_photo.jpg"));
        GridView grid = (GridView) selector.findViewById(R.id.id_gridView);
        // The grid fills after launch, not during it, so the test waits until all 3 rows are in
        // the adapter.
        bed.until(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3);
        // The header counts the pictures of all folders together: 2 in Camera plus 1 in
        // Screenshots.
        assertEquals("所有图片(3)", TestBed.text(selector, R.id.id_choose_dir));
        for (int i = 0; i < 2; i++) {
            // getView with a null convertView builds a fresh row for position i, and clicking its
            // select control adds that picture to the pick.
            grid.getAdapter().getView(i, null, grid).findViewById(R.id.id_item_select).performClick();
        }
        assertEquals("预览 (2)", TestBed.text(selector, R.id.id_total_count));
        selector.findViewById(R.id.bt_top_bar_right).performClick();
        assertEquals("一次最多上传9张图片！", ShadowToast.getTextOfLatestToast());
        assertFalse(selector.isFinishing());
        // Setting "tp" back to 0 lets the later confirm go through.
        app.getSharedPreferences("lg", Context.MODE_PRIVATE).edit().putInt("tp", 0).commit();

        selector.findViewById(R.id.id_total_count).performClick();
        PhotoViewActivity preview = bed.next(PhotoViewActivity.class);
        // The preview pages through only the 2 picked pictures, not all 3.
        assertEquals("1/2", TestBed.text(preview, R.id.tv_position));
        ((ViewPager) preview.findViewById(R.id.view_pager)).setCurrentItem(1);
        assertEquals("2/2", TestBed.text(preview, R.id.tv_position));
        // Clicking select on the current page (the second picture) drops it from the pick, so the
        // done button counts 1.
        preview.findViewById(R.id.id_item_select).performClick();
        assertEquals("完成 (1)", TestBed.text(preview, R.id.bt_top_bar_right));
        preview.findViewById(R.id.bt_top_bar_right).performClick();
        // Confirming in the preview finishes the selector with a result; the test waits until the
        // selector is finishing before it reads the result.
        bed.until(selector::isFinishing);
        List<Pic> pics = (List<Pic>) shadowOf(selector).getResultIntent().getSerializableExtra(PicSelectorActivity.RESULT_LIST_KEY);
        assertEquals(1, pics.size());
        File compressed = new File(pics.get(0).getStrFilePath());
        // The compressed copy lies in the cache directory under the SAVE_FOLDER_KEY value,
        // "daily_folder/".
        assertTrue(compressed.getPath().startsWith(StoragePaths.getCacheDirectory(app) + "daily_folder/"));
        assertTrue(compressed.length() > 0);
        // After one picture is returned with "tp" at 0, the stored count reads 1.
        assertEquals(1, app.getSharedPreferences("lg", Context.MODE_PRIVATE).getInt("tp", 0));
    }

    @Test
    public void photoViewerSwipesAndSavesAPicture() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        TestBed bed = TestBed.start();
        bed.startApp();
        Application app = RuntimeEnvironment.getApplication();
        // Two URLs that both serve the same JPEG bytes, so the viewer has two pages.
        String[] urls = {bed.backend.store.keepFile(bed.backend.baseUrl, TestBed.JPEG), bed.backend.store.keepFile(bed.backend.baseUrl, TestBed.JPEG)};
        // The viewer starts at index 0, the first URL.
        PhotoViewActivity viewer = bed.launch(PhotoViewActivity.class, PhotoViewActivity.createIntent(app, urls, 0, false));
        ViewPager pager = (ViewPager) viewer.findViewById(R.id.view_pager);
        assertEquals(2, pager.getAdapter().getCount());
        pager.setCurrentItem(1);
        viewer.findViewById(R.id.bt_save).performClick();
        // The save finishes later than the click, so the test waits for the toast that starts with
        // the saved-to text.
        bed.until(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("图片已保存到"));
        // Only the current page is saved, so the picture directory holds exactly one file, and the
        // toast ends with that file's name.
        File[] saved = new File(StoragePaths.getPicDirectory(app)).listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith(saved[0].getName()));
        // The last broadcast must be a media-scanner scan of the saved file.
        Intent scan = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
    }
}
