package com.norderel.online.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Calls Listener.onTick on the main thread: first after delay ms, then every period ms, until
 * stop(). start() on a running timer starts it over. A listener may call stop() from onTick.
 */
public class PeriodicTimer {

	public interface Listener {
		void onTick();
	}

	private final int delay;
	private final int period;
	private final Listener listener;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable tick = new TickRunnable(this);

	public PeriodicTimer(int delay, int period, Listener listener) {
		this.delay = delay;
		this.period = period;
		this.listener = listener;
	}

	public void start() {
		stop();
		handler.postDelayed(tick, delay);
	}

	public void stop() {
		handler.removeCallbacks(tick);
	}

	final void onTick() {
		// The next tick is posted first, so a stop() or start() inside onTick replaces it.
		handler.postDelayed(tick, period);
		listener.onTick();
	}

	private static final class TickRunnable implements Runnable {
		private final PeriodicTimer timer;

		TickRunnable(PeriodicTimer timer) {
			this.timer = timer;
		}

		@Override
		public void run() {
			timer.onTick();
		}
	}
}
