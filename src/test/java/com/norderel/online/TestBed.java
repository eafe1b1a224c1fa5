package com.norderel.online;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.norderel.online.account.LoginManager;
import com.norderel.online.account.ResultCallback;
import com.norderel.online.model.Pic;
import com.norderel.online.model.Result;
import com.norderel.online.net.ApiClient;
import com.norderel.online.net.ServerConfig;
import com.norderel.online.rongim.connect.RongConnector;
import com.norderel.online.ui.main.LoadingActivity;
import com.norderel.online.ui.main.MainActivity;
import com.norderel.online.ui.main.SubActivity;
import com.norderel.online.util.PrefsUtil;
import com.norderel.online.util.event.KeyRegistry;
import com.norderel.online.util.picselector.PicSelectorActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import standin.Backend;
import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the job tests share: the backend stand-in, the app started as the host starts it, a user
 * logged in through the app's own LoginManager, the main looper run until the HTTP answers have
 * arrived, the activities the app starts, and what its screens show.
 */
public final class TestBed {
    /** A small real picture, as a camera or the album hands it over. */
    public static final byte[] JPEG = jpeg();
    public final Backend backend;
    private final List<Intent> started = new ArrayList<>();

    private TestBed(Backend backend) {
        this.backend = backend;
    }

    /** A new, empty backend stand-in at the address the app's manifest names. */
    public static TestBed start() throws IOException {
        forgetEarlierTests();
        return new TestBed(Backend.start(ServerConfig.getServerUrl()));
    }

