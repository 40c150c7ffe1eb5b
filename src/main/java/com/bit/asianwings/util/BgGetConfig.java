/*
 * Fetches the app's configuration in the background, saves its links, versions and intervals in
 * shared preferences, and then acts on what changed. doInBackground calls getLinks for the raw
 * reply and parseXML to save it. onPostExecute then marks the config as fetched and refreshes the
 * city list. It starts the image fetch when the image version grew, raises a notification for each
 * of promotions, news and flyer whose version grew, and starts CheckMessage once the message
 * interval has passed. A single editor serves all writes.
 */
package com.bit.asianwings.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.bit.asianwings.core.PreRequestImages;
import com.bit.asianwings.core.RequestCity;
import com.bit.asianwings.db.DatabaseManager;
import com.bit.asianwings.ui.FrequentyFlyer;
import com.bit.asianwings.ui.News;
import com.bit.asianwings.ui.Promotion;

import java.util.Date;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class BgGetConfig extends AsyncTask<String, String, String> {
	private Context ctx;
	private SharedPreferences pref;
	/**
	 * This editor is shared by parseXML and onPostExecute, and each commit writes whatever it
	 * holds at that moment.
	 */
	private SharedPreferences.Editor edit;
	private int image_current_version, image_version;
	private int promo_current_version, promo_version;
	private int news_current_version, news_version;
	private int flyer_current_version, flyer_version;
	private HTTPPost post;

	public BgGetConfig(Context ctx) {
		this.ctx = ctx;
		this.pref = ctx.getSharedPreferences(Constants.SHARED_PRED,
				Context.MODE_PRIVATE);
		this.edit = pref.edit();
	}

	@Override
	protected String doInBackground(String... params) {
		try {
			// When offline, or on any exception from fetching or parsing, null comes back, and
			// onPostExecute then leaves CONFIG_LINK_CHANGED and LAST_UPDATE_TIME as they were.
			if (NetworkListener.isOnline(ctx)) {
				post = new HTTPPost();
				String result = getLinks();
				if (result != null) {
					parseXML(result);
				}
				return result;
			}

			else {
				Log.v("Config", "System offline!");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public String getLinks() {
		String result = null;
		try {
			// This flag is false until the first config arrives (see onPostExecute). So the first
			// request posts the JSON from Util.getJsonObjForConfig to the stored link, or to
			// INIT_CONFIG_LINK if none is stored.
			boolean link_changed = pref.getBoolean(Constants.CONFIG_LINK_CHANGED, false);
			if (!link_changed) {
				result = post.sendJSON(Util.getJsonObjForConfig(ctx), pref.getString(
						Constants.CONFIG_LINK, Constants.INIT_CONFIG_LINK));
				Log.v("Config link not changed", "this is first time config!");
			} else {
				// After a first success, the stored link is fetched with getHttpData; if that
				// throws, the JSON post is tried instead.
				try {
					result = post.getHttpData(pref.getString(Constants.CONFIG_LINK,
							""));
					Log.v("Config link changed",
							pref.getString(Constants.CONFIG_LINK, ""));
				} catch (Exception e) {
					e.printStackTrace();
					result = post.sendJSON(Util.getJsonObjForConfig(ctx), pref.getString(
							Constants.CONFIG_LINK, Constants.INIT_CONFIG_LINK));
				}
			}

			catchLog("Config HTTP result : " + result);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public void parseXML(String xml) {
		XMLParser parse = new XMLParser();
		// Each constant is both the XML tag that is read and the preferences key that is written,
		// so changing a constant's value changes both.
		NodeList nl = parse.getDomElement(xml).getElementsByTagName(
				Constants.CONFIG_TAG);

		// looping through all config nodes <config>
		for (int i = 0; i < nl.getLength(); i++) {
			Element e = (Element) nl.item(i);
			// A missing or non-numeric version throws NumberFormatException out to doInBackground,
			// whose catch returns null.
			edit.putInt(Constants.NEWS_VERSION,
					Integer.parseInt(parse.getValue(e, Constants.NEWS_VERSION)));
			edit.putString(Constants.NEWS_LINK,
					parse.getValue(e, Constants.NEWS_LINK));
			edit.putInt(Constants.PROMOTION_VERSION, Integer.parseInt(parse
					.getValue(e, Constants.PROMOTION_VERSION)));
			edit.putString(Constants.PROMOTION_LINK,
					parse.getValue(e, Constants.PROMOTION_LINK));
			edit.putInt(Constants.FLYER_VERSION, Integer.parseInt(parse.getValue(e,
					Constants.FLYER_VERSION)));
			edit.putString(Constants.FLYER_LINK,
					parse.getValue(e, Constants.FLYER_LINK));
			edit.putInt(Constants.BRANCH_VERSION, Integer.parseInt(parse.getValue(e,
					Constants.BRANCH_VERSION)));
			edit.putString(Constants.BRANCH_LINK,
					parse.getValue(e, Constants.BRANCH_LINK));
			edit.putInt(Constants.SALE_AGENTS_VERSION, Integer.parseInt(parse
					.getValue(e, Constants.SALE_AGENTS_VERSION)));
			edit.putString(Constants.SALE_AGENTS_LINK,
					parse.getValue(e, Constants.SALE_AGENTS_LINK));
			edit.putString(Constants.CITY_LINK,
					parse.getValue(e, Constants.CITY_LINK));
			edit.putInt(Constants.IMAGES_VERSION, Integer.parseInt(parse.getValue(e,
					Constants.IMAGES_VERSION)));
			edit.putString(Constants.IMAGES_LINK,
					parse.getValue(e, Constants.IMAGES_LINK));
			edit.putString(Constants.MESSAGE_LINK,
					parse.getValue(e, Constants.MESSAGE_LINK));
			edit.putString(Constants.CONFIG_LINK,
					parse.getValue(e, Constants.CONFIG_LINK));
			edit.putString(Constants.MESSAGE_INTERVAL,
					parse.getValue(e, Constants.MESSAGE_INTERVAL));
			edit.putString(Constants.CONFIG_INTER,
					parse.getValue(e, Constants.CONFIG_INTER));
			edit.putString(Constants.FLIGHT_SEARCH_LINK,
					parse.getValue(e, Constants.FLIGHT_SEARCH_LINK));
			edit.commit();
		}

	}

	protected void onPostExecute(String result) {
		try {
			Date d = new Date();
			// Seconds since the epoch; LAST_UPDATE_TIME and the message check below both use this
			// unit.
			long current = d.getTime() / 1000;
			// only a config that came back and parsed counts as an update, so a failed one is
			// tried again
			if (result != null) {
				edit.putBoolean(Constants.CONFIG_LINK_CHANGED, true).commit();
				edit.putLong(Constants.LAST_UPDATE_TIME, current).commit();
			}

			// Update city list
			new RequestCity(ctx, new DatabaseManager(ctx)).execute();

			// Update images
			image_version = pref.getInt(Constants.IMAGES_VERSION, 0);
			image_current_version = pref.getInt(Constants.IMAGES_CURRENT_VERSION,
					0);
			// Compares the version just saved by parseXML with the locally held one; with nothing
			// stored, both are 0 and nothing is fetched.
			if (image_version > image_current_version) {
				new PreRequestImages(ctx, new DatabaseManager(ctx)).execute();
			}

			// Notify about new promotions & news & flyer
			promo_version = pref.getInt(Constants.PROMOTION_VERSION, 0);
			promo_current_version = pref.getInt(Constants.PROMOTION_CURRENT_VERSION,
					0);
			news_version = pref.getInt(Constants.NEWS_VERSION, 0);
			news_current_version = pref.getInt(Constants.NEWS_CURRENT_VERSION, 0);
			flyer_version = pref.getInt(Constants.FLYER_VERSION, 0);
			flyer_current_version = pref.getInt(Constants.FLYER_CURRENT_VERSION, 0);
			// Each notification passes its own screen class and number (20, 21, 22), and each is
			// raised only when that section's saved version exceeds the held one.
			if (promo_version > promo_current_version) {
				Util.PushNotification(ctx, Promotion.class,
						"New Promotion Available!", "Check it out!", 20);
			}
			if (news_version > news_current_version) {
				Util.PushNotification(ctx, News.class, "Latest News Available!",
						"Check it out!", 21);
			}
			if (flyer_version > flyer_current_version) {
				Util.PushNotification(ctx, FrequentyFlyer.class,
						"New Frequent Flyer Available!", "Check it out!", 22);
			}

			// Check Message
			long last_message_time = pref.getLong(Constants.LAST_MESSAGE_TIME, 0);
			long message_interval = Long.parseLong(pref.getString(
					Constants.MESSAGE_INTERVAL, ""));

			if ((current - last_message_time) > message_interval) {
				new CheckMessage(ctx).execute();
				Log.v("Message", "Update Available!");
			} else {
				Log.v("Message", "Update Not Available!");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void catchLog(String log) {
		Log.i(getClass().getSimpleName(), log);
	}
}
