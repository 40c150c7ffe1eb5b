/*
 * Fetches branch records newer than the stored branch version and saves each through BranchDao.
 * Then, on the UI thread, it advances the stored version and refreshes the Branch screen. The URL
 * is the "branch_link" preference, then "/", then "branch_current_version"; the response must have
 * status 1 and a result_array of branch objects. Neither the version update nor the refresh
 * happens unless at least one branch was written and parsing threw no exception.
 */
package com.bit.asianwings.core;

import android.content.Context;
import android.util.Log;

import com.bit.asianwings.db.BranchDao;
import com.bit.asianwings.db.DatabaseManager;
import com.bit.asianwings.object.BranchObj;
import com.bit.asianwings.ui.Branch;
import com.bit.asianwings.util.NetworkListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestBranch extends BaseAsync {

	private BranchDao branchDao;
	private boolean success = false;
	private String message_return;
	private Context ctx;
	private Branch branch;
	private int current_version, version;

	/**
	 * branch is the screen refreshed after new data is stored; showDialog is passed to the base so
	 * a progress dialog shows during the request.
	 */
	public RequestBranch(Context c, DatabaseManager dbm, boolean showDialog, Branch branch) {
		super(c, dbm, showDialog);
		this.ctx = c;
		branchDao = new BranchDao(ctx, dbm);
		this.branch = branch;
		current_version = pref.getInt("branch_current_version", 0);
		version = pref.getInt("branch_version", 0);
	}

	@Override
	protected void doOnBackground() {
		try {
			String result = null;
			if (NetworkListener.isOnline(ctx)) {
				try {
					Log.e("Checking Branch Link", "" + pref.getString("branch_link", ""));
					// For example, with branch_current_version 2 the request goes to the branch
					// link followed by "/2".
					result = post.getHttpData(pref.getString("branch_link", "") + "/" + this.current_version);
					Log.e("Checking Branch current version and version",
							"Version " + this.version + " Current version " + this.current_version);
				} catch (Exception e) {
					e.printStackTrace();
				}
				catchLog("HTTP Config result : " + result);
				if (result != null) {
					catchLog(result);
					parseJSON(result);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	private void parseJSON(String result) throws JSONException {
		try {
			BranchObj branchObj;

			JSONObject mainJsonObj = new JSONObject(result);
			int status = mainJsonObj.getInt("status");
			if (status == 1) {
				Log.e("Branch", "Update Found");
				JSONArray mainJsonArr = mainJsonObj.getJSONArray("result_array");

				for (int i = 0; i < mainJsonArr.length(); i++) {
					JSONObject objs = mainJsonArr.getJSONObject(i);
					branchObj = new BranchObj();
					// The branch id comes from uniq_idx in the response, not from an idx field.
					branchObj.setId(objs.getInt("uniq_idx"));
					branchObj.setName(objs.getString("name"));
					branchObj.setMm_name(objs.getString("sub_branch_mm_name"));
					branchObj.setAddress(objs.getString("address"));
					branchObj.setMm_address(objs.getString("mm_address"));
					branchObj.setTel_prefix(objs.getString("tel_prefix"));
					branchObj.setTel(objs.getString("tel"));
					branchObj.setEmail(objs.getString("email"));
					branchObj.setActive(objs.getInt("active"));

					// Branches are written one at a time, so an exception part way through keeps
					// the earlier ones but blocks the version update.
					branchDao.CRUD(branchObj);
					success = true;
					Log.e("Branch Json", "" + branchObj.toString());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			this.error = true;
			this.message_return = "System Offline. " + e.getMessage();

		}
	}

	@Override
	protected void doOnPostExecute() {
		if (success) {
			// Storing branch_version as the current version makes the next request ask only for
			// changes after it.
			pref.edit().putInt("branch_current_version", version).commit();
			// Runs on the UI thread, after the branches are in the database, so the screen can
			// reload from them.
			branch.init();
		}
	}

}
