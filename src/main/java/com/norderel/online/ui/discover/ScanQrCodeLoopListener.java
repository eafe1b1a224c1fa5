/*
 * Rewinds the media player to the start whenever playback completes.
 */
package com.norderel.online.ui.discover;

import android.media.MediaPlayer;

class ScanQrCodeLoopListener implements MediaPlayer.OnCompletionListener {
    final ScanQrCodeFragment fragment;

    ScanQrCodeLoopListener(final ScanQrCodeFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public void onCompletion(final MediaPlayer mediaPlayer) {
        // Only seeks to position 0; playback is not started again here.
        mediaPlayer.seekTo(0);
    }
}
