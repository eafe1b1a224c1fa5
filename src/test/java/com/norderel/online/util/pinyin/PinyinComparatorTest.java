/*
 * Checks that PinyinComparator sorts Friend objects by their sortLetters field alone: letters A to
 * Z come first, then "#", and a friend whose letter is null comes last.
 */
package com.norderel.online.util.pinyin;

import com.norderel.online.model.Friend;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class PinyinComparatorTest {

    /** The address book order: by section letter A to Z, "#" (and no letter yet) last. */
    @Test
    public void friendsSortBySectionLetterWithHashLast() {
        List<Friend> friends = new ArrayList<>();
        String[][] rows = {{"张三", "Z"}, {"123", "#"}, {"Bob", "B"}, {"无字母", null}, {"安妮", "A"}};
        for (String[] row : rows) {
            // Only the name and the sortLetters set on the next line matter to the order; the
            // other constructor arguments are placeholders.
            Friend friend = new Friend(0, row[0], null, 0);
            friend.sortLetters = row[1];
            friends.add(friend);
        }
        Collections.sort(friends, new PinyinComparator());
        List<String> names = new ArrayList<>();
        for (Friend friend : friends) {
            names.add(friend.getStrRealName());
        }
        // The input order is deliberately scrambled, so this one assertion checks both the letter
        // order and where "#" and null fall.
        assertEquals("[安妮, Bob, 张三, 123, 无字母]", names.toString());
    }
}
