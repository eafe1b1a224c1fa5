package com.norderel.online.util.event;

import com.norderel.online.util.event.callback.IntListenerSet;

/**
 * Another name for QueueRegistry, used where a friend's remark changes: notifyEvent with the
 * friend id reaches the QueueRegistry listeners, which redraw the rows that show that user.
 */
public final class RemarkChangeNotifier {

	private RemarkChangeNotifier() {
	}

	public static IntListenerSet getInstance() {
		return QueueRegistry.getInstance();
	}
}
