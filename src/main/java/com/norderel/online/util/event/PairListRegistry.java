/*
 * Relays one int per event: a single lazily created instance keeps IntListener callbacks in an
 * ArrayList, and notifyEvent calls each with the same value, in the order they were added.
 */
package com.norderel.online.util.event;

import com.norderel.online.util.event.callback.IntListener;
import com.norderel.online.util.event.callback.IntListenerSet;

import java.util.ArrayList;
import java.util.List;

public class PairListRegistry implements IntListenerSet {

	private List<IntListener> listeners;

	private static IntListenerSet instance;

	private PairListRegistry() {
		listeners = new ArrayList<>();
	}

	public static IntListenerSet getInstance() {
		if (instance == null) {
			synchronized (PairListRegistry.class) {
				if (instance == null) {
					instance = new PairListRegistry();
				}
			}
		}
		return instance;
	}

	@Override
	public void addListener(IntListener listener) {
		listeners.add(listener);
	}

	@Override
	public boolean removeListener(IntListener listener) {
		return listeners.remove(listener);
	}

	@Override
	public void notifyEvent(int eventType) {
		// Listeners must not register or unregister from inside onEvent, or the list iterator
		// throws ConcurrentModificationException.
		for (IntListener listener : listeners) {
			listener.onEvent(eventType);
		}
	}
}
