package com.norderel.online.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.norderel.online.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 文件工具
 */
public class FileUtil {

    public static void createDirectory(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    /**
     * Deletes a file, or a folder with everything in it. A missing file is left alone.
     */
    public static void delete(File file) {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    delete(child);
                }
            }
        }
        file.delete();
    }

    public static void deleteFile(File file) {
        delete(file);
    }

    public static void deleteFolder(File file) {
        delete(file);
    }

    /**
     * Creates the app's folders and the two local pictures the chat user infos use
     * (RongImConfig: the app's own avatar; PrefsUtil: a user without avatar), where missing.
     */
    public static void initDirectories(Context context) {
        StoragePaths.getPicDirectory(context);
        String cacheDir = StoragePaths.getCacheDirectory(context);
        createDirectory(cacheDir + "RongIm");
        writePicture(context, R.drawable.ic_launcher, new File(cacheDir + "RongIm/OnlineImage.jpg"));
        writePicture(context, R.drawable.icon_default_surface_no_pic, new File(cacheDir + "RongIm/strNoPicPath.jpg"));
    }

    private static void writePicture(Context context, int resId, File file) {
        if (file.exists()) return;
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        if (bitmap == null) return;
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
