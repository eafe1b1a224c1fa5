package com.norderel.online.util.event;

import com.norderel.online.util.event.callback.IntListener;
import com.norderel.online.util.event.callback.IntListenerSet;

import java.util.ArrayList;
import java.util.List;

/**
 * One shared instance keeps the listeners that hear when a member is removed from a dream team
 * (the event value is the removed friend id), in the order added, until they are removed.
 * TeamChangeRegistry and VolunteerRemoveNotifier hand out this same instance.
 */
public class FriendRemoveRegistry implements IntListenerSet {

	private List<IntListener> listeners;

	private static IntListenerSet instance;

	private FriendRemoveRegistry() {
		listeners = new ArrayList<>();
	}

	public static IntListenerSet getInstance() {
		if (instance == null) {
			synchronized (FriendRemoveRegistry.class) {
				if (instance == null) {
					instance = new FriendRemoveRegistry();
				}
			}
		}
		return instance;
	}

	/**
	 * There is no duplicate check, so a listener added twice hears each event twice.
	 */
	@Override
	public void addListener(IntListener listener) {
		listeners.add(listener);
	}

	@Override
	public boolean removeListener(IntListener listener) {
		return listeners.remove(listener);
	}

	/**
	 * Adding or removing a listener inside onEvent throws ConcurrentModificationException.
	 */
	@Override
	public void notifyEvent(int eventType) {
		for (IntListener listener : listeners) {
			listener.onEvent(eventType);
		}
	}
}
