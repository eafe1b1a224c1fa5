package com.norderel.online.util.event;

import com.norderel.online.util.event.callback.IntListenerSet;

/**
 * Another name for FriendRemoveRegistry: listeners added here hear VolunteerRemoveNotifier's
 * events.
 */
public final class TeamChangeRegistry {

	private TeamChangeRegistry() {
	}

	public static IntListenerSet getInstance() {
		return FriendRemoveRegistry.getInstance();
	}
}
