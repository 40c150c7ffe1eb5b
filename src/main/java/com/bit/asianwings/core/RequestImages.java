/*
 * Downloads the image list for the pager, saves each entry through ImagesDao and rebuilds the
 * pager in Main. It follows the same steps as the other request tasks. The version counters are
 * read at construction, a request goes to photo_link plus "/" plus current_version, and the
 * response is parsed into ImagesObj rows. Only when a row was saved does it store photo_version as
 * the current version and call initPager.
 */
package com.bit.asianwings.core;

import android.content.Context;
import android.util.Log;

import com.bit.asianwings.db.DatabaseManager;
import com.bit.asianwings.db.ImagesDao;
import com.bit.asianwings.object.ImagesObj;
import com.bit.asianwings.ui.Main;
import com.bit.asianwings.util.NetworkListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestImages extends BaseAsync {

	private Context ctx;
	private String message_return;
	private boolean success = false;
	private int version,current_version;
	
	private Main main;
	private ImagesDao imagesDao;
	
	public RequestImages(Context c, DatabaseManager dbm, Main main) {
		// Uses the two-argument base constructor, so no showDialog flag is passed here.
		super(c, dbm);
		this.ctx = c;
		this.imagesDao = new ImagesDao(ctx, dbm);
		current_version = pref.getInt("photo_current_version", 0);
		version = pref.getInt("photo_version", 0);
		this.main = main;
	}
	
	@Override
	protected void doOnBackground() {
		try{
			String result = null;
			if(NetworkListener.isOnline(ctx)){
				try{
					Log.e("Checking Images Link", ""+pref.getString("photo_link", ""));
					result = post.getHttpData(pref.getString("photo_link", "") + "/"+current_version);
					Log.e("Checking Images current version and version", "Version "+version+" Current version "+current_version);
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
			if(mainJsonObj.getInt("status")==1) {
				JSONArray mainJsonArr = mainJsonObj.getJSONArray("result_array");
				for (int i = 0; i < mainJsonArr.length(); i++) {
					JSONObject objs=mainJsonArr.getJSONObject(i);
					
					ImagesObj imagesObj = new ImagesObj();
					// Here idx becomes the numeric id and uniq_idx is kept as a string in uni_id,
					// unlike the flyer and promotion feeds.
					imagesObj.setId(objs.getInt("idx"));
					imagesObj.setName(objs.getString("name"));
					imagesObj.setLink(objs.getString("image_link"));
					imagesObj.setUni_id(objs.getString("uniq_idx"));
					imagesObj.setActive(objs.getInt("active"));
					
					imagesDao.CRUD(imagesObj);
					success = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// An exception partway through keeps the rows already written and only raises the
			// inherited error flag with a message.
			error = true;
			message_return = "System Offline. "+e.getMessage();
		}
	}

	@Override
	protected void doOnPostExecute() {
		if(success){
			// photo_version becomes the value sent next time; for example, 7 means the next
			// request ends in /7.
			pref.edit().putInt("photo_current_version", version).commit();
			main.initPager();
		}
	}

}
