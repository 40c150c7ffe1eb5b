/*
 * On each broadcast, decides from stored timestamps whether to fetch the remote config again or to
 * act on what is already stored. When online and more than config_interval seconds have passed
 * since last_update_time, it starts BgGetConfig. Otherwise it runs the message-interval check and
 * posts a notification for each of promotions, news and frequent flyer whose server version is
 * ahead of its current version. All state lives in the "ASIANWINGS" preferences that GetConfig
 * fills, and onReceive must set context and pref before the other methods run.
 */
package com.bit.asianwings.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.bit.asianwings.ui.FrequentyFlyer;
import com.bit.asianwings.ui.News;
import com.bit.asianwings.ui.Promotion;

import java.util.Date;

public class UpdateReceiver extends BroadcastReceiver{

	private SharedPreferences pref;
	private int news_version,news_c_version;
	private int promo_version,promo_c_version;
	private int flyer_version,flyer_c_version;
	private Context context;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		
		   this.context = context;	   
		   
		   pref = context.getSharedPreferences("ASIANWINGS", Context.MODE_PRIVATE);
		 
		   try {
			  Config();			  
		 } catch (Exception e) {
			e.printStackTrace();
		}		  
		
	}	
	
	public void Config() {


		try {
												
			if (NetworkListener.isOnline(context)) {
				
				Date d = new Date();	
		    	long current_time = d.getTime() / 1000L;	
		    	
		    	long last_config_time = pref.getLong("last_update_time", 0);
		    	
		    	long config_interval = Long.parseLong(pref.getString("config_interval", "0"));
				
				// With no stored interval, the default "0" lets any elapsed time qualify. Example:
				// last 1000, interval 86400, now 50000 gives 49000, which is not greater, so the
				// else branch runs.
				if(current_time - last_config_time > config_interval){
					
					new BgGetConfig(context).execute();
					Log.e("Config Setting","Configure server link");
					
				}else{
					
					CheckMessage() ;
					CheckUpdateData();
					
					Log.e("Config Setting","Can't config in this time");
					
				}
								
			}else{
				Log.e("Config Setting","Netwok unavailable!");
			}
			
		} catch (Exception e) {
		}
			
	}	
	
	/**
	 * Notification ids 20, 21 and 22 keep the three alerts apart, so each repost replaces only its
	 * own earlier alert. Versions default to 0, so nothing shows until the server reports a
	 * version above the current one.
	 */
	private void CheckUpdateData(){
		// check for update
					 
		    promo_version = pref.getInt("promotion_version", 0);
	       	promo_c_version = pref.getInt("promotion_current_version", 0);
	       	
	       	news_version = pref.getInt("news_version", 0);
	       	news_c_version = pref.getInt("news_current_version", 0);
	       	
	       	flyer_version = pref.getInt("flyer_version", 0);
	    	flyer_c_version = pref.getInt("flyer_current_version", 0);
										
	       	if(promo_version > promo_c_version){									
				Util.PushNotification(context,Promotion.class,"New Promotion Available!", "Check it out!" ,20);
		    }


	       	if(news_version > news_c_version){									
				Util.PushNotification(context,News.class,"Latest News Available!", "Check it out!" ,21);
		    }
	   
	       	if(flyer_version > flyer_c_version){
				Util.PushNotification(context,FrequentyFlyer.class,"New Frequent Flyer Available!", "Check it out!" ,22);
		    }
	}	
	
	public void CheckMessage() {
		
		try {
						
			if (NetworkListener.isOnline(context)) {
				
				Date d = new Date();	
		    	long current_time = d.getTime() / 1000L;	
		    	
		    	long last_message_time = pref.getLong("last_message_time",0);
		    	
		    	long message_interval = Long.parseLong(pref.getString("message_interval", ""));
		    	
		    	if(current_time - last_message_time > message_interval){
		    		new CheckMessage(context).execute();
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
			
}
