/*
 * A per-tag wrapper around android.util.Log that drops empty or null messages, and drops all
 * output while debugging is off. debugEnabled is static and shared by every instance. Each forTag
 * call reads the DEBUG value from MetaDataReader again, so the flag starts out true and follows
 * that value once any logger has been created.
 */
package com.norderel.online.util;

import android.text.TextUtils;
import android.util.Log;

import com.norderel.online.net.MetaDataReader;

/**
 * 日志工具类
 */
public class Logger {
    private String tag;

    private Logger() {
    }

    /**
     * Shared by every Logger; it stays true until the first forTag call overwrites it.
     */
    private static boolean debugEnabled = true;

    public static Logger forTag(String tag) {
        Logger logger = new Logger();
        logger.tag = tag;
        debugEnabled = MetaDataReader.getInstance().getMetaBoolean("DEBUG");
        return logger;
    }

    public void verbose(String msg) {
        if (debugEnabled && !TextUtils.isEmpty(msg)) {
            Log.v(tag, msg);
        }
    }

    public void debug(String msg) {
        if (debugEnabled && !TextUtils.isEmpty(msg)) {
            Log.d(tag, msg);
        }
    }

    public void info(String msg) {
        if (debugEnabled && !TextUtils.isEmpty(msg)) {
            Log.i(tag, msg);
        }
    }

    public void error(String msg) {
        if (debugEnabled && !TextUtils.isEmpty(msg)) {
            Log.e(tag, msg);
        }
    }

    public void warn(String msg) {
        if (debugEnabled && !TextUtils.isEmpty(msg)) {
            Log.w(tag, msg);
        }
    }
}
