package com.norderel.online.util.event.callback;

/**
 * A registry of IntListeners. notifyEvent passes the value to every listener that is added and not
 * yet removed.
 */
public interface IntListenerSet {
	void addListener(IntListener listener);

	boolean removeListener(IntListener listener);

	void notifyEvent(int value);

	/**
	 * The same as addListener: the listener goes into the one list notifyEvent walks.
	 */
	default void register(IntListener listener) {
		addListener(listener);
	}

	/**
	 * The same as removeListener.
	 */
	default boolean unregister(IntListener listener) {
		return removeListener(listener);
	}
}
