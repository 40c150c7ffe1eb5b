/*
 * Pulls news categories with their articles, writes both levels through their DAOs and refreshes
 * the News screen. Each top-level entry carries a category array. parseJSON stores every article
 * in it as a SubNewsObj before storing the parent NewsObj. As in the other request tasks, the URL
 * is news_link plus "/" plus the stored current version. news_version is copied to
 * news_current_version and init is called only after at least one parent row is stored.
 */
package com.bit.asianwings.core;

import android.content.Context;
import android.util.Log;

import com.bit.asianwings.db.DatabaseManager;
import com.bit.asianwings.db.NewsDao;
import com.bit.asianwings.db.SubNewsDao;
import com.bit.asianwings.object.NewsObj;
import com.bit.asianwings.object.SubNewsObj;
import com.bit.asianwings.ui.News;
import com.bit.asianwings.util.NetworkListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestNews extends BaseAsync {

	private Context ctx;
	private NewsDao newsDao;
	private SubNewsDao subNewsDao;
	private String message_return;
	private boolean success = false;
	/**
	 * news_version is saved as the new current version on success; with 4 and 2, the request ends
	 * in /2 and 4 is stored afterwards.
	 */
	private int version, current_version;
	private int last_id;
	private News news;
	private ArrayList<SubNewsObj> newsObjs;
	
	public RequestNews(Context c, DatabaseManager dbm,boolean showDialog, News news) {
		super(c, dbm, showDialog);
		this.ctx = c;
		newsObjs = new ArrayList<SubNewsObj>();
		this.newsDao = new NewsDao(ctx, dbm);
		this.subNewsDao = new SubNewsDao(ctx, dbm);
		this.news = news;
		current_version = pref.getInt("news_current_version", 0);
		version = pref.getInt("news_version", 0);
	}
	
	@Override
	protected void doOnBackground() {
		try{
			String result = null;
			if(NetworkListener.isOnline(ctx)){
				try{
					Log.e("Checking News Link", ""+pref.getString("news_link", ""));
					result = post.getHttpData(pref.getString("news_link", "") + "/"+current_version);
					Log.e("Checking News current version and version", "Version "+version+" Current version "+current_version);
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
					// Each entry's articles come from its category array, read through the
					// inherited parser helper.
					JSONArray subObj = parser.getJSONArray(objs, "category");
					
					NewsObj newsObj = new NewsObj();
					newsObj.setId(objs.getString("uniq_idx"));
					newsObj.setName(objs.getString("name"));
					newsObj.setActive(objs.getInt("active"));
					
					for (int j = 0; j < subObj.length(); j++) {
						JSONObject subNews=subObj.getJSONObject(j);
						// Inside this loop, news names the local SubNewsObj, which hides the News
						// screen field of the same name.
						SubNewsObj news = new SubNewsObj();
						news.setId(subNews.getInt("uniq_idx"));
						news.setImage(subNews.getString("image"));
						news.setUni_id(subNews.getString("category_id"));
						news.setNews_title(subNews.getString("news_title"));
						news.setNews_detail(subNews.getString("news_detail"));
						news.setAll_data(subNews.getString("all_data"));
						news.setMm_news_title(subNews.getString("mm_news_title"));
						news.setMm_news_detail(subNews.getString("mm_news_detail"));
						news.setActive(subNews.getInt("active"));
						news.setTimetick(subNews.getString("timetick"));
						subNewsDao.CRUD(news);
					}
					// The parent is written only after all its articles; if one article throws,
					// the catch skips this parent and every later entry.
					newsDao.CRUD(newsObj);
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
			pref.edit().putInt("news_current_version", version).commit();
			news.init();
		}
	}

}
