package com.norderel.online.util.event;

/**
 * Second spelling of the registry listener types in util.event.callback. Each nested type is the
 * callback interface of the same name, so its implementations go into the same registries.
 */
public final class ObserverRegistry {

	private ObserverRegistry() {
	}

	public interface IntListener extends com.norderel.online.util.event.callback.IntListener {
	}

	public interface ObjectListener extends com.norderel.online.util.event.callback.ObjectListener {
	}

	public interface ChangeListener extends com.norderel.online.util.event.callback.ChangeListener {
	}
}
