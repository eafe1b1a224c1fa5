/*
 * Takes a picture with the camera or picks one from the gallery for a fragment, and delivers it
 * through the FileCallback. takePhoto and choosePhoto store the file name and start the outside
 * screen. The fragment passes the result back through onActivityResult, and onPicture then either
 * copies and compresses the picture into the cache folder or starts the system crop screen, whose
 * bitmap returns under REQUEST_CROP. fileName and cameraUri carry state from the start call to its
 * result, so one pick should finish before the next begins.
 */
package com.norderel.online.util.image;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import com.norderel.online.R;
import com.norderel.online.util.ImageCompressor;
import com.norderel.online.util.StoragePaths;
import com.norderel.online.util.ToastUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 拍照或从相册取一张图片。Without crop the picture is copied and compressed into the cache folder
 * under the given file name and the file goes to onFileReady; with crop (the default) the system
 * crop screen runs and the cropped bitmap's JPEG bytes go to onBytesReady (without a crop screen,
 * the compressed copy's bytes). The host fragment must hand its activity results to
 * onActivityResult.
 */
public class ImagePicker {

    /**
     * Request codes that onActivityResult switches on; they must differ from the host fragment's
     * own request codes, or its other results would be taken as picks.
     */
    static final int REQUEST_CAMERA = 0x2301;
    static final int REQUEST_GALLERY = 0x2302;
    static final int REQUEST_CROP = 0x2303;

    /**
     * Joined to the cache directory and fileName as plain strings with no separator added, so it
     * must carry its own slashes.
     */
    private final String folder;
    private Fragment fragment;
    private FileCallback callback;
    /**
     * On by default; setCrop(false) makes onPicture deliver a compressed file instead of cropped
     * bytes.
     */
    private boolean crop = true;
    /**
     * Set by each start call and read when the result arrives; it is both the cache file name and
     * the camera entry's display name.
     */
    private String fileName;
    /**
     * The MediaStore entry the camera writes into, kept across the round trip so the result
     * handler can read or delete it.
     */
    private Uri cameraUri;

    public ImagePicker(String folder, Fragment fragment, FileCallback callback) {
        this.folder = folder;
        this.fragment = fragment;
        this.callback = callback;
    }

    public void setCrop(boolean crop) {
        this.crop = crop;
    }

    /**
     * Same as setCrop; crop is read only when a result arrives, so a change made while a pick is
     * open still applies to it.
     */
    public void setCropEnabled(boolean crop) {
        setCrop(crop);
    }

    /**
     * The camera writes into a new MediaStore entry, which is then copied like a gallery pick.
     */
    public void takePhoto(String fileName) {
        this.fileName = fileName;
        // The entry is inserted before the camera starts, so a cancelled shot leaves a row that
        // onActivityResult deletes; a null insert result is later dropped by onPicture.
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        cameraUri = getContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        startForResult(intent, REQUEST_CAMERA);
    }

    /**
     * openCamera and start are other names for takePhoto.
     */
    public void openCamera(String fileName) {
        takePhoto(fileName);
    }

    public void start(String fileName) {
        takePhoto(fileName);
    }

    public void choosePhoto(String fileName) {
        this.fileName = fileName;
        // The gallery returns the chosen picture's content uri in data.getData(), handled under
        // REQUEST_GALLERY.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startForResult(intent, REQUEST_GALLERY);
    }

    private Context getContext() {
        return fragment.getActivity();
    }

    /**
     * When no app can handle the intent, the failure toast is shown and no result will arrive.
     */
    private void startForResult(Intent intent, int requestCode) {
        try {
            fragment.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showShortToast(R.string.do_gallery_get_pic_fail);
        }
    }

    /**
     * Results that are not OK, and request codes of other screens, are ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed shot removes the empty MediaStore entry made by takePhoto and
        // clears cameraUri; gallery and crop failures leave nothing to undo.
        if (resultCode != Activity.RESULT_OK) {
            if (requestCode == REQUEST_CAMERA && cameraUri != null) {
                getContext().getContentResolver().delete(cameraUri, null, null);
                cameraUri = null;
            }
            return;
        }
        switch (requestCode) {
            case REQUEST_CAMERA:
                // The photo is read from cameraUri rather than from data, because EXTRA_OUTPUT
                // told the camera where to write.
                onPicture(cameraUri);
                break;
            case REQUEST_GALLERY:
                // A gallery result without data carries no picture and is dropped.
                if (data != null) {
                    onPicture(data.getData());
                }
                break;
            case REQUEST_CROP:
                // Because of return-data, the crop screen puts the bitmap in the "data" extra; it
                // is re-encoded as JPEG at quality 90 and handed over as bytes without touching
                // disk.
                Bitmap bitmap = data == null ? null : (Bitmap) data.getParcelableExtra("data");
                if (bitmap != null) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    callback.onBytesReady(out.toByteArray());
                }
                break;
        }
    }

    private void onPicture(Uri uri) {
        // Stops on a missing uri (failed insert or empty gallery result) or when no start call set
        // a file name.
        if (uri == null || fileName == null) {
            return;
        }
        if (!crop) {
            File target = copyCompressed(uri);
            if (target != null) {
                callback.onFileReady(target);
            }
            return;
        }
        // Asks for a square 1:1 area scaled to 300 by 300 pixels and returned inline; the read
        // grant lets the crop app open the content uri.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("return-data", true);
        try {
            fragment.startActivityForResult(intent, REQUEST_CROP);
        } catch (ActivityNotFoundException e) {
            // Without a crop screen the whole compressed picture is used.
            File target = copyCompressed(uri);
            // A failed copy has already shown its toast.
            if (target == null) {
                return;
            }
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                // The compressed file is read back whole into memory; copy closes both streams.
                copy(new FileInputStream(target), out);
                callback.onBytesReady(out.toByteArray());
            } catch (IOException e1) {
                ToastUtils.showShortToast(R.string.do_gallery_get_pic_fail);
            }
        }
    }

    /**
     * Copies the picture into the cache folder and compresses it there. A failed copy shows a toast
     * and gives null.
     */
    private File copyCompressed(Uri uri) {
        // The parent folders are created on first use so the copy below can write there.
        File target = new File(StoragePaths.getCacheDirectory(getContext()) + folder + fileName);
        target.getParentFile().mkdirs();
        // The picture is first copied to a sibling ".raw" file so the compressor can go from one
        // path to another; the raw copy is deleted afterwards.
        File raw = new File(target.getPath() + ".raw");
        // A uri that cannot be opened throws an IOException and takes the toast path.
        try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
            copy(in, new FileOutputStream(raw));
        } catch (IOException e) {
            ToastUtils.showShortToast(R.string.do_gallery_get_pic_fail);
            return null;
        }
        ImageCompressor.compressImage(raw.getPath(), target.getPath());
        raw.delete();
        return target;
    }

    /**
     * Copies in 8 KB chunks until read returns -1 and closes both streams even on failure, so
     * callers don't close them.
     */
    private static void copy(InputStream in, OutputStream out) throws IOException {
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
            out.close();
        }
    }
}
