package com.norderel.online;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.norderel.online.account.LoginManager;
import com.norderel.online.account.ResultCallback;
import com.norderel.online.model.Result;
import com.norderel.online.net.ApiClient;
import com.norderel.online.net.ServerConfig;
import com.norderel.online.rongim.connect.RongConnector;
import com.norderel.online.ui.main.LoadingActivity;
import com.norderel.online.ui.main.MainActivity;
import com.norderel.online.util.PrefsUtil;
import com.norderel.online.util.event.KeyRegistry;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.Backend;
import standin.Store;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the job tests share: the backend stand-in, the app started as the host starts it, a user
 * logged in through the app's own LoginManager, the main looper run until the HTTP answers have
 * arrived, and the activities the app starts.
 */
public final class TestBed {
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
        for (int i = 0; i < 50 && !done[0]; i++) {
            settle();
        }
        assertTrue("logged in", done[0]);
        return main;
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
}
