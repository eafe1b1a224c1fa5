/*
 * Keeps one lazily created list of ObjectListener callbacks and forwards each Serializable payload
 * and int type from notifyEvent to all of them, earliest added first; with no listeners the call
 * does nothing.
 */
package com.norderel.online.util.event;

import com.norderel.online.util.event.callback.ObjectListener;
import com.norderel.online.util.event.callback.ObjectListenerSet;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SerialRegistry implements ObjectListenerSet {

	private List<ObjectListener> listeners;

	private static ObjectListenerSet instance;

	private SerialRegistry() {
		listeners = new ArrayList<>();
	}

	public static ObjectListenerSet getInstance() {
		if (instance == null) {
			synchronized (SerialRegistry.class) {
				if (instance == null) {
					instance = new SerialRegistry();
				}
			}
		}
		return instance;
	}

	@Override
	public void addListener(ObjectListener listener) {
		listeners.add(listener);
	}

	@Override
	public boolean removeListener(ObjectListener listener) {
		// Matches by equals and removes only the first occurrence; returns false when the listener
		// was never added.
		return listeners.remove(listener);
	}

	@Override
	public void notifyEvent(Serializable data, int eventType) {
		for (ObjectListener listener : listeners) {
			listener.onEvent(data, eventType);
		}
	}
}
