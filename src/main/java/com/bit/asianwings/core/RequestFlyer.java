/*
 * Fetches frequent-flyer entries for the stored version, saves them and refreshes the
 * FrequentyFlyer screen. The constructor reads both version counters from preferences once.
 * doOnBackground requests flyer_link with the current version appended and passes the body to
 * parseJSON. parseJSON turns each entry into a FlyerObj for FlyerDao. doOnPostExecute then records
 * the newer version and calls init, but only if a row was saved.
 */
package com.bit.asianwings.core;

import android.content.Context;
import android.util.Log;

import com.bit.asianwings.db.DatabaseManager;
import com.bit.asianwings.db.FlyerDao;
import com.bit.asianwings.object.FlyerObj;
import com.bit.asianwings.ui.FrequentyFlyer;
import com.bit.asianwings.util.NetworkListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestFlyer extends BaseAsync {

	private Context ctx;
	private FlyerDao flyerDao;
	private FrequentyFlyer frequentyFlyer;
	private String message_return;
	private boolean success = false;
	/**
	 * version is the value saved on success and current_version is the one sent; with 5 and 3 the
	 * request ends in /3 and 5 is stored afterwards.
	 */
	private int version,current_version;
	
	public RequestFlyer(Context c, DatabaseManager dbm,boolean showDialog, FrequentyFlyer frequentyFlyer) {
		super(c, dbm, showDialog);
		this.ctx = c;
		this.flyerDao = new FlyerDao(ctx, dbm);
		this.frequentyFlyer = frequentyFlyer;
		current_version = pref.getInt("flyer_current_version", 0);
		version = pref.getInt("flyer_version", 0);
	}
	
	@Override
	protected void doOnBackground() {
		try{
			String result = null;
			if(NetworkListener.isOnline(ctx)){
				try{
					Log.e("Checking Frequent Flyer Link", ""+pref.getString("flyer_link", ""));
					// If the request throws, the error is only printed and result stays null, so
					// nothing is parsed and success stays false.
					result = post.getHttpData(pref.getString("flyer_link", "") + "/"+current_version);
					Log.e("Checking Frequent Flyer current version and version", "Version "+version+" Current version "+current_version);
				}catch(Exception e){
					e.printStackTrace();
				}
				catchLog("HTTP Config result : "+result);
				if(result!=null){
					catchLog(result);
					parseJSON(result);
				}
			}
		}catch(JSONException e){
			e.printStackTrace();
		}
	}

	private void parseJSON(String result) throws JSONException{
		try {
			JSONObject mainJsonObj = new JSONObject(result);
			// Any status other than 1 stores nothing; a missing status key lands in the catch
			// below.
			if(mainJsonObj.getInt("status")==1) {
				JSONArray mainJsonArr = mainJsonObj.getJSONArray("result_array");
				for (int i = 0; i < mainJsonArr.length(); i++) {
					JSONObject objs=mainJsonArr.getJSONObject(i);
					
					FlyerObj flyerObj = new FlyerObj();
					flyerObj.setId(objs.getInt("uniq_idx"));
					flyerObj.setTitle(objs.getString("flyer_title"));
					flyerObj.setDetail(objs.getString("flyer_detail"));
					flyerObj.setMm_title(objs.getString("mm_flyer_title"));
					flyerObj.setMm_detail(objs.getString("mm_flyer_detail"));
					flyerObj.setActive(objs.getInt("active"));
					flyerObj.setTimetick(objs.getString("timetick"));
					
					flyerDao.CRUD(flyerObj);
					// Set once per saved row, so an empty result_array leaves it false and the
					// version unchanged, while rows saved before a later failure still count.
					success = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			error = true;
			message_return = "System Offline. "+e.getMessage();
		}
	}

	@Override
	protected void doOnPostExecute() {
		if(success){
			pref.edit().putInt("flyer_current_version", version).commit();
			frequentyFlyer.init();
		}
	}

}
