package io.rong.message;

import android.net.Uri;

import io.rong.imlib.model.MessageContent;

/** Stand-in for RongCloud IM's ImageMessage: a picture message body and where it is served. */
public class ImageMessage extends MessageContent {
    private final String remoteUri;

    public ImageMessage(Uri remoteUri) {
        this.remoteUri = remoteUri == null ? null : remoteUri.toString();
    }

    public Uri getRemoteUri() {
        return remoteUri == null ? null : Uri.parse(remoteUri);
    }
}
