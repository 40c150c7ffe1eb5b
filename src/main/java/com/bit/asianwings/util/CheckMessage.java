/*
 * Asks the message server for a pending message and, if the reply carries one of a known type,
 * raises a notification that opens its link. doInBackground posts the config JSON to MESSAGE_LINK,
 * and parseXML fills message, link and type from the reply. onPostExecute records the time of a
 * successful check, which BgGetConfig compares with the message interval.
 */
package com.bit.asianwings.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import java.util.Date;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class CheckMessage extends AsyncTask<String, String, String> {
	private Context ctx;
	private SharedPreferences pref;
	private SharedPreferences.Editor edit;
	private String message;
	private String link;
	// stays -1 when the reply holds no message, so that nothing is pushed
	private int type = -1;
	private HTTPPost post;
	private JSONParser parser;

	public CheckMessage(Context ctx) {
		this.ctx = ctx;
		this.pref = ctx.getSharedPreferences(Constants.SHARED_PRED,
				Context.MODE_PRIVATE);
		this.edit = pref.edit();
		parser = new JSONParser();
	}

	protected String doInBackground(String... args) {
		if (NetworkListener.isOnline(ctx)) {
			try {
				post = new HTTPPost();
				String result = post.sendJSON(Util.getJsonObjForConfig(ctx), pref
						.getString(Constants.MESSAGE_LINK, ""));

				if (result != null) {
					parseXML(result);
				}
				// Types 0 and 1 differ only in the second text line, and any other type raises
				// nothing.
				if (type == 0) {
					Util.PushNotification(ctx, link, message, "Check it out!");
				} else if (type == 1) {
					Util.PushNotification(ctx, link, message, "Download now!");
				}
				return result;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return null;
	}

	public void parseXML(String xml) {
		XMLParser parse = new XMLParser();
		NodeList nl = parse.getDomElement(xml).getElementsByTagName(
				Constants.MESSAGE_TAG);

		// looping through all message nodes <messages>
		for (int i = 0; i < nl.getLength(); i++) {
			Element e = (Element) nl.item(i);
			message = parse.getValue(e, Constants.MESSAGE_DESCR);
			link = parse.getValue(e, Constants.MESSAGE_URL);
			// A non-numeric type throws out to doInBackground, whose catch returns null; no time
			// is then recorded, so the next BgGetConfig run checks again.
			type = Integer.parseInt(parse.getValue(e, Constants.MESSAGE_TYPE));
		}
		Log.e("Config Message", "" + message);
		Log.e("Config Message", "" + link);
		Log.e("Config Message", "" + type);
	}

	protected void onPostExecute(String result) {
		// only a check that got an answer counts, so a failed one is tried again
		if (result == null) {
			return;
		}
		Date d = new Date();
		// Seconds since the epoch, matching the unit BgGetConfig subtracts from.
		long current = d.getTime() / 1000;
		edit.putLong(Constants.LAST_MESSAGE_TIME, current).commit();
	}
}
