/*
 * Refreshes the sale-agent list. It requests sale_agents_link with the stored current version
 * appended, maps each entry of the response's sale_agents array to a SaleAgentsObj, and writes it
 * through SaleAgentsDao. The version counters come from preferences at construction. After
 * parsing, doOnPostExecute stores sale_agents_version as the current version and calls init on the
 * SaleAgents screen, but only when at least one agent was written.
 */
package com.bit.asianwings.core;

import android.content.Context;
import android.util.Log;

import com.bit.asianwings.db.DatabaseManager;
import com.bit.asianwings.db.SaleAgentsDao;
import com.bit.asianwings.object.SaleAgentsObj;
import com.bit.asianwings.ui.SaleAgents;
import com.bit.asianwings.util.NetworkListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestSaleAgents extends BaseAsync {

	private Context ctx;
	private SaleAgentsDao agentsDao;
	private String message_return;
	private boolean success = false;
	private int version,current_version;
	private SaleAgents saleAgents;
	
	public RequestSaleAgents(Context c, DatabaseManager dbm,boolean showDialog,SaleAgents saleAgents) {
		super(c, dbm, showDialog);
		this.ctx = c;
		this.agentsDao = new SaleAgentsDao(ctx, dbm);
		this.saleAgents = saleAgents;
		current_version = pref.getInt("sale_agents_current_version", 0);
		version = pref.getInt("sale_agents_version", 0);
	}
	
	@Override
	protected void doOnBackground() {
		try{
			String result = null;
			// When offline, the task skips the request, so success stays false and nothing is
			// saved.
			if(NetworkListener.isOnline(ctx)){
				try{
					Log.e("Checking SaleAgents Link", ""+pref.getString("sale_agents_link", ""));
					result = post.getHttpData(pref.getString("sale_agents_link", "") + "/"+current_version);
					Log.e("Checking saleAgents current version and version", "Version "+version+" Current version "+current_version);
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
				// This feed lists its rows under sale_agents rather than result_array.
				JSONArray mainJosnArr = mainJsonObj.getJSONArray("sale_agents");
				for (int i = 0; i < mainJosnArr.length(); i++) {
					JSONObject objs=mainJosnArr.getJSONObject(i);
					
					SaleAgentsObj agentsObj = new SaleAgentsObj();
					// Every key is read with getInt or getString, which throw on a missing key, so
					// one absent field ends the loop at that entry.
					agentsObj.setId(objs.getInt("idx"));
					agentsObj.setName(objs.getString("name"));
					agentsObj.setSub_branch_mm_name(objs.getString("sub_branch_mm_name"));
					agentsObj.setAddress(objs.getString("address"));
					agentsObj.setMm_address(objs.getString("mm_address"));
					agentsObj.setTel_prefix(objs.getString("tel_prefix"));
					agentsObj.setTelephone(objs.getString("telephone"));
					agentsObj.setEmail(objs.getString("email"));
					agentsObj.setActive(objs.getInt("active"));
					
					agentsDao.CRUD(agentsObj);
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
			// With sale_agents_version 9, the next request ends in /9 instead of the old current
			// version.
			pref.edit().putInt("sale_agents_current_version", version).commit();
			saleAgents.init();
		}
	}

}
