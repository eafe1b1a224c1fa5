package com.norderel.online.util.event.callback;

/**
 * A registry of ChangeListeners. notifyChanged passes both ints to every listener that is added
 * and not yet removed.
 */
public interface ChangeSource {
	void addListener(ChangeListener listener);

	boolean removeListener(ChangeListener listener);

	void notifyChanged(int first, int second);
}
