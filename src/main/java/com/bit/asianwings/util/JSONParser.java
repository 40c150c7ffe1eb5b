/*
 * Typed getters over org.json that never throw: a missing key, a failed conversion or a null
 * object yields a default instead. The scalar getters fall back to 0, false or an empty string, so
 * a stored zero and an absent key look the same. The array and object getters return a fresh empty
 * instance for a missing key but null when the key holds the wrong type, so callers must still
 * check for null.
 */
package com.bit.asianwings.util;

import org.json.JSONArray;
import org.json.JSONObject;

public class JSONParser {

	public int getInt(JSONObject json,String name){
		int value = 0;
		try {
			if (json.has(name)) {
	            value = json.getInt(name);
	        } else {
	            value = 0;
	        }
		} catch (Exception e) {
			value = 0;
		}
		return value;
	} 
	
	public boolean getBoolean(JSONObject json,String name){
		boolean value = false;
		try {
			if (json.has(name)) {
	            value = json.getBoolean(name);
	        } else {
	            value = false;
	        }
		} catch (Exception e) {
			value = false;
		}
		return value;
	} 
	
	public long getLong(JSONObject json,String name){
		long value = 0;
		try {
			if (json.has(name)) {
	            value = json.getLong(name);
	        } else {
	            value = 0;
	        }
		} catch (Exception e) {
			value = 0;
		}
		return value;
	} 
	
	public String getString(JSONObject json,String name){
		String value = "";
		try {
			if (json.has(name)) {
	            value = json.getString(name);
	        } else {
	            value = "";
	        }
		} catch (Exception e) {
			value = "";
		}
		return value;
	} 
	
	/**
	 * Reads the value as text and then parses it, so both 2.5 and "2.5" give 2.5f, while "abc"
	 * throws inside and gives 0.
	 */
	public float getFloat(JSONObject json,String name){
		float value = 0;
		try {
			if (json.has(name)) {
	            value = Float.parseFloat(json.getString(name));
	        } else {
	            value = 0;
	        }
		} catch (Exception e) {
			value = 0;
		}
		return value;
	} 
	
	public double getDouble(JSONObject json,String name){
		double value = 0;
		try {
			if (json.has(name)) {
	            value = json.getDouble(name);
	        } else {
	            value = 0;
	        }
		} catch (Exception e) {
			value = 0;
		}
		return value;
	}
	
	/**
	 * A null json also lands in the catch and returns null rather than an empty array.
	 */
	public JSONArray getJSONArray(JSONObject json,String name){
		JSONArray value = null;
		try {
			if (json.has(name)) {
	            value = json.getJSONArray(name);
	        } else {
	            value = new JSONArray();
	        }
		} catch (Exception e) {
			value = null;
		}
		return value;
	} 
	
	public JSONObject getJSONObject(JSONObject json,String name){
		JSONObject value = null;
		try {
			if (json.has(name)) {
	            value = json.getJSONObject(name);
	        } else {
	            value = new JSONObject();
	        }
		} catch (Exception e) {
			value = null;
		}
		return value;
	} 
	
}
