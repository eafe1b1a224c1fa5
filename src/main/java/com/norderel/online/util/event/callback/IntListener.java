package com.norderel.online.util.event.callback;

/**
 * Hears one int event of a registry (IntListenerSet). What the value means is up to the registry:
 * a user id, a count, a type.
 */
public interface IntListener {
	void onEvent(int value);
}
