package com.norderel.online.util.event;

import com.norderel.online.util.event.callback.ChangeListener;
import com.norderel.online.util.event.callback.ChangeSource;

import java.util.ArrayList;
import java.util.List;

/**
 * One shared instance keeps the listeners that hear a team member's new post (friend id, post),
 * in the order added, until they are removed.
 */
public class ChangeNotifier implements ChangeSource {

	private List<ChangeListener> listeners;

	private static ChangeSource instance;

	private ChangeNotifier() {
		listeners = new ArrayList<>();
	}

	public static ChangeSource getInstance() {
		if (instance == null) {
			synchronized (ChangeNotifier.class) {
				if (instance == null) {
					instance = new ChangeNotifier();
				}
			}
		}
		return instance;
	}

	/**
	 * There is no duplicate check, so a listener added twice hears each change twice.
	 */
	@Override
	public void addListener(ChangeListener listener) {
		listeners.add(listener);
	}

	@Override
	public boolean removeListener(ChangeListener listener) {
		return listeners.remove(listener);
	}

	/**
	 * Both ints reach every listener in the order given. Adding or removing inside onChanged
	 * throws ConcurrentModificationException.
	 */
	@Override
	public void notifyChanged(int key, int value) {
		for (ChangeListener listener : listeners) {
			listener.onChanged(key, value);
		}
	}
}
