package com.norderel.online.account;

/**
 * A ResultCallback for an upload: onResult gets the server's answer to the upload.
 */
public interface UploadResultCallback extends ResultCallback {
}
