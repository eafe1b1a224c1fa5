/*
 * Single, lazily created registry of IntListener callbacks whose addListener inserts at the head,
 * so notifyEvent reaches the most recently added listener first.
 */
package com.norderel.online.util.event;

import com.norderel.online.util.event.callback.IntListener;
import com.norderel.online.util.event.callback.IntListenerSet;

import java.util.ArrayList;
import java.util.List;

public class FrontInsertRegistry implements IntListenerSet {

	private List<IntListener> listeners;

	private static IntListenerSet instance;

	private FrontInsertRegistry() {
		listeners = new ArrayList<>();
	}

	public static IntListenerSet getInstance() {
		if (instance == null) {
			synchronized (FrontInsertRegistry.class) {
				if (instance == null) {
					instance = new FrontInsertRegistry();
				}
			}
		}
		return instance;
	}

	/**
	 * Example: adding A then B leaves the list as B, A, so an event is delivered to B before A;
	 * each head insert shifts every existing entry.
	 */
	@Override
	public void addListener(IntListener listener) {
		// 新监听者排在最前
		listeners.add(0, listener);
	}

	@Override
	public boolean removeListener(IntListener listener) {
		return listeners.remove(listener);
	}

	@Override
	public void notifyEvent(int eventType) {
		// 此处按顺序通知
		for (IntListener listener : listeners) {
			listener.onEvent(eventType);
		}
	}
}
