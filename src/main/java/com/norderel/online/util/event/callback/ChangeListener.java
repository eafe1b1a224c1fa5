package com.norderel.online.util.event.callback;

/**
 * Hears one change of a ChangeSource: two ints, e.g. an id and its new value.
 */
public interface ChangeListener {
	void onChanged(int first, int second);
}
