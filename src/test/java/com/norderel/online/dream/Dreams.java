package com.norderel.online.dream;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norderel.online.R;
import com.norderel.online.TestBed;
import com.norderel.online.model.Dream;

import java.io.IOException;
import java.util.Map;

import standin.DreamApi;
import standin.Store;

/** What the dream tests share: the stand-in, users with dreams and their places, the screens. */
class Dreams {
    final TestBed bed;

    Dreams() throws IOException {
        bed = TestBed.start();
    }

    Store.User user(String mobile, String name) {
        Store.User user = bed.user(mobile, "secret1");
        user.profile.put("strRealName", name);
        user.profile.put("strAuthName", name);
        return user;
    }

    /** A dream the owner published (where the owner was, when located) in category 1..6. */
    Map<String, Object> dream(Store.User owner, String name, int category) {
        Map<String, Object> dream = bed.backend.module(DreamApi.class).newDream(owner, name, category, 5);
        dream.put("strIntroduction", name + "的介绍");
        return dream;
    }

    /** Places a user (as Setting/updatelocation does). */
    static void place(Store.User user, double lat, double lng) {
        user.lat = lat;
        user.lng = lng;
        user.located = true;
    }

    /** The titles a dream list or grid shows, in order. */
    static String titles(View root, int listId) {
        return String.join(",", TestBed.column(root, listId, R.id.tv_title));
    }

    /** The texts of the views of that id under root, in order. */
    static String texts(View root, int id) {
        StringBuilder out = new StringBuilder();
        collect(root, id, out);
        return out.toString();
    }

    private static void collect(View view, int id, StringBuilder out) {
        if (view.getId() == id && view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(out.length() == 0 ? "" : ",").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, out);
            }
        }
    }

    /** The clickable view under root that shows that text (or holds a view that does). */
    static View find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found.isClickable() || !root.isClickable() ? found : root;
                }
            }
        }
        return null;
    }

    /** The dream a detail page was opened with. */
    static Dream dreamOf(Activity page) {
        return (Dream) page.getIntent().getSerializableExtra("dream");
    }

}
