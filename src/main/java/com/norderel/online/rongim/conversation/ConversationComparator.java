package com.norderel.online.rongim.conversation;

import com.norderel.online.model.UIConversion;

import java.util.Comparator;

public class ConversationComparator implements Comparator {
    @Override
    public int compare(Object obj, Object obj2) {
        return compareByTime((UIConversion) obj, (UIConversion) obj2);
    }

    /**
     * Newest first: a larger receive time sorts earlier. Equal times give 0, so the stable
     * Collections.sort keeps their input order.
     */
    public int compareByTime(UIConversion uIConversion, UIConversion uIConversion2) {
        return uIConversion.getnReceiveTime() > uIConversion2.getnReceiveTime() ? -1 : uIConversion.getnReceiveTime() == uIConversion2.getnReceiveTime() ? 0 : 1;
    }
}
