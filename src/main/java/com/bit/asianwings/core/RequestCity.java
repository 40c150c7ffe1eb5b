/*
 * Downloads the city list from the "city_link" preference and saves each entry through CityDao.
 * Unlike the branch and image tasks, it sends no version and updates no preference. The response
 * is a bare JSON array of objects with city_id, city_name and city_value, and nothing is done
 * after the background step.
 */
package com.bit.asianwings.core;

import android.content.Context;

import com.bit.asianwings.db.CityDao;
import com.bit.asianwings.db.DatabaseManager;
import com.bit.asianwings.object.CityObj;
import com.bit.asianwings.util.NetworkListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestCity extends BaseAsync {

	private CityDao cityDao;
	private boolean success = false;
	private int version;
	private String message_return;
	private Context ctx;
	private int current_version;

	public RequestCity(Context c, DatabaseManager dbm) {
		super(c, dbm);
		this.ctx = c;
		cityDao = new CityDao(ctx, dbm);
	}

	@Override
	protected void doOnBackground() {
		try {
			String result = null;
			if (NetworkListener.isOnline(ctx)) {
				try {
					// No version suffix is added, so every run requests the whole list.
					result = post.getHttpData(pref.getString("city_link", ""));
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
			CityObj city;
			JSONObject cjsonObj = null;
			// The body must be a top-level array; an object or malformed text throws, is caught
			// below and sets error.
			JSONArray cjosnArr = new JSONArray(result);

			for (int i = 0; i < cjosnArr.length(); i++) {
				city = new CityObj();
				cjsonObj = cjosnArr.getJSONObject(i);
				city.setId(cjsonObj.getInt("city_id"));
				city.setName(cjsonObj.getString("city_name"));
				city.setValue(cjsonObj.getString("city_value"));

				// Each city is stored as soon as it is parsed, so cities before a bad entry remain
				// in the database.
				cityDao.CRUD(city);
			}

		} catch (Exception e) {
			e.printStackTrace();
			this.error = true;
			this.message_return = "System Offline. " + e.getMessage();

		}
	}

	@Override
	protected void doOnPostExecute() {
	}

}
