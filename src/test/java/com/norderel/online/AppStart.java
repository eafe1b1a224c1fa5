package com.norderel.online;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norderel.online.net.ServerConfig;
import com.norderel.online.ui.main.LoadingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: the app's host here is Robolectric. Starts the backend stand-in on this machine,
 * launches LoadingActivity, follows the activities the app itself starts, in the order it starts
 * them (LoadingActivity -> MainActivity, and GuideActivity over it on a first run), and prints
 * each screen's activity, fragments, open dialogs and the texts it shows. Run it with the README's
 * start command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    /** How long each screen runs before it is printed: MainActivity shows its home tab after 1 s. */
    static final long SCREEN_MILLIS = 2500;

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestBed bed = TestBed.start();
        System.out.println("backend stand-in at " + ServerConfig.getServerUrl());
        System.out.println("application: " + app.getClass().getName());

        Deque<Intent> next = new ArrayDeque<>();
        next.add(new Intent(app, LoadingActivity.class));
        for (int shown = 0; !next.isEmpty() && shown < 10; shown++) {
            Intent intent = next.poll();
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity activity = bed.launch(type, intent);
            long end = System.currentTimeMillis() + SCREEN_MILLIS;
            while (!activity.isFinishing() && System.currentTimeMillis() < end) {
                bed.advance(100);
            }
            print(activity);
            next.addAll(startedSinceLastLook(app));
        }
    }

    /** The activities the app has started, in the order it started them. */
    static List<Intent> startedSinceLastLook(Application app) {
        List<Intent> started = new ArrayList<>();
        for (Intent intent = shadowOf(app).getNextStartedActivity(); intent != null; intent = shadowOf(app).getNextStartedActivity()) {
            if (intent.getComponent() != null) {
                started.add(intent);
            }
        }
        Collections.reverse(started);   // the host hands back the newest first
        return started;
    }

    static void print(Activity activity) {
        System.out.println("== screen: " + activity.getClass().getSimpleName() + (activity.isFinishing() ? " (finished)" : ""));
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
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && ownerOf(dialog) == activity) {
                List<String> dialogTexts = new ArrayList<>();
                collectTexts(dialog.getWindow().getDecorView(), dialogTexts);
                System.out.println("   dialog " + dialog.getClass().getSimpleName() + ": " + dialogTexts);
            }
        }
    }

    static Activity ownerOf(Dialog dialog) {
        Context context = dialog.getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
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
}
