package com.norderel.online;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norderel.online.net.MetaDataReader;
import com.norderel.online.net.ServerConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import standin.Backend;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: the app's host here is Robolectric. Starts the backend stand-in on this machine,
 * launches LoadingActivity, follows the activities the app itself starts and prints each screen's
 * activity, fragments and the texts it shows. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    static final String[] START_CHAIN = {
            "com.norderel.online.app.OnLineApp",
            "com.norderel.online.ui.main.LoadingActivity",
            "com.norderel.online.ui.main.MainActivity",
    };

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MetaDataReader.getInstance().setContext(app);
        Backend.start(ServerConfig.getServerUrl());
        System.out.println("backend stand-in at " + ServerConfig.getServerUrl());
        System.out.println("application: " + app.getClass().getName());

        List<String> missing = new ArrayList<>();
        for (String name : START_CHAIN) {
            if (!compiled(name)) {
                missing.add(name);
            }
        }
        if (!missing.isEmpty()) {
            System.out.println("not compiled yet, so the start stops here (pom.xml's excludes, README): " + missing);
            if (missing.contains(START_CHAIN[1])) {
                return;
            }
        }

        Set<String> shown = new LinkedHashSet<>();
        Intent next = new Intent(app, Class.forName(START_CHAIN[1]));
        while (next != null && shown.size() < 10) {
            Activity activity = launch(next);
            shown.add(activity.getClass().getName());
            next = settle(app, activity);
        }
    }

    /** Starts one activity as the host would and prints what it shows once it has settled. */
    @SuppressWarnings("unchecked")
    static Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Lets the app run for a while (timers, HTTP answers) and returns the next activity it starts. */
    static Intent settle(Application app, Activity activity) throws InterruptedException {
        Intent next = null;
        for (int i = 0; i < 60 && next == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(app).getNextStartedActivity();
        }
        print(activity);
        return next;
    }

    static void print(Activity activity) {
        System.out.println("== screen: " + activity.getClass().getSimpleName());
        if (activity instanceof FragmentActivity) {
            List<Fragment> fragments = ((FragmentActivity) activity).getSupportFragmentManager().getFragments();
            if (fragments != null) {
                for (Fragment fragment : fragments) {
                    if (fragment != null && fragment.isVisible()) {
                        System.out.println("   fragment: " + fragment.getClass().getSimpleName());
                    }
                }
            }
        }
        List<String> texts = new ArrayList<>();
        collectTexts(activity.getWindow().getDecorView(), texts);
        System.out.println("   texts: " + texts);
    }

    static void collectTexts(View view, List<String> into) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                into.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), into);
            }
        }
    }

    static boolean compiled(String name) {
        try {
            Class.forName(name);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
