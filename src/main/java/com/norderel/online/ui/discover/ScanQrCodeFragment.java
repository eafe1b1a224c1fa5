package com.norderel.online.ui.discover;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.norderel.online.R;
import com.norderel.online.app.OnLineApp;
import com.norderel.online.base.SubBasicFragment;
import com.norderel.online.ui.main.SubActivity;
import com.norderel.online.util.zxing.camera.CameraManager;
import com.norderel.online.util.zxing.decoding.CaptureHandler;
import com.norderel.online.util.zxing.decoding.InactivityTimer;
import com.norderel.online.util.zxing.view.ViewfinderView;

import java.io.IOException;
import java.util.Vector;

public class ScanQrCodeFragment extends SubBasicFragment
    implements SurfaceHolder.Callback {

  private CaptureHandler captureHandler;
  private ViewfinderView viewfinderView;
  /**
   * Tracks whether the preview surface exists, so the camera is opened only once a surface is
   * there to draw on.
   */
  private boolean hasSurface;
  /**
   * Both are reset to null on each resume and passed as null to CaptureHandler.
   */
  private Vector<BarcodeFormat> decodeFormats;
  private String characterSet;
  private InactivityTimer inactivityTimer;
  private MediaPlayer mediaPlayer;
  private boolean playBeep;
  private boolean vibrate;

  /**
   * The left and right volume scale for MediaPlayer.setVolume, where 1.0 is full volume.
   */
  private static final float BEEP_VOLUME = 0.10f;
  private static final long VIBRATE_MS = 200L;

  SurfaceView previewView;
  private SubActivity activity;

  private final MediaPlayer.OnCompletionListener
      beepCompletionListener = new ScanQrCodeLoopListener(this);

  @Override public void onCreate(Bundle state) {
    super.onCreate(state);
    activity = (SubActivity)getActivity();
    // CameraManager must be initialised here before the CameraManager.get calls in initCamera and
    // onPause.
    CameraManager.init(activity.getApplication());
    hasSurface = false;
    inactivityTimer = new InactivityTimer(activity);
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
    rootView = inflater.inflate(R.layout.scan_qrcode_fragment, container, false);

    viewfinderView = (ViewfinderView)rootView.findViewById(R.id.viewfinder_view);
    previewView = (SurfaceView)rootView.findViewById(R.id.preview_view);

    return rootView;
  }

  @Override public void onResume() {
    super.onResume();
    resumeCamera();
  }

  private void resumeCamera() {
    SurfaceHolder surfaceHolder = previewView.getHolder();
    // If the surface survived a pause, the camera opens now; otherwise this fragment becomes the
    // surface callback and opens it in surfaceCreated. The buffer type only matters on old
    // platform versions, which need it for camera preview.
    if (hasSurface) {
      initCamera(surfaceHolder);
    } else {
      surfaceHolder.addCallback(this);
      surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }
    decodeFormats = null;
    characterSet = null;

    playBeep = true;
    AudioManager audioService = (AudioManager)activity.getSystemService(Context.AUDIO_SERVICE);
    // The beep plays only in normal ringer mode; silent and vibrate modes suppress it, while
    // vibration stays on.
    if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
      playBeep = false;
    }
    initBeepSound();
    vibrate = true;
  }

  @Override public void onPause() {
    super.onPause();
    // Decoding is stopped before the camera driver is closed, and the handler is nulled so the
    // next resume builds a new one.
    if (captureHandler != null) {
      captureHandler.quit();
      captureHandler = null;
    }
    CameraManager.get().closeDriver();
  }

  @Override public void onDestroy() {
    inactivityTimer.shutdown();
    super.onDestroy();
  }

  private void initCamera(SurfaceHolder surfaceHolder) {
    // If the camera cannot be opened, no capture handler is created, so no decoding takes place.
    try {
      CameraManager.get().openDriver(surfaceHolder);
    } catch (IOException ioe) {
      return;
    } catch (RuntimeException e) {
      return;
    }
    if (captureHandler == null) {
      captureHandler = new CaptureHandler(this, decodeFormats, characterSet);
    }
  }

  @Override public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

  }

  /**
   * Only the first creation opens the camera; surfaceDestroyed clears the flag so the next surface
   * opens it again.
   */
  @Override public void surfaceCreated(SurfaceHolder holder) {
    if (!hasSurface) {
      hasSurface = true;
      initCamera(holder);
    }
  }

  @Override public void surfaceDestroyed(SurfaceHolder holder) {
    hasSurface = false;
  }

  public ViewfinderView getViewfinderView() {
    return viewfinderView;
  }

  public Handler getHandler() {
    return captureHandler;
  }

  public void drawViewfinder() {
    viewfinderView.drawViewfinder();
  }

  /**
   * Receives a decoded code. It resets the inactivity timer and gives feedback before the text is
   * examined, so even text that is not used beeps and vibrates.
   */
  public void handleDecode(Result rawResult, Bitmap barcode) {
    inactivityTimer.onActivity();
    playBeepAndVibrate();
    String url = rawResult.getText();
    Log.v("二维码", url);
    final String userSign = OnLineApp.BASE_URL;
    if (url.indexOf(userSign) > -1) {
      // The id is everything after the last occurrence of the prefix. For example, the prefix
      // followed by "42" gives 42. Text that is not digits is ignored.
      String uId = url.substring(url.lastIndexOf(userSign) + userSign.length(), url.length());
      if (!TextUtils.isEmpty(uId)) {
        int uid;
        try {
          // An id beyond the int range also throws here and is dropped without navigating.
          uid = Integer.parseInt(uId);
        } catch (NumberFormatException e) {
          return;
        }
        Bundle args = new Bundle();
        args.putInt("friend_id", uid);
        startSubActivity(6, args);
        // After the user page opens, the scanner screen is closed.
        onBackPressed();
      }
    } else if (url.indexOf("http://") > -1) {
      Uri uri = Uri.parse(url);
      Intent intent = new Intent(Intent.ACTION_VIEW, uri);
      startActivity(intent);
    }
  }

  private String substringAfter(String flag, String str) {
    return str.substring(str.indexOf(flag) + flag.length(), str.length());
  }

  /**
   * Builds the player only once, and only when the beep is enabled. If prepare or setDataSource
   * throws an IOException, the player is dropped and no beep plays.
   */
  private void initBeepSound() {
    if (playBeep && mediaPlayer == null) {
      // The hardware volume keys then adjust the music stream that the beep uses.
      activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
      mediaPlayer = new MediaPlayer();
      mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
      mediaPlayer.setOnCompletionListener(beepCompletionListener);
      AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep);
      try {
        mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
        file.close();
        mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
        mediaPlayer.prepare();
      } catch (IOException e) {
        mediaPlayer = null;
      }
    }
  }

  /**
   * Vibrates for VIBRATE_MS, 200 ms, using the system vibrator service.
   */
  private void playBeepAndVibrate() {
    if (playBeep && mediaPlayer != null) {
      mediaPlayer.start();
    }
    if (vibrate) {
      Vibrator vibrator =
          (Vibrator)activity.getSystemService(Context.VIBRATOR_SERVICE);
      vibrator.vibrate(VIBRATE_MS);
    }
  }

  /**
   * Releases the MediaPlayer before dropping the references to it, the views and the activity.
   */
  @Override public void releaseResources() {
    captureHandler = null;
    viewfinderView = null;
    decodeFormats = null;
    characterSet = null;
    inactivityTimer = null;
    if (mediaPlayer != null) {
      mediaPlayer.release();
    }
    mediaPlayer = null;
    activity = null;
    previewView = null;
  }
}
