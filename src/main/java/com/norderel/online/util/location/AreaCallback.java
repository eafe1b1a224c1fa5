/*
 * Callback that receives the Area an AreaQueryTask looked up.
 */
package com.norderel.online.util.location;

import com.norderel.online.model.db.Area;

public interface AreaCallback {
	void onAreaResult(Area result);
}
