/*
 * Exercises the profile editor, a SubActivity opened from the me tab, end to end against the
 * backend's user record. It covers the text fields, the gender and marriage boxes, the area,
 * degree and school pickers, and work and award entries set with date wheels. It also covers the
 * avatar from the gallery and the field checks that block saving. Picker screens started for a
 * result are driven with pick and handed back with returnTo, and date dialogs with pickDate. After
 * saving, the main test reads the stored profile map, reopens the editor in a fresh MainActivity,
 * and views the profile as a second user.
 */
package com.norderel.online.me;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.norderel.online.R;
import com.norderel.online.TestBed;
import com.norderel.online.model.Friend;
import com.norderel.online.ui.friend.FriendDetailFragment;
import com.norderel.online.ui.main.MainActivity;
import com.norderel.online.ui.main.SubActivity;
import com.norderel.online.ui.main.filter.AreaRadioActivity;
import com.norderel.online.ui.main.filter.FourParameterSingleActivity;
import com.norderel.online.util.PrefsUtil;
import com.norderel.online.view.photoview.show.PhotoViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EditInfoTest {

    /** What a screen started for a result hands back to the one that started it. */
    static void returnTo(Activity caller, Activity callee) {
        // Robolectric does not deliver results on its own: the callee must have finished, and then
        // its result code and intent are passed to the caller under the callee's starting intent.
        assertTrue(callee.isFinishing());
        shadowOf(caller).receiveResult(callee.getIntent(), shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
    }

    /** Clicks the row whose item has that name. */
    static void pick(ListView list, String name) {
        // Each row is tried with getName, then getStrAgencyName, through reflection; the first row
        // whose value equals the name is clicked, and if none matches the test fails.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            for (String getter : new String[]{"getName", "getStrAgencyName"}) {
                try {
                    // Rows without the getter throw and are skipped; a getter that returns null
                    // never matches, since name.equals(null) is false.
                    if (name.equals(item.getClass().getMethod(getter).invoke(item))) {
                        shadowOf(list).performItemClick(i);
                        return;
                    }
                } catch (ReflectiveOperationException e) {
                    // not this kind of row
                }
            }
        }
        throw new AssertionError(name + " not listed");
    }

    /** Picks a date in the year/month wheel dialog: drags the year wheel by some years (back when positive), then confirms. */
    static void pickDate(TestBed bed, int yearsBack) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View wheel = dialog.findViewById(R.id.wv_year);
        if (yearsBack != 0) {
            // The drag length assumes 40 dp per year row: at density 1.0 and yearsBack 3 the
            // finger moves 120 px down, and at yearsBack -3 it moves 120 px up.
            float step = 40 * wheel.getResources().getDisplayMetrics().density * yearsBack;
            // Down, move and up share one time stamp and one x position; only the y distance turns
            // the wheel.
            long t = SystemClock.uptimeMillis();
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 10 + step, 0));
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 10 + step, 0));
        }
        // Confirming with no drag keeps the wheel's starting year; the settle lets the picked date
        // reach the field.
        dialog.findViewById(R.id.btn_isOK).performClick();
        bed.settle();
    }

    @Test
    public void editInfoSavesTheProfileForLaterAndForOthers() throws Exception {
        TestBed bed = TestBed.start();
        Store.User u = bed.user("13800000001", "secret1");
        // Setting a pay password before login makes the app's pay-password flag 1; the later check
        // shows saving the profile leaves that flag alone.
        u.payPassword = "123456";
        u.money = 1250;
        u.profile.put("strAuthName", "张三");
        u.profile.put("nIntegral", 15);
        MainActivity main = bed.loggedIn(u, "secret1");
        MeTabTest.openMe(bed, main).findViewById(R.id.iv_edit_user_info).performClick();
        SubActivity edit = bed.next(SubActivity.class);

        ((EditText) edit.findViewById(R.id.et_real_name)).setText("李四");
        ((EditText) edit.findViewById(R.id.et_email)).setText("lisi@");
        // The first save comes with a malformed email: it shows the format toast and empties the
        // email field instead of saving.
        edit.findViewById(R.id.bt_top_bar_right).performClick();
        assertEquals("邮箱格式不正确", ShadowToast.getTextOfLatestToast());
        assertEquals("", TestBed.text(edit, R.id.et_email));
        ((EditText) edit.findViewById(R.id.et_email)).setText("lisi@example.com");
        // Ticking female stores nGender 2, and ticking married stores nMarital 2, as the checks
        // after saving show.
        edit.findViewById(R.id.checkbox_female).performClick();
        edit.findViewById(R.id.cb_married).performClick();
        ((EditText) edit.findViewById(R.id.et_hobby)).setText("爬山");

        edit.findViewById(R.id.rl_area).performClick();
        AreaRadioActivity area = bed.next(AreaRadioActivity.class);
        bed.settle();
        ListView provinces = (ListView) area.findViewById(R.id.lv_province);
        ((EditText) area.findViewById(R.id.et_key_word)).setText("广");
        // The keyword filters the province list down to one row before the pick.
        assertEquals(1, provinces.getAdapter().getCount());
        pick(provinces, "广东省");
        bed.settle();
        pick((ListView) area.findViewById(R.id.lv_city), "深圳市");
        bed.settle();
        pick((ListView) area.findViewById(R.id.lv_country), "南山区");
        // Picking the district ends the area picker, so its result is handed back only then.
        returnTo(edit, area);
        assertEquals("广东省/深圳市/南山区", TestBed.text(edit, R.id.tv_area_detail));

        edit.findViewById(R.id.rl_degree).performClick();
        FourParameterSingleActivity degree = bed.next(FourParameterSingleActivity.class);
        bed.settle();
        pick((ListView) degree.findViewById(R.id.lv), "本科");
        returnTo(edit, degree);

        edit.findViewById(R.id.rl_school).performClick();
        SubActivity school = bed.next(SubActivity.class);
        ((EditText) school.findViewById(R.id.et)).setText("北京");
        bed.settle();
        ListView schools = (ListView) school.findViewById(R.id.lv);
        // The search text matches three schools in the backend's list.
        assertEquals(3, schools.getAdapter().getCount());
        pick(schools, "北京师范大学");
        // The school page hands its pick back when its back button is tapped, so returnTo follows
        // the back tap.
        school.findViewById(R.id.bt_top_bar_back).performClick();
        returnTo(edit, school);
        assertEquals("北京师范大学", TestBed.text(edit, R.id.tv_school_detail));

        // The year is read before the wheels move, so the start year can be checked as three years
        // back.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        edit.findViewById(R.id.iv_add_work).performClick();
        ((EditText) edit.findViewById(R.id.et_work_company_detail)).setText("星光公司");
        ((EditText) edit.findViewById(R.id.et_work_position_detail)).setText("工程师");
        edit.findViewById(R.id.rl_work_start).performClick();
        pickDate(bed, 3);
        edit.findViewById(R.id.rl_work_end).performClick();
        // Dragging three years forward on the end wheel gives an end that the editor shows as 现在
        // (now).
        pickDate(bed, -3);
        assertEquals("现在", TestBed.text(edit, R.id.tv_work_end_detail));
        edit.findViewById(R.id.bt_work_confirm).performClick();
        edit.findViewById(R.id.iv_add_awards).performClick();
        ((EditText) edit.findViewById(R.id.et_awards_name_detail)).setText("优秀员工");
        edit.findViewById(R.id.rl_awards_time).performClick();
        pickDate(bed, 1);
        edit.findViewById(R.id.bt_awards_confirm).performClick();
        // Only confirmed work entries reach the list, so one row here means the work entry was
        // taken.
        assertEquals(1, ((ListView) edit.findViewById(R.id.lv_work)).getAdapter().getCount());

        edit.findViewById(R.id.bt_top_bar_right).performClick();
        bed.settle();
        assertEquals("资料修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(edit.isFinishing());
        assertEquals("李四", u.profile.get("strRealName"));
        assertEquals("北京师范大学", u.profile.get("strSchool"));
        assertEquals(2, u.profile.get("nGender"));
        assertEquals(2, u.profile.get("nMarital"));
        assertEquals(122, u.profile.get("nAreaID"));
        List<Map<String, Object>> works = (List<Map<String, Object>>) u.profile.get("worklist");
        assertEquals("星光公司", works.get(0).get("strCompany"));
        // With a current year Y, the saved start time begins with Y-3 and a dash.
        assertTrue(works.get(0).get("strStartTime").toString().startsWith((year - 3) + "-"));
        assertEquals("优秀员工", ((List<Map<String, Object>>) u.profile.get("awardlist")).get(0).get("strContent"));
        // the wallet, the points and the balance stay as they were
        assertEquals(1, PrefsUtil.getIntByRes(R.string.OnLine_HASPAYPWD));
        // The points come from the seeded nIntegral of 15 and are still shown on the me tab after
        // saving.
        assertEquals("15", TestBed.text(main, R.id.tv_integral));
        assertEquals("李四", TestBed.text(main, R.id.tv_user_name));

        // A fresh MainActivity loads the profile again from the backend, so these checks show that
        // the data was stored, not just left on the screen.
        MainActivity again = bed.startApp();
        MeTabTest.openMe(bed, again).findViewById(R.id.iv_edit_user_info).performClick();
        SubActivity reopened = bed.next(SubActivity.class);
        assertEquals("广东省/深圳市/南山区", TestBed.text(reopened, R.id.tv_area_detail));
        assertEquals("本科", TestBed.text(reopened, R.id.tv_degree_detail));
        assertEquals("爬山", TestBed.text(reopened, R.id.et_hobby));
        assertEquals(1, ((ListView) reopened.findViewById(R.id.lv_awards)).getAdapter().getCount());

        // A second user opens the first user's detail page through a Friend that carries only the
        // first user's id, and from there the read-only profile.
        MainActivity theirs = bed.loggedIn(bed.user("13800000002", "secret2"), "secret2");
        Friend me = new Friend();
        me.setnFriendID(u.id);
        FriendDetailFragment.start(theirs, me);
        bed.next(SubActivity.class).findViewById(R.id.iv_edit_user_info).performClick();
        SubActivity info = bed.next(SubActivity.class);
        assertEquals("北京师范大学", TestBed.text(info, R.id.tv_school_detail));
        assertEquals(1, ((ListView) info.findViewById(R.id.lv_work)).getAdapter().getCount());
    }

    /** A picture on the device, as the camera or another app left it. */
    static File picture(String name) throws Exception {
        // The JPEG bytes from TestBed are written under DCIM on external storage and handed back
        // as the gallery's pick.
        File file = new File(Environment.getExternalStorageDirectory(), "DCIM/" + name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(TestBed.JPEG);
        }
        return file;
    }

    @Test
    public void avatarFromTheGalleryIsUploadedAndShown() throws Exception {
        TestBed bed = TestBed.start();
        Store.User u = bed.user("13800000001", "secret1");
        MainActivity main = bed.loggedIn(u, "secret1");
        View me = MeTabTest.openMe(bed, main);
        me.findViewById(R.id.iv_edit_user_info).performClick();
        SubActivity edit = bed.next(SubActivity.class);
        edit.findViewById(R.id.sdv_edit_surface).performClick();
        // Row 1 of the camera dialog is the gallery choice, as the ACTION_PICK check below shows.
        shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_camera_list)).performItemClick(1);
        Intent gallery = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        shadowOf(edit).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture("me.jpg"))));
        // Returning the picture makes the editor start a crop; its result carries the cropped
        // 30×30 bitmap in the data extra.
        Intent crop = shadowOf(edit).getNextStartedActivityForResult().intent;
        shadowOf(edit).receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888)));
        bed.settle();
        assertEquals("头像上传成功", ShadowToast.getTextOfLatestToast());
        String url = u.avatar();
        // The uploaded avatar is served from the backend's files path and is also kept in the
        // app's preferences.
        assertTrue(url.startsWith(bed.backend.baseUrl + "files/"));
        assertEquals(url, PrefsUtil.getStringByRes(R.string.OnLine_PHOTO));
        me.findViewById(R.id.sdv_surface).performClick();
        PhotoViewActivity photo = bed.next(PhotoViewActivity.class);
        assertEquals(url, photo.getIntent().getStringArrayExtra(PhotoViewActivity.EXTRA_IMAGE_URLS)[0]);
    }

    @Test
    public void profileFieldsAreCheckedBeforeSaving() throws Exception {
        TestBed bed = TestBed.start();
        Store.User u = bed.user("13800000001", "secret1");
        MainActivity main = bed.loggedIn(u, "secret1");
        MeTabTest.openMe(bed, main).findViewById(R.id.iv_edit_user_info).performClick();
        SubActivity edit = bed.next(SubActivity.class);
        ((EditText) edit.findViewById(R.id.et_real_name)).setText("一二三四五六七八九十十");
        edit.findViewById(R.id.bt_top_bar_right).performClick();
        assertEquals("名字长度超出11个字！", ShadowToast.getTextOfLatestToast());

        edit.findViewById(R.id.iv_add_work).performClick();
        ((EditText) edit.findViewById(R.id.et_work_company_detail)).setText("星光公司");
        // Work entries are checked field by field: with only a company the position is asked for,
        // and once the position is filled the start time is asked for.
        edit.findViewById(R.id.bt_work_confirm).performClick();
        assertEquals("请填写职务", ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.et_work_position_detail)).setText("工程师");
        edit.findViewById(R.id.bt_work_confirm).performClick();
        assertEquals("请选择开始时间", ShadowToast.getTextOfLatestToast());
        edit.findViewById(R.id.iv_add_awards).performClick();
        edit.findViewById(R.id.rl_awards_time).performClick();
        pickDate(bed, 2);
        // An award with a date but no name is refused as well.
        edit.findViewById(R.id.bt_awards_confirm).performClick();
        assertEquals("请填写荣誉名称", ShadowToast.getTextOfLatestToast());
        // The refused entries add nothing to either list.
        assertEquals(0, ((ListView) edit.findViewById(R.id.lv_work)).getAdapter().getCount());
        assertEquals(0, ((ListView) edit.findViewById(R.id.lv_awards)).getAdapter().getCount());
        bed.settle();
        // Nothing was saved, so the backend still holds the name the test user was created with.
        assertEquals("", u.profile.get("strRealName"));
    }
}
