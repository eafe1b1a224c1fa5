package com.norderel.online.discover;

import android.widget.EditText;
import android.widget.ListView;

import com.norderel.online.R;
import com.norderel.online.TestBed;
import com.norderel.online.model.Result;
import com.norderel.online.net.async.HttpTask;
import com.norderel.online.ui.main.MainActivity;
import com.norderel.online.ui.main.SubActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import standin.DiaryApi;
import standin.Store;

import static org.junit.Assert.assertEquals;

/**
 * The stand-in's rules the jobs rest on: who may post a diary, and the points that order the
 * rankings (the unread count is DreamCircleMessageTest's).
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void aCertifiedUserPostsForNoDreamOrTheirOwnOnly() throws Exception {
        TestBed bed = TestBed.start();
        Store.User other = Circle.dreamer(bed, "13800000071", "张三");
        Store.User u = bed.user("13800000072", "secret1");
        u.profile.put("strAuthName", "李四");
        MainActivity main = bed.loggedIn(u, "secret1");
        SubActivity page = PublishDailyTest.openFromMenu(bed, main);
        ((EditText) page.findViewById(R.id.et_harvest)).setText("还没有梦想");
        page.findViewById(R.id.bt_submit).performClick();
        bed.settle();
        assertEquals(0, bed.backend.store.rows("diary", "nUserID", u.id).get(0).get("nDreamID"));

        final List<Result> answers = new ArrayList<>();
        TreeMap<String, String> params = new TreeMap<>();
        params.put("nDreamID", String.valueOf(other.profile.get("nDreamID")));
        HttpTask check = new HttpTask(main).setRequestType(HttpTask.RequestType.ENCRYPT)
                .setPath("Diary/checkpostdiary").setParams(params);
        check.setListener(answers::add);
        check.execute();
        bed.settle();
        assertEquals(0, answers.get(0).getnFlag());
        assertEquals("只能为自己的梦想发表日记", answers.get(0).getStrError());
    }

    @Test
    public void pointsFollowWhatUsersDoAndOrderTheRankings() throws Exception {
        TestBed bed = TestBed.start();
        Store.User a = Circle.dreamer(bed, "13800000073", "张三");
        Store.User b = Circle.dreamer(bed, "13800000074", "李四");
        Store.User c = Circle.dreamer(bed, "13800000075", "王五");
        DiaryApi diaries = bed.backend.module(DiaryApi.class);
        Map<String, Object> diary = Circle.diary(bed, a, "日记", 0);
        diaries.like(b, diary, true);
        diaries.comment(b, diary, "不错", 0);
        diaries.like(a, diary, true);
        diaries.like(c, diary, true);
        diaries.like(c, diary, false);

        MainActivity main = bed.loggedIn(c, "secret1");
        main.findViewById(R.id.rl_bottom_bar_discover).performClick();
        bed.settle();
        main.findViewById(R.id.rl_integral_ranking).performClick();
        ListView users = (ListView) bed.page(36).findViewById(R.id.lv);
        String[] names = {"张三", "李四", "王五"};
        String[] points = {"8", "3", "0"};
        for (int i = 0; i < 3; i++) {
            assertEquals(names[i], TestBed.text(TestBed.row(users, R.id.lv, i + 1), R.id.tv_user_name));
            assertEquals(points[i], TestBed.text(TestBed.row(users, R.id.lv, i + 1), R.id.tv_integral));
        }
        main.findViewById(R.id.rl_dream_integral_ranking).performClick();
        ListView dreams = (ListView) bed.page(40).findViewById(R.id.lv);
        String[] dreamPoints = {"7", "0", "0"};
        for (int i = 0; i < 3; i++) {
            assertEquals(names[i] + "的梦想", TestBed.text(TestBed.row(dreams, R.id.lv, i), R.id.tv_dream_name));
            assertEquals(dreamPoints[i], TestBed.text(TestBed.row(dreams, R.id.lv, i), R.id.tv_dream_score));
        }
    }
}
