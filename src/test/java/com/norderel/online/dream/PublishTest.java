/*
 * Drives the publish page, opened from the publish menu's dream entry, through each validation
 * toast in order. It covers the real-name gate, the agreement link, the type picker, a saved
 * draft, the cover and picture pickers, and a return way. It then checks the stored dream and that
 * it shows in its category list and in search. Screens the page starts for a result are launched
 * by hand from the recorded intent, and their result is fed back with answer. The second test
 * opens the same menu entry for a user who owns a dream and edits that dream.
 */
package com.norderel.online.dream;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;

import com.norderel.online.R;
import com.norderel.online.TestBed;
import com.norderel.online.ui.main.MainActivity;
import com.norderel.online.ui.main.SubActivity;
import com.norderel.online.ui.main.WebViewActivity;
import com.norderel.online.ui.main.filter.NetDataListActivity;
import com.norderel.online.util.picselector.PicSelectorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import standin.Json;
import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Publishing a dream from the publish menu, and editing my dream. */
@RunWith(RobolectricTestRunner.class)
public class PublishTest {

    /**
     * Each test sets this at its start; the helpers reach the backend through it.
     */
    private Dreams d;

    /**
     * This returns the next SubActivity started. When the user has no strAuthName, the name gate
     * starts after the publish page, so the caller reads the gate with a second next.
     */
    private SubActivity openPublish(MainActivity main) {
        main.findViewById(R.id.rl_publish).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_dream_bag).performClick();
        return d.bed.next(SubActivity.class);
    }

    /**
     * This returns the latest toast. A submit that shows none would return the previous toast, so
     * consecutive expected texts are all different.
     */
    private String submit(Activity page) {
        page.findViewById(R.id.bt_submit).performClick();
        d.bed.settle();
        return ShadowToast.getTextOfLatestToast();
    }

    /** The answer of the screen a page started for a result, given back to the page. */
    private static void answer(Activity page, ShadowActivity.IntentForResult request, Activity screen) {
        // The screen must already have called setResult. Its code and intent reach the page as if
        // the system had finished the screen.
        shadowOf(page).receiveResult(request.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    @Test
    public void publishWithGateFieldsDraftAndPictures() throws Exception {
        d = new Dreams();
        // Only strRealName is set, not strAuthName, so opening publish also opens the name gate.
        Store.User user = d.bed.user("13800000001", "secret1");
        user.profile.put("strRealName", "李四");
        MainActivity main = d.bed.loggedIn(user, "secret1");
        SubActivity page = openPublish(main);
        SubActivity gate = d.bed.next(SubActivity.class);
        TestBed.type(gate, R.id.et_auth_name, "李四");
        gate.findViewById(R.id.bt_confirm).performClick();
        d.bed.settle();
        assertEquals("李四", user.profile.get("strAuthName"));

        CheckBox agreed = (CheckBox) page.findViewById(R.id.cb_judge);
        // Unchecking comes first so the agreement error is the first toast.
        agreed.setChecked(false);
        assertEquals("请先阅读并同意协议", submit(page));
        // the tap fetches the pages' addresses and opens the one kept before (LoginActivity fetches
        // them when a user logs in there; these tests log in through LoginManager), so tap again
        page.findViewById(R.id.tv_agreement).performClick();
        d.bed.settle();
        page.findViewById(R.id.tv_agreement).performClick();
        d.bed.settle();
        assertTrue(d.bed.next(WebViewActivity.class).getIntent().getStringExtra("url").endsWith("dream.html"));
        agreed.setChecked(true);
        // Each submit stops at the first problem in this order: name, type, plan, cover, then
        // pictures. The fields are filled in that same order.
        assertEquals("请输入夺梦名称", submit(page));
        TestBed.type(page, R.id.et_dream_name_detail, "海边小屋");
        assertEquals("请选择夺梦类型", submit(page));
        page.findViewById(R.id.rl_dream_type).performClick();
        // The type picker was started for a result. It is launched from that intent, and row 1, 教育
        // (category 2), is chosen.
        ShadowActivity.IntentForResult request = shadowOf(page).getNextStartedActivityForResult();
        NetDataListActivity types = d.bed.launch(NetDataListActivity.class, request.intent);
        TestBed.clickRow(types.getWindow().getDecorView(), R.id.lv, 1);
        answer(page, request, types);
        assertEquals("教育", TestBed.text(page, R.id.tv_type_detail));
        assertEquals("请编写你的夺梦计划", submit(page));
        TestBed.type(page, R.id.et_introduce, "在海边盖一间小屋");
        assertEquals("请选择封面图", submit(page));

        // Back keeps a draft
        page.findViewById(R.id.iv_top_bar_back).performClick();
        assertEquals("是否将夺梦保存为草稿？", TestBed.text(ShadowDialog.getLatestDialog(), R.id.tv_msg));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
        // Yes saves a draft and closes the page; reopening publish restores the name and the type.
        assertTrue(page.isFinishing());
        page = openPublish(main);
        assertEquals("海边小屋", TestBed.text(page, R.id.et_dream_name_detail));
        assertEquals("教育", TestBed.text(page, R.id.tv_type_detail));

        // the cover from the gallery, the pictures from the picture selector over the device's files
        page.findViewById(R.id.sdv_cover_pic).performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_camera_list)).performItemClick(null, 1, 1);
        // Dialog item 1 started a pick for a result; the page receives a file URI of a real JPEG
        // written into app files.
        File cover = new File(RuntimeEnvironment.getApplication().getFilesDir(), "cover.jpg");
        Files.write(cover.toPath(), TestBed.JPEG);
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(cover)));
        assertEquals("请至少添加一张展示图", submit(page));
        AdapterView<?> grid = (AdapterView<?>) page.findViewById(R.id.gv_pic);
        // The grid's last cell opens the add dialog, and item 0 of that dialog starts the picture
        // selector for a result.
        grid.performItemClick(null, grid.getCount() - 1, 0);
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_camera_list)).performItemClick(null, 0, 0);
        request = shadowOf(page).getNextStartedActivityForResult();
        // The selector lists the device's images, so one JPEG is inserted into MediaStore under
        // DCIM/ first.
        ContentValues media = new ContentValues();
        media.put(MediaStore.Images.Media.DISPLAY_NAME, "sea.jpg");
        media.put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/");
        media.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        try (OutputStream out = resolver.openOutputStream(resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, media))) {
            out.write(TestBed.JPEG);
        }
        // External storage is marked mounted before the selector starts.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        PicSelectorActivity selector = d.bed.launch(PicSelectorActivity.class, request.intent);
        AdapterView<?> pictures = (AdapterView<?>) selector.findViewById(R.id.id_gridView);
        // The cell view is built straight from the adapter, and its select box is tapped to choose
        // the one inserted image.
        pictures.getAdapter().getView(0, null, pictures).findViewById(R.id.id_item_select).performClick();
        // The top bar's right button confirms the choice; the settle lets its result be set before
        // answer passes it back.
        selector.findViewById(R.id.bt_top_bar_right).performClick();
        d.bed.settle();
        answer(page, request, selector);

        // a return way, the volunteers
        page.findViewById(R.id.iv_go_return_way).performClick();
        // rb_entity selects a return way; et_two is 200 and et_three is 15.
        page.findViewById(R.id.rb_entity).performClick();
        TestBed.type(page, R.id.et_one, "纪念T恤");
        TestBed.type(page, R.id.et_two, "200");
        TestBed.type(page, R.id.et_three, "15");
        page.findViewById(R.id.bt_return_way_confirm).performClick();
        assertEquals("\uffe53000", TestBed.text(page, R.id.tv_total_financing_target));
        TestBed.type(page, R.id.et_volunteer_group, "9");
        // 9 volunteers is rejected and 6 is accepted; the toast gives the range as 5 to 8.
        assertEquals("志愿者人数为5到8人", submit(page));
        TestBed.type(page, R.id.et_volunteer_group, "6");
        assertEquals("夺梦发起成功", submit(page));
        assertTrue(page.isFinishing());

        // The stored row keeps category 2, 6 volunteers, the 3000 fund, one return way, one
        // picture and a non-empty cover.
        Map<String, Object> dream = d.bed.backend.store.rows("dream", "strDreamName", "海边小屋").get(0);
        assertEquals(2, dream.get("nCategoryID"));
        assertEquals(6, dream.get("nVolunteerCount"));
        assertEquals(3000, dream.get("nFund"));
        assertEquals(1, ((List<?>) dream.get("returnWayList")).size());
        assertEquals(1, ((List<?>) dream.get("imageList")).size());
        assertFalse(((String) dream.get("strTitlePage")).isEmpty());
        // FragmentID 17 with type 2 opens the same category list that ListsTest uses, and the new
        // dream is the only entry in it.
        Intent category = new Intent(main, SubActivity.class).putExtra("FragmentID", 17)
                .putExtra("dream_title", "教育").putExtra("dream_type", 2);
        View list = d.bed.launch(SubActivity.class, category).getWindow().getDecorView();
        assertEquals("海边小屋", Dreams.titles(list, R.id.gv));
        TestBed.clickRow(list, R.id.gv, 0);
        assertEquals("在海边盖一间小屋", TestBed.text(d.bed.next(SubActivity.class), R.id.tv_dream_introduce));
        // FragmentID 26 opens the search page directly, skipping the home tab.
        SubActivity search = d.bed.launch(SubActivity.class, new Intent(main, SubActivity.class).putExtra("FragmentID", 26));
        TestBed.type(search, R.id.et_search, "小屋");
        search.findViewById(R.id.bt_search).performClick();
        d.bed.settle();
        assertEquals("海边小屋", Dreams.titles(search.getWindow().getDecorView(), R.id.gv));
    }

    @Test
    public void editMyDream() throws Exception {
        d = new Dreams();
        Store.User user = d.user("13800000001", "李四");
        Map<String, Object> dream = d.dream(user, "海边小屋", 2);
        // Unlike a bare Arrays.asList, this list allows removal; after the edit it must hold only
        // picture 8.
        dream.put("imageList", new java.util.ArrayList<>(Arrays.asList(Json.obj("nImageId", 7, "strImage", "a"),
                Json.obj("nImageId", 8, "strImage", "b"))));
        // The user already owns a dream, so publish opens in edit mode with the existing name
        // filled in.
        SubActivity page = openPublish(d.bed.loggedIn(user, "secret1"));
        assertEquals("编辑夺梦", TestBed.text(page, R.id.tv_top_bar_title));
        assertEquals("海边小屋", TestBed.text(page, R.id.et_dream_name_detail));
        page.findViewById(R.id.rl_dream_name).performClick();
        // In edit mode, tapping the name row only shows a toast that the name cannot change.
        assertEquals("夺梦名称不能修改", ShadowToast.getTextOfLatestToast());
        AdapterView<?> grid = (AdapterView<?>) page.findViewById(R.id.gv_pic);
        // Deleting the first cell removes picture 7 and leaves picture 8.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.iv_delete).performClick();
        TestBed.type(page, R.id.et_introduce, "新的介绍");
        assertEquals("夺梦修改成功", submit(page));
        // The change shows in the map that d.dream returned, so the backend updates that same map.
        assertEquals("新的介绍", dream.get("strIntroduction"));
        assertEquals(Collections.singletonList(8), Arrays.asList(((Map<?, ?>) ((List<?>) dream.get("imageList")).get(0)).get("nImageId")));
    }
}
