/*
 * Singleton that reads meta-data values declared for the application in its manifest, through
 * PackageManager. setContext must be called before either getter, which otherwise throws
 * NullPointerException. A null name, a missing bundle or a package that cannot be found gives null
 * from getMetaString and false from getMetaBoolean; ServerConfig reads server addresses through
 * it.
 */
package com.norderel.online.net;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class MetaDataReader {
	private Context context;
	private static MetaDataReader instance;

	private MetaDataReader() {
	}

	public static MetaDataReader getInstance() {
		if (instance == null) {
			// Checked again under the lock, so two threads that both pass the first check do not
			// each create an instance.
			synchronized (MetaDataReader.class) {
				if (instance == null) {
					instance = new MetaDataReader();
				}
			}
		}
		return instance;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public Context getContext() {
		return context;
	}

	// Method to retrieve meta-data tags by name
	public String getMetaString(String name) {
		String value = null;
		if (context == null) {
			throw new NullPointerException("Please init the context");
		}
		if (name != null) {
			try {
				ApplicationInfo info = context.getPackageManager()
						.getApplicationInfo(context.getPackageName(),
								PackageManager.GET_META_DATA);
				Bundle bundle = null;
				if (info != null) {
					bundle = info.metaData;
				}
				if (bundle != null) {
					// getString returns null when the key is missing or holds a value that is not
					// a string.
					value = bundle.getString(name);
				}
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}
		return value;
	}
	public boolean getMetaBoolean(String name) {
		boolean value = false;
		if (context == null) {
			throw new NullPointerException("Please init the context");
		}
		if (name != null) {
			try {
				ApplicationInfo info = context.getPackageManager()
						.getApplicationInfo(context.getPackageName(),
								PackageManager.GET_META_DATA);
				Bundle bundle = null;
				if (info != null) {
					bundle = info.metaData;
				}
				if (bundle != null) {
					// getBoolean returns false when the key is missing or holds a value that is
					// not a boolean.
					value = bundle.getBoolean(name);
				}
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}
		return value;
	}
}
