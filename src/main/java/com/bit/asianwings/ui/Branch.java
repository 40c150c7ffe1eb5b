/*
 * Activity listing branches read from the local branch table. It compares two stored version
 * numbers. When the device is online and branch_version is greater than branch_current_version, it
 * starts a RequestBranch task with this activity. init fills the list from the database before
 * that check and again at the end of onCreate.
 */
package com.bit.asianwings.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;
import com.bit.asianwings.R;
import com.bit.asianwings.adapter.BranchesAdapter;
import com.bit.asianwings.core.RequestBranch;
import com.bit.asianwings.db.BranchDao;
import com.bit.asianwings.db.DatabaseManager;
import com.bit.asianwings.object.BranchObj;
import com.bit.asianwings.util.NetworkListener;

import java.util.ArrayList;

public class Branch extends SherlockActivity {

	private Context context;
	private ListView listView, lv;
	private BranchDao branchDao;
	private ArrayList<BranchObj> branchObjs;
	
	
	private int version;
	private int c_version;
	private SharedPreferences pref;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.branches_layout);
		context = getApplicationContext();
		pref = context.getSharedPreferences("ASIANWINGS", MODE_PRIVATE);
		// Both versions default to 0 when unset, so if neither is stored no request is made.
		version = pref.getInt("branch_version", 0);
		c_version = pref.getInt("branch_current_version", 0);
		
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		getSupportActionBar().setIcon(R.drawable.back);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setCustomView(MarqueeText());
		getSupportActionBar().setBackgroundDrawable(
				new ColorDrawable(Color.parseColor("#ffffff")));
		
		// branches list
		lv = (ListView) findViewById(R.id.branch_lv);
		if (NetworkListener.isOnline(context)) {
			init();
			// A request runs only when the stored version is strictly higher, for example 3
			// against 2; equal versions keep using the local rows.
			if(version > c_version){
				new RequestBranch(this, new DatabaseManager(context), true, this).execute();
			}				
		}else{
			init();
		}
		
			Log.e("Branch Version--" + version, "Branch Current Version"+c_version);
	
		// Runs on both the online and offline paths, after any request has been started, so the
		// list is rebuilt from whatever rows are stored at this moment.
		init();	
	}

	public void init() {
		// Each call builds a new DAO and adapter and replaces the list's adapter with the rows
		// read now.
		branchDao = new BranchDao(context, new DatabaseManager(context));
		branchObjs = branchDao.getAll();
		BranchesAdapter adapter = new BranchesAdapter(context, branchObjs,this);
		lv.setAdapter(adapter);
	}

	public View MarqueeText() {

		LayoutInflater inflator = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflator.inflate(R.layout.marquee_text, null);
		TextView mText = (TextView) v.findViewById(R.id.marquee_text);
		mText.setSelected(true);
		mText.setTextColor(Color.parseColor("#df210e"));
		// The leading spaces are part of the title text shown in the action bar.
		mText.setText("    Branches");
		return v;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			this.finish();
			break;
		default:
			break;

		}
		return super.onOptionsItemSelected(item);
	}
}
