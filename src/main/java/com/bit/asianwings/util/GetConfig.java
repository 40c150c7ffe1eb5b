/*
 * Fetches the remote configuration off the UI thread, copies it into the private "ASIANWINGS"
 * preferences, then starts follow-up work. When online, doInBackground creates the HTTP client,
 * getLinks fetches the response and parseXML writes each config element's versions, links and
 * intervals. onPostExecute records the update time only when a result came back, always starts
 * RequestCity, starts RequestImages when the server photo version is ahead, and then runs the
 * message check. getLinks needs post, which only doInBackground creates, and reads
 * config_link_changed, which onPostExecute sets.
 */
package com.bit.asianwings.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.bit.asianwings.core.RequestCity;
import com.bit.asianwings.core.RequestImages;
import com.bit.asianwings.db.DatabaseManager;
import com.bit.asianwings.ui.Main;

import java.util.Date;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class GetConfig extends AsyncTask<String, String, String> {
	private SharedPreferences pref;
	private SharedPreferences.Editor edit;
	private HTTPPost post;	
	private int version;
	private int c_version;
	private Main ctx;
	
	/**
	 * Opens the private "ASIANWINGS" preferences and keeps one editor that both parseXML and
	 * onPostExecute write through.
	 */
	public GetConfig(Main ctx) {
		this.ctx = ctx;
		pref = ctx.getSharedPreferences("ASIANWINGS", Context.MODE_PRIVATE);
	    edit = pref.edit();
	}

	@Override
	protected String doInBackground(String... params) {

		try {
							
			if (NetworkListener.isOnline(ctx)) {
					
			      	 post = new HTTPPost();	
			      	 String result = getLinks();
			      	 
			      	if(result!=null)   	   
			      		 parseXML(result);
			      	// getLinks catches its own errors, so only a parseXML failure, such as a
			      	// non-numeric version, reaches the catch below, and then null is returned
			      	// instead of result.
			      	return result;
								
			}else{
				Log.v("Config", "System offline!");
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}
	
	/**
	 * Returns the raw config response, or null when the request throws. Until a run has succeeded,
	 * the device JSON is POSTed to the stored config_link or the built-in host. After that, the
	 * stored link is fetched with GET, and the same POST is the fallback if the GET throws.
	 */
	public String getLinks(){
		String result = null;
		
		try {
			
	         boolean link_changed = pref.getBoolean("config_link_changed", false);
	         
	         if(!link_changed) {
	             result = post.sendJSON(Util.getJsonObjForConfig(ctx), 
	    	   			 pref.getString("config_link", "https://www.config-host.example/cms/central2.php"));
	             Log.v("Config link not changed", "this is first time config!");
	         }
	         else{
	
	        	  try {        		 
	        		    // GET METHOD
						result = post.getHttpData(pref.getString("config_link", "")); 
						Log.v("Config link changed",pref.getString("config_link","") );
						
					} catch (Exception e) {
						e.printStackTrace();
						result = post.sendJSON(Util.getJsonObjForConfig(ctx), 
			    	   			 pref.getString("config_link", "https://www.config-host.example/cms/central2.php"));	    		
					}
	        	  
	         }
	         	    
	         
	    	catchLog("Config HTTP result : "+result);

		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return result;
		
	}
	
	/**
	 * Copies every <config> element into preferences and commits once per element, so with several
	 * elements the last one's values win. A missing or non-numeric version makes Integer.parseInt
	 * throw to the caller, and elements handled before it stay committed.
	 */
	public void parseXML(String xml){
		
		XMLParser parse = new XMLParser();   	 
   	 	
      NodeList nl = parse.getDomElement(xml).getElementsByTagName("config");

      for (int i = 0; i < nl.getLength(); i++) {

      	Element e = (Element) nl.item(i);
      	   
      	edit.putInt("news_version", Integer.parseInt(parse.getValue(e, "news_version")));      	
      	edit.putString("news_link", parse.getValue(e, "news_link"));
      	
      	edit.putInt("promotion_version", Integer.parseInt(parse.getValue(e, "promotion_version")));      	
      	edit.putString("promotion_link", parse.getValue(e, "promotion_link"));
      	
      	edit.putInt("flyer_version", Integer.parseInt(parse.getValue(e, "flyer_version")));      	
      	edit.putString("flyer_link", parse.getValue(e, "flyer_link"));
      	     	 
      	edit.putInt("branch_version", Integer.parseInt(parse.getValue(e, "branch_version")));      	
      	edit.putString("branch_link", parse.getValue(e, "branch_link"));
      	
      	edit.putInt("sale_agents_version", Integer.parseInt(parse.getValue(e, "sale_agents_version")));      	
      	edit.putString("sale_agents_link", parse.getValue(e, "sale_agents_link"));
      	
      	edit.putString("city_link", parse.getValue(e, "city_link"));      	
      	
      	edit.putInt("photo_version", Integer.parseInt(parse.getValue(e, "photo_version")));      	
      	edit.putString("photo_link", parse.getValue(e, "photo_link"));
      	
      	edit.putString("message_link", parse.getValue(e, "message_link"));
      	
      	// A new config_link here changes where the next getLinks call goes.
      	edit.putString("config_link", parse.getValue(e, "config_link"));
      	
      	// Both intervals are kept as strings of seconds; CheckMessage and UpdateReceiver parse
      	// them and compare them with differences of epoch seconds.
      	edit.putString("message_interval", parse.getValue(e, "message_interval"));
      	
      	edit.putString("config_interval", parse.getValue(e, "config_interval"));
      	
      	edit.putString("flight_search", parse.getValue(e, "flight_search"));

      	edit.commit();

      }
      
		
	}
	
	@Override
	protected void onPostExecute(String result) {
						
        Date d = new Date();	
    	long current = d.getTime() / 1000L;	   		    	
    	// only a config that came back and parsed counts as an update, so a failed one is tried again
    	if (result != null) {
    		edit.putBoolean("config_link_changed", true).commit();
    		edit.putLong("last_update_time", current).commit();
    	}
       	
    	new RequestCity(ctx, new DatabaseManager(ctx)).execute();		       	
       	
		version = pref.getInt("photo_version", 0);
    	c_version = pref.getInt("photo_current_version", 0);
    	
    	// Example: photo_version 5 against photo_current_version 4 starts RequestImages; with both
    	// at their default of 0, nothing starts.
    	if(version > c_version ){
      				
    		 new RequestImages(ctx,new DatabaseManager(ctx),ctx).execute();
    		 Log.e("Image Update fond",version+"----"+c_version);
      	}else{
      		Log.e("Image Update Not fond",version+"----"+c_version);
      	}
       	    	
    	CheckMessage() ;
    	
	}
	
	/**
	 * Starts the CheckMessage task (the class, not this method) once more than message_interval
	 * seconds have passed since last_message_time. Example: last 1000, interval 3600, now 4700
	 * gives 3700 > 3600, so it runs. Before any interval is stored, parsing the empty default
	 * throws and the catch skips the check.
	 */
	public void CheckMessage() {
		
		try {
						
			if (NetworkListener.isOnline(ctx)) {
				
				Date d = new Date();	
		    	long current_time = d.getTime() / 1000L;	
		    	
		    	long last_message_time = pref.getLong("last_message_time",0);
		    	
		    	long message_interval = Long.parseLong(pref.getString("message_interval", ""));
		    	
		    	if(current_time - last_message_time > message_interval){
		    		new CheckMessage(ctx).execute();
					Log.v("Config", "Message Update Available!");
		    	}else{
					Log.v("Config", "Message Update Not Available!");
		    	}
								
			}else{
				Log.v("Config", "Message! System offline!");
			}
			
		} catch (Exception e) {		
			e.printStackTrace();
		}

			
	}
	
		
private void catchLog(String log) {
		
		Log.i(getClass().getSimpleName(), log);
}

}
