package com.norderel.online.util.event.callback;

import java.io.Serializable;

/**
 * Hears one event of an ObjectListenerSet: the changed object and an int that says what happened.
 */
public interface ObjectListener {
	void onEvent(Serializable data, int eventType);
}
