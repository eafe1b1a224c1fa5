/*
 * Orders UIConversion items by receive time, newest first; any other object passed in fails the
 * cast with ClassCastException.
 */
package com.norderel.online.rongim.conversation;

import com.norderel.online.model.UIConversion;

import java.util.Comparator;

public class ConversationComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        return compareByTime((UIConversion) o1, (UIConversion) o2);
    }

    public int compareByTime(UIConversion conversation1, UIConversion conversation2) {
        // Example: times 200 and 100 give -1, so 200 sorts first.
        return conversation1.getnReceiveTime() > conversation2.getnReceiveTime() ? -1 : conversation1.getnReceiveTime() == conversation2.getnReceiveTime() ? 0 : 1;
    }
}
