package com.norderel.online.net.async;

/**
 * A ResultCallback under the name a field type uses; HttpTask.setListener takes it as it is.
 */
public interface RequestListener extends ResultCallback {
}
