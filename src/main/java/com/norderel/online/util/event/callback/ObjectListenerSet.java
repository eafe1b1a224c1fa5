package com.norderel.online.util.event.callback;

import java.io.Serializable;

/**
 * A registry of ObjectListeners. notifyEvent passes the object and the int to every listener that
 * is added and not yet removed.
 */
public interface ObjectListenerSet {
	void addListener(ObjectListener listener);

	boolean removeListener(ObjectListener listener);

	void notifyEvent(Serializable data, int eventType);
}
