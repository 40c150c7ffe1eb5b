/*
 * Lists the active frequent-flyer entries read through FlyerDao, shown with FlyerAdapter. onCreate
 * reads two version counters from preferences. When the device is online and flyer_version is
 * greater than flyer_current_version, it starts a RequestFlyer task. init runs on every path and
 * fills the list from the local database.
 */
package com.bit.asianwings.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;
import com.bit.asianwings.R;
import com.bit.asianwings.adapter.FlyerAdapter;
import com.bit.asianwings.core.RequestFlyer;
import com.bit.asianwings.db.DatabaseManager;
import com.bit.asianwings.db.FlyerDao;
import com.bit.asianwings.object.FlyerObj;
import com.bit.asianwings.util.NetworkListener;

import java.util.ArrayList;

public class FrequentyFlyer extends SherlockActivity {

	private ListView lv;
	private FlyerDao flyerDao;
	private ArrayList<FlyerObj> flyerObjs;
	private ListView listView;
	private Context context;
	private SharedPreferences pref;
	/**
	 * Both counters default to 0 when their keys are absent, so with neither key stored no request
	 * is started.
	 */
	private int version;
	private int c_version;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frequent_flyer_layout);
		context = getApplicationContext();
		pref = context.getSharedPreferences("ASIANWINGS", MODE_PRIVATE);
		version = pref.getInt("flyer_version", 0);
		c_version = pref.getInt("flyer_current_version", 0);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		getSupportActionBar().setIcon(R.drawable.back);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setCustomView(MarqueeText());
		getSupportActionBar().setBackgroundDrawable(
				new ColorDrawable(Color.parseColor("#ffffff")));
		lv = (ListView) findViewById(R.id.flyer_lv);
		if (NetworkListener.isOnline(context)) {
			init();
			// For example, stored values 3 and 2 start the task, while 2 and 2 do not.
			if(version > c_version){
				new RequestFlyer(this,new DatabaseManager(context),true,this).execute();
			}
		} else {
			init();
		}
		init();
	}

	/**
	 * Each call creates a fresh FlyerDao and adapter and replaces the list's adapter, so the list
	 * shows whatever getAllActive returns at that moment.
	 */
	public void init() {
		flyerDao = new FlyerDao(context, new DatabaseManager(context));
		flyerObjs = flyerDao.getAllActive();
		FlyerAdapter adapter = new FlyerAdapter(context, flyerObjs);
		lv.setAdapter(adapter);
	}

	public View MarqueeText() {
		LayoutInflater inflator = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflator.inflate(R.layout.marquee_text, null);
		TextView t = (TextView) v.findViewById(R.id.marquee_text);
		// Selecting the TextView lets the marquee title scroll.
		t.setSelected(true);
		t.setTextColor(Color.parseColor("#df210e"));
		t.setText(" Frequent Flyer");
		return v;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menu) {
		// Home finishes the activity, then falls through to the superclass handler.
		switch (menu.getItemId()) {
		case android.R.id.home:
			finish();
		}
		return super.onOptionsItemSelected(menu);
	}
}
