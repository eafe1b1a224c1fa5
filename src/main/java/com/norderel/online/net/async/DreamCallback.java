/*
 * Single-method callback through which a Dream is delivered to a listener.
 */
package com.norderel.online.net.async;

import com.norderel.online.model.Dream;

public interface DreamCallback {
    public void onDream(Dream dream);
}
