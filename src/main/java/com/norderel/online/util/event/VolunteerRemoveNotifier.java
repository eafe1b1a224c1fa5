package com.norderel.online.util.event;

import com.norderel.online.util.event.callback.IntListenerSet;

/**
 * Another name for FriendRemoveRegistry, used where a removal is announced: notifyEvent reaches
 * the listeners added through FriendRemoveRegistry and TeamChangeRegistry.
 */
public final class VolunteerRemoveNotifier {

	private VolunteerRemoveNotifier() {
	}

	public static IntListenerSet getInstance() {
		return FriendRemoveRegistry.getInstance();
	}
}
