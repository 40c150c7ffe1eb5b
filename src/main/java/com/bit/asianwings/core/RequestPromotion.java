/*
 * Downloads promotions for the stored version, saves each one through PromotionDao and refreshes
 * the Promotion screen. When the device is online, doOnBackground requests promotion_link plus "/"
 * plus the current version and passes any body to parseJSON. Each array entry becomes a
 * PromotionObj with English and mm_ title and detail fields. doOnPostExecute stores the new
 * version and calls init only if a row was saved.
 */
package com.bit.asianwings.core;

import android.content.Context;
import android.util.Log;

import com.bit.asianwings.db.DatabaseManager;
import com.bit.asianwings.db.PromotionDao;
import com.bit.asianwings.object.PromotionObj;
import com.bit.asianwings.ui.Promotion;
import com.bit.asianwings.util.NetworkListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestPromotion extends BaseAsync {

	private Context ctx;
	private PromotionDao promotionDao;
	private String message_return;
	private boolean success = false;
	private int version,current_version;
	private Promotion promotion;
	public RequestPromotion(Context c, DatabaseManager dbm,boolean showDialog,Promotion promotion) {
		super(c, dbm, showDialog);
		this.ctx = c;
		this.promotionDao = new PromotionDao(ctx, dbm);
		this.promotion = promotion;
		// Both counters are read once here, so a later change to the preferences does not affect
		// this task.
		current_version = pref.getInt("promotion_current_version", 0);
		version = pref.getInt("promotion_version", 0);
	}
	
	@Override
	protected void doOnBackground() {
		try{
			String result = null;
			if(NetworkListener.isOnline(ctx)){
				try{
					Log.e("Checking Promotion Link", ""+pref.getString("promotion_link", ""));
					// If the request throws, result stays null; the error is printed and neither
					// error nor success is set.
					result = post.getHttpData(pref.getString("promotion_link", "") + "/"+current_version);
					Log.e("Checking promotion current version and version", "Version "+version+" Current version "+current_version);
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
			// A status of 1 is the only case that stores anything; for example, status 0 leaves
			// success false and the version untouched.
			if(mainJsonObj.getInt("status")==1) {
				JSONArray mainJsonArr = mainJsonObj.getJSONArray("result_array");
				for (int i = 0; i < mainJsonArr.length(); i++) {
					JSONObject objs=mainJsonArr.getJSONObject(i);
					
					PromotionObj promotionObj = new PromotionObj();
					promotionObj.setId(objs.getInt("uniq_idx"));
					promotionObj.setTitle(objs.getString("promotion_title"));
					promotionObj.setDetail(objs.getString("promotion_detail"));
					promotionObj.setMm_title(objs.getString("mm_promotion_title"));
					promotionObj.setMm_detail(objs.getString("mm_promotion_detail"));
					promotionObj.setActive(objs.getInt("active"));
					promotionObj.setTimetick(objs.getString("timetick"));
					
					promotionDao.CRUD(promotionObj);
					success = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			error = true;
			// Parse and DAO failures land here: the inherited error flag is raised and
			// message_return gets the exception text after a fixed prefix.
			message_return = "System Offline. "+e.getMessage();
		}
	}

	@Override
	protected void doOnPostExecute() {
		if(success){
			pref.edit().putInt("promotion_current_version", version).commit();
			promotion.init();
		}
	}

}
