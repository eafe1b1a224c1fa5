/*
 * Callback receiving the list of UIConversion items once loaded.
 */
package com.norderel.online.rongim.listener;

import com.norderel.online.model.UIConversion;

import java.util.List;

public interface ConversationListCallback {
    void onConversationsLoaded(List<UIConversion> uics);
}
