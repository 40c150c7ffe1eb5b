/*
 * Downloads image records newer than the locally stored photo version and saves each through
 * ImagesDao. The request URL is the "photo_link" preference, then "/", then
 * "photo_current_version". Once at least one record is saved, "photo_current_version" is set to
 * "photo_version". For example, with photo_version 5 and photo_current_version 3 the request goes
 * to link/3; a successful save stores 5, so the next run asks for link/5.
 */
package com.bit.asianwings.core;

import android.content.Context;
import android.util.Log;

import com.bit.asianwings.db.DatabaseManager;
import com.bit.asianwings.db.ImagesDao;
import com.bit.asianwings.object.ImagesObj;
import com.bit.asianwings.util.NetworkListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PreRequestImages extends BaseAsync {

	private ImagesDao imagesDao;
	private boolean success = false;
	private String message_return;
	private Context ctx;
	private int current_version, version;

	public PreRequestImages(Context c, DatabaseManager dbm) {
		super(c, dbm);
		this.ctx = c;
		imagesDao = new ImagesDao(ctx, dbm);
		// Both versions are read once, at construction, so later preference changes do not affect
		// this task.
		current_version = pref.getInt("photo_current_version", 0);
		version = pref.getInt("photo_version", 0);
	}

	@Override
	protected void doOnBackground() {
		try {
			String result = null;
			if (NetworkListener.isOnline(ctx)) {
				try {
					Log.e("Checking Images Link", "" + pref.getString("photo_link", ""));
					result = post.getHttpData(pref.getString("photo_link", "") + "/" + this.current_version);
					Log.e("Checking Images current version and version",
							"Version " + this.version + " Current version " + this.current_version);
				} catch (Exception e) {
					e.printStackTrace();
				}
				catchLog("HTTP Config result : " + result);
				if (result != null) {
					catchLog(result);
					parseJSON(result);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	private void parseJSON(String result) throws JSONException {
		try {
			ImagesObj imagesObj;

			JSONObject mainJsonObj = new JSONObject(result);
			int status = mainJsonObj.getInt("status");
			// Only status 1 leads to reading result_array; any other status leaves success false.
			if (status == 1) {
				JSONArray mainJsonArr = mainJsonObj.getJSONArray("result_array");

				for (int i = 0; i < mainJsonArr.length(); i++) {
					JSONObject objs = mainJsonArr.getJSONObject(i);
					imagesObj = new ImagesObj();

					imagesObj.setId(objs.getInt("idx"));
					imagesObj.setName(objs.getString("name"));
					imagesObj.setLink(objs.getString("image_link"));
					imagesObj.setUni_id(objs.getString("uniq_idx"));
					imagesObj.setActive(objs.getInt("active"));

					// Each record is written as soon as it is parsed, so records before a failing
					// one stay written even though the version is then not advanced.
					imagesDao.CRUD(imagesObj);

					// Set per record, so an empty result_array leaves it false and the stored
					// version unchanged.
					success = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Flags the base class, which then skips doOnPostExecute.
			this.error = true;
			this.message_return = "System Offline. " + e.getMessage();

		}
	}

	@Override
	protected void doOnPostExecute() {
		if (success) {
			pref.edit().putInt("photo_current_version", version).commit();
		}
	}

}
