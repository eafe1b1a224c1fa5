package com.norderel.online.friend;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.view.View;
import android.widget.AdapterView;

import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.norderel.online.R;
import com.norderel.online.TestBed;
import com.norderel.online.rongim.activity.ConversionActivity;
import com.norderel.online.ui.friend.MessageFragment;
import com.norderel.online.ui.main.MainActivity;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.Store;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the friend and chat tests share: users the stand-in knows by name, friendships, requests
 * and dreams as the app's own requests leave them, the message tab, the pages the app opens and
 * the rows of their lists.
 */
class Friends {
    final TestBed bed;
    final Store.User me;

    /** A new stand-in with the user 张三, who logs in. */
    Friends() throws IOException {
        bed = TestBed.start();
        me = user("13800000001", "张三");
    }

    Store.User user(String mobile, String name) {
        Store.User user = bed.user(mobile, "secret1");
        user.profile.put("strRealName", name);
        return user;
    }

    MainActivity login(Store.User user) {
        return bed.loggedIn(user, "secret1");
    }

    /** A pending friend request, as Friend/addfriend records it. */
    void ask(Store.User from, Store.User to, String message) {
        bed.backend.store.insert("friendrequest", "nApplyID", "nUserID", from.id, "nFriendID", to.id,
                "strMessage", message, "nCreateTime", System.currentTimeMillis() / 1000, "nResult", 0);
    }

    /** A running dream of the owner, as publishing leaves it in the stand-in. */
    Map<String, Object> dream(Store.User owner, String name) {
        Map<String, Object> dream = bed.backend.store.insert("dream", "nDreamID", "nUserID", owner.id,
                "strDreamName", name, "nCategoryID", 2, "nDreamStatus", 101,
                "nCreateTime", (int) (System.currentTimeMillis() / 1000), "strTitlePage", "", "strIntroduction", name,
                "nVolunteerCount", 6, "nIsMap", 0, "imageList", new ArrayList<>(), "targetList", new ArrayList<>(),
                "returnWayList", new ArrayList<>());
        owner.profile.put("nDreamID", dream.get("nDreamID"));
        owner.profile.put("strDreamName", name);
        return dream;
    }

    /** The message tab, shown by its button in the bottom bar. */
    View messageTab(MainActivity main) {
        main.findViewById(R.id.rl_bottom_bar_friend).performClick();
        bed.settle();
        return TestBed.tab(main, MessageFragment.class);
    }

    /**
     * The chat screen the IM kit opens through its rong:// intent, once the app has connected to
     * the IM stand-in (a token first, then the connection, then maybe the group sync).
     */
    ConversionActivity chat() {
        Application app = RuntimeEnvironment.getApplication();
        bed.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        return bed.next(ConversionActivity.class);
    }

    /** The user leaves a page: its back button, then the page goes (onDestroy). */
    void close(Activity page) {
        page.findViewById(R.id.iv_top_bar_back).performClick();
        new Instrumentation().callActivityOnDestroy(page);
        bed.settle();
    }

    /** The main screen comes back to the front (its tabs resume), as after leaving a page. */
    void resume(MainActivity main) {
        Instrumentation host = new Instrumentation();
        host.callActivityOnPause(main);
        host.callActivityOnResume(main);
        bed.settle();
    }

    /** The texts of one view in the rows a list has laid out on the screen now. */
    static List<String> shown(AdapterView<?> list, int viewId) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(TestBed.text(list.getChildAt(i), viewId));
        }
        return texts;
    }

    /** Clicks (or long-clicks) the row at position as a user would. */
    void clickRow(View root, int listId, int position, boolean longClick) {
        AdapterView<?> list = (AdapterView<?>) root.findViewById(listId);
        View row = TestBed.row(root, listId, position);
        if (longClick) {
            list.getOnItemLongClickListener().onItemLongClick(list, row, position, position);
        } else {
            list.performItemClick(row, position, position);
        }
        bed.settle();
    }

    /** The address of the picture a SimpleDraweeView was set to load (Fresco keeps it in its request). */
    static String picture(View view) throws ReflectiveOperationException {
        Object controller = ((SimpleDraweeView) view).getController();
        Field supplier = PipelineDraweeController.class.getDeclaredField("mDataSourceSupplier");
        supplier.setAccessible(true);
        Object source = supplier.get(controller);
        Field request = source.getClass().getDeclaredField("val$imageRequest");
        request.setAccessible(true);
        return ((ImageRequest) request.get(source)).getSourceUri().toString();
    }

    List<Map<String, Object>> friendsOf(Store.User user) {
        return bed.backend.store.rows("friend", "nUserID", user.id);
    }
}
