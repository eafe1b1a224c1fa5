package com.norderel.online.util.pinyin;

import com.norderel.online.model.Friend;

import java.util.Comparator;

/**
 * Orders friends by their section letter, A to Z, with "#" (and a missing letter) last.
 */
public class PinyinComparator implements Comparator<Friend> {

    @Override
    public int compare(Friend f1, Friend f2) {
        String a = f1.sortLetters == null ? "#" : f1.sortLetters;
        String b = f2.sortLetters == null ? "#" : f2.sortLetters;
        if (a.equals(b)) {
            return 0;
        }
        if ("#".equals(a)) {
            return 1;
        }
        if ("#".equals(b)) {
            return -1;
        }
        return a.compareTo(b);
    }
}
