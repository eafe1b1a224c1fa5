package com.norderel.online.util;

import com.norderel.online.model.Friend;
import com.norderel.online.model.User;
import com.norderel.online.model.UIConversion;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 联系人检索：section letters (汉字 by the initial of their pinyin) and the name search of the
 * friend and conversation lists.
 */
public class ContactSearch {

    /**
     * GB2312 orders its first-level Chinese characters by pinyin, so the area-position code of a
     * character tells its initial: from 1601 (啊) on A, from 1637 (芭) on B, ... up to 5589 (座).
     */
    private static final int[] GB_CODES = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787, 3106, 3212,
            3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590};
    private static final char[] INITIALS = {'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'J', 'K', 'L',
            'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'W', 'X', 'Y', 'Z'};

    /**
     * The upper-case letter a name is listed under: its first letter, or the pinyin initial of
     * its first Chinese character; "#" for anything else.
     */
    public static String getSectionLetter(String name) {
        if (name == null || name.length() == 0) return "#";
        char initial = initialOf(name.charAt(0));
        return initial == 0 ? "#" : String.valueOf(initial);
    }

    /**
     * Friends whose shown name (remark, else real name) contains the text, or whose initials
     * start with it (e.g. "zs" finds 张三). The list is an ArrayList.
     */
    public static List<Friend> searchFriends(String text, List<Friend> friends) {
        List<Friend> result = new ArrayList<Friend>();
        for (Friend friend : friends) {
            if (matches(PrefsUtil.getRemarkOrDefault(friend.getnFriendID(), friend.getStrRealName()), text)) {
                result.add(friend);
            }
        }
        return result;
    }

    public static List<UIConversion> searchConversations(String text, List<UIConversion> conversations) {
        List<UIConversion> result = new ArrayList<UIConversion>();
        for (UIConversion conversation : conversations) {
            User user = conversation.getUser();
            if (user != null && matches(PrefsUtil.getRemarkOrDefault(user.getnUserID(), user.getStrRealName()), text)) {
                result.add(conversation);
            }
        }
        return result;
    }

    private static boolean matches(String name, String text) {
        if (name == null) return false;
        if (name.toLowerCase(Locale.CHINESE).contains(text.toLowerCase(Locale.CHINESE))) return true;
        StringBuilder initials = new StringBuilder();
        for (int i = 0; i < name.length(); i++) {
            char initial = initialOf(name.charAt(i));
            if (initial != 0) initials.append(initial);
        }
        return initials.toString().startsWith(text.toUpperCase(Locale.CHINESE));
    }

    /** The upper-case letter or pinyin initial of one character, 0 if it has none. */
    private static char initialOf(char c) {
        if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) return Character.toUpperCase(c);
        byte[] bytes;
        try {
            bytes = String.valueOf(c).getBytes("GB2312");
        } catch (UnsupportedEncodingException e) {
            return 0;
        }
        if (bytes.length != 2) return 0;
        int code = ((bytes[0] & 0xff) - 0xa0) * 100 + ((bytes[1] & 0xff) - 0xa0);
        for (int i = 0; i < INITIALS.length; i++) {
            if (code >= GB_CODES[i] && code < GB_CODES[i + 1]) return INITIALS[i];
        }
        return 0;
    }
}
