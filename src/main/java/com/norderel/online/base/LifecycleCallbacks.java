/*
 * Interface of three parameterless void callbacks that implementers supply.
 */
package com.norderel.online.base;

public interface LifecycleCallbacks {
	void onRefresh();
	void onLoad();
	void onRelease();
}
