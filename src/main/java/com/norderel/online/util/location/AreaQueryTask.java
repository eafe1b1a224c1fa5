/*
 * Looks up an Area by name off the main thread: doInBackground runs queryArea against the norderel
 * database, and onPostExecute passes the result to the optional AreaCallback.
 */
package com.norderel.online.util.location;

import android.os.AsyncTask;

import com.norderel.online.db.DatabaseManager;
import com.norderel.online.dbquery.AreaDao;
import com.norderel.online.model.db.Area;

public class AreaQueryTask extends AsyncTask<String, Object, Area> {
	private AreaCallback callback;

	protected void deliverResult(Area result) {
		super.onPostExecute(result);
		if (callback != null) {
			callback.onAreaResult(result);
		}
	}

	public AreaQueryTask(AreaCallback callback) {
		this.callback = callback;
	}

	@Override
	protected Area doInBackground(String... params) {
		return queryArea(params);
	}

	@Override
	protected void onPostExecute(Area result) {
		deliverResult(result);
	}

	/**
	 * Expects execute to be given at least one string; only the first is used as the name.
	 */
	protected Area queryArea(String... params) {
		return AreaDao.getAreaByName(DatabaseManager.getInstance().openDatabase("norderel"), params[0]);
	}
}