    /**
     * Tests share one JVM: the app's statics still hold the session and the preferences object of
     * the test before (Robolectric gives each test a new application and new preference files).
     */
    static void forgetEarlierTests() {
        try {
            for (String name : new String[]{"prefs", "appContext"}) {
                Field field = PrefsUtil.class.getDeclaredField(name);
                field.setAccessible(true);
                field.set(null, null);
            }
            // the event registries (util.event) still hold the listeners of that test's screens
            File events = new File(KeyRegistry.class.getResource("KeyRegistry.class").getPath()).getParentFile();
            for (String file : events.list((dir, name) -> name.endsWith(".class"))) {
                Class<?> type = Class.forName(KeyRegistry.class.getPackage().getName() + "."
                        + file.replace(".class", ""), false, KeyRegistry.class.getClassLoader());
                for (Field field : type.getDeclaredFields()) {
                    if (field.getName().equals("instance") && Modifier.isStatic(field.getModifiers())) {
                        field.setAccessible(true);
                        field.set(null, null);
                    }
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        ApiClient.clearSession();
        ApiClient.setAccount(null);
        ApiClient.setTimeOffset(0);
        // a new process is not connected to the IM server yet
        RongConnector.connected = false;
    }

    /** Launches LoadingActivity as the host does and follows the app to MainActivity. */
    public MainActivity startApp() {
        PrefsUtil.putBooleanByRes(R.string.GUIDE_IS_HAD, true);
        PrefsUtil.putIntByRes(R.string.GUIDE_VERSION_CODE, AppBuildInfo.VERSION_CODE);
        launch(LoadingActivity.class, null);
        advance(2000);
        MainActivity main = next(MainActivity.class);
        // MainActivity's start-up timer is a thread that ticks each real second for 5 s (home
        // tab, bottom bar, then the cache trim and version check at 4 s): let it finish first.
        long end = System.currentTimeMillis() + 5300;
        while (System.currentTimeMillis() < end) {
            settle();
        }
        return main;
    }

    /** A user registered on the stand-in. */
    public Store.User user(String mobile, String password) {
        return backend.store.addUser(mobile, password);
    }

    /** The app started and this user logged in through LoginManager, as LoginActivity does. */
    public MainActivity loggedIn(Store.User user, String password) {
        MainActivity main = startApp();
        final boolean[] done = new boolean[1];
        LoginManager.create(main, new ResultCallback() {
            @Override
            public void onSuccess() {
                done[0] = true;
            }

            @Override
            public void onResult(Result result) {
            }
        }).login(user.mobile, password);
        // four requests one after another: settle returns when one has not left the app yet
        until(() -> done[0]);
        return main;
    }

    /** Both rows of a friendship, as an accepted request leaves them. */
    public void befriend(Store.User a, Store.User b) {
        backend.store.insert("friend", "nID", "nUserID", a.id, "nFriendID", b.id, "nFriendStatus", 1, "strRemark", "");
        backend.store.insert("friend", "nID", "nUserID", b.id, "nFriendID", a.id, "nFriendStatus", 1, "strRemark", "");
    }

    /** The device's last known place, which the location stand-in hands the app. */
    public static void device(double lat, double lng) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Application.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    public <T extends Activity> T launch(Class<T> type, Intent intent) {
        Intent start = intent == null ? new Intent(RuntimeEnvironment.getApplication(), type) : intent;
        T activity = Robolectric.buildActivity(type, start).setup().get();
        settle();
        return activity;
    }

    /** The next activity of that type that the app has started, created and resumed. */
    public <T extends Activity> T next(Class<T> type) {
        Application app = RuntimeEnvironment.getApplication();
        for (Intent intent = shadowOf(app).getNextStartedActivity(); intent != null; intent = shadowOf(app).getNextStartedActivity()) {
            started.add(intent);
        }
        for (int i = started.size() - 1; i >= 0; i--) {
            Intent intent = started.get(i);
            // an implicit intent (the chat's rong:// one) goes where the manifest's filters send it
            ComponentName target = intent.getComponent() != null ? intent.getComponent()
                    : intent.resolveActivity(app.getPackageManager());
            if (target != null && type.getName().equals(target.getClassName())) {
                started.remove(i);
                return launch(type, intent);
            }
        }
        throw new AssertionError("the app started no " + type.getSimpleName() + " (started: " + started + ")");
    }

    /** Runs the main looper until no request is in flight and the app has gone quiet. */
    public void settle() {
        int quiet = 0;
        int last = -1;
        for (int i = 0; i < 600 && quiet < 8; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(15);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            int now = backend.answered();
            quiet = backend.inFlight() == 0 && now == last ? quiet + 1 : 0;
            last = now;
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the app's clock run on (timers, delayed posts), settling between steps. */
    public void advance(long millis) {
        for (long done = 0; done < millis; done += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            settle();
        }
    }

    /** Lets the app run (its HTTP answers, timers, the stand-ins' threads) until the condition holds. */
    public void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            advance(100);
        }
        assertTrue("waited in vain", condition.getAsBoolean());
    }

    /** The SubActivity page the app opened next, after checking its FragmentID. */
    public SubActivity page(int fragmentId) {
        SubActivity page = next(SubActivity.class);
        assertEquals(fragmentId, page.getIntent().getIntExtra("FragmentID", 0));
        return page;
    }

    /** Clicks a view and follows to the SubActivity page it opens. */
    public SubActivity open(View view) {
        view.performClick();
        settle();
        return next(SubActivity.class);
    }

    /** The intent of the last activity the app started (not launched). */
    public static Intent started() {
        Application app = RuntimeEnvironment.getApplication();
        Intent last = null;
        for (Intent next = shadowOf(app).getNextStartedActivity(); next != null; next = shadowOf(app).getNextStartedActivity()) {
            last = next;
        }
        return last;
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity page, int id) {
        return text(page.getWindow().getDecorView(), id);
    }

    public static String text(Dialog dialog, int id) {
        return text(dialog.getWindow().getDecorView(), id);
    }

    public static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    public static void type(Activity page, int id, String text) {
        type(page.getWindow().getDecorView(), id, text);
    }

    public static void type(Dialog dialog, int id, String text) {
        type(dialog.getWindow().getDecorView(), id, text);
    }

    /** A row of a list, bound as the list shows it. */
    public static View row(View root, int listId, int position) {
        AdapterView<?> list = (AdapterView<?>) root.findViewById(listId);
        return list.getAdapter().getView(position, null, list);
    }

    public static View row(Activity page, int listId, int position) {
        return row(page.getWindow().getDecorView(), listId, position);
    }

    /** The texts of one view in each row of a list (footer rows left out). */
    public static List<String> column(View root, int listId, int viewId) {
        AdapterView<?> list = (AdapterView<?>) root.findViewById(listId);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View text = row(root, listId, i).findViewById(viewId);
            if (text != null) {
                texts.add(((TextView) text).getText().toString());
            }
        }
        return texts;
    }

    public static List<String> column(Activity page, int listId, int viewId) {
        return column(page.getWindow().getDecorView(), listId, viewId);
    }

    /** Clicks the row at position as a user would. */
    public static void clickRow(View root, int listId, int position) {
        AdapterView<?> list = (AdapterView<?>) root.findViewById(listId);
        list.performItemClick(row(root, listId, position), position, position);
    }

    public static void clickRow(Activity page, int listId, int position) {
        clickRow(page.getWindow().getDecorView(), listId, position);
    }

    /** The view of the screen's fragment of that class: a tab, or a page a tab holds. */
    public static View tab(FragmentActivity screen, Class<? extends Fragment> type) {
        for (Fragment tab : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(tab)) {
                return tab.getView();
            }
            List<Fragment> pages = tab == null ? null : tab.getChildFragmentManager().getFragments();
            if (pages != null) {
                for (Fragment page : pages) {
                    if (type.isInstance(page)) {
                        return page.getView();
                    }
                }
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The fragment a SubActivity page shows. */
    public static Fragment fragment(FragmentActivity page) {
        return page.getSupportFragmentManager().findFragmentById(R.id.sub_content);
    }

    /** The latest shown dialog of that type (the app's timers may show others meanwhile). */
    public static <T extends Dialog> T dialog(Class<T> type) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (type.isInstance(shown.get(i))) {
                return type.cast(shown.get(i));
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    /** Whether that toast showed since the last check. */
    public static boolean toasted(String text) {
        boolean shown = ShadowToast.showedToast(text);
        ShadowToast.reset();
        return shown;
    }

    /** Taps the picture grid's add cell, picks "from the album" and hands back one picture. */
    public static void addPicture(Activity page) throws IOException {
        AdapterView<?> grid = (AdapterView<?>) page.findViewById(R.id.gv_pic);
        grid.performItemClick(null, grid.getCount() - 1, 0);
        ListView sheet = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_camera_list);
        sheet.performItemClick(null, 1, 1);
        Intent request = shadowOf(page).getNextStartedActivityForResult().intent;
        File file = File.createTempFile("pic", ".jpg", RuntimeEnvironment.getApplication().getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(JPEG);
        }
        Pic pic = new Pic();
        pic.setStrFilePath(file.getPath());
        ArrayList<Pic> pics = new ArrayList<>();
        pics.add(pic);
        shadowOf(page).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra(PicSelectorActivity.RESULT_LIST_KEY, pics));
    }

    private static byte[] jpeg() {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB), "jpg", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
