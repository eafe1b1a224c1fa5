/*
 * Builds the fixtures that the diary, dream-circle and ranking tests share, through the test
 * backend. dreamer creates a user, sets both name fields and opens a dream for that user. diary
 * then posts to the dream whose id the backend left in the profile, so it needs a user made by
 * dreamer.
 */
package com.norderel.online.discover;

import com.norderel.online.TestBed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import standin.DiaryApi;
import standin.DreamApi;
import standin.Store;

/** What the diary, dream-circle and ranking tests share. */
final class Circle {

    private Circle() {
    }

    /** A certified user with an active dream of their own. */
    static Store.User dreamer(TestBed bed, String mobile, String name) {
        // Every fixture user gets this password, and the tests log in with it.
        Store.User user = bed.user(mobile, "secret1");
        user.profile.put("strRealName", name);
        // The auth name is set as well, because PublishDailyTest shows a user without one is sent
        // to real-name certification.
        user.profile.put("strAuthName", name);
        bed.backend.module(DreamApi.class).newDream(user, name + "的梦想", 1, 5);
        return user;
    }

    static Map<String, Object> diary(TestBed bed, Store.User author, String gain, int pictures) {
        // nCopies repeats the same JPEG array; a count of 0 gives a diary without pictures.
        List<byte[]> files = new ArrayList<>(Collections.nCopies(pictures, TestBed.JPEG));
        return bed.backend.module(DiaryApi.class).addDiary(author, (Integer) author.profile.get("nDreamID"), gain, files);
    }

}
