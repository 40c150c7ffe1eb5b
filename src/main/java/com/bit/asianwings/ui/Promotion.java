/*
 * Lists the active promotion rows stored locally, with a scrolling "Promotions" title in the
 * action bar and a home icon that closes the screen. If the device is online and promotion_version
 * is above promotion_current_version in the shared preferences, it also starts a RequestPromotion
 * with this activity and a true flag; otherwise only local data is shown.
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
import com.bit.asianwings.adapter.PromotionAdapter;
import com.bit.asianwings.core.RequestPromotion;
import com.bit.asianwings.db.DatabaseManager;
import com.bit.asianwings.db.PromotionDao;
import com.bit.asianwings.object.PromotionObj;
import com.bit.asianwings.util.NetworkListener;

import java.util.ArrayList;

public class Promotion extends SherlockActivity {

	private Context context;
	private ListView lv, listView;
	private PromotionDao promotionDao;
	private ArrayList<PromotionObj> promotionObjs;
	private SharedPreferences pref;
	private int version,c_version;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.promotion_layout);
		context = this.getApplicationContext();
		pref = context.getSharedPreferences("ASIANWINGS", MODE_PRIVATE);
		
		// Both default to 0, so with nothing stored the versions match and no request is started.
		version = pref.getInt("promotion_version", 0);
		c_version =   pref.getInt("promotion_current_version", 0);
		// set up action bar styles
		
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		getSupportActionBar().setIcon(R.drawable.back);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setCustomView(MarqueeText());
		getSupportActionBar().setBackgroundDrawable(
				new ColorDrawable(Color.parseColor("#ffffff")));
		lv = (ListView) findViewById(R.id.promotion_lv);
		if (NetworkListener.isOnline(context)) {
			init();
			// Fetch only when a newer version is recorded, e.g. promotion_version 2 with
			// promotion_current_version 1.
			if(version > c_version){
				new RequestPromotion(this, new DatabaseManager(context), true, this).execute();
			}
		} else {
			init();
		}
		init();
	}

	public void init() {

		// get promotions
		promotionDao = new PromotionDao(context, new DatabaseManager(context));
		// Only active rows are read, fresh on each call, and a new adapter replaces the previous
		// one.
		promotionObjs = promotionDao.getAllActive();
		PromotionAdapter adapter = new PromotionAdapter(context, promotionObjs);
		lv.setAdapter(adapter);

	}

	public View MarqueeText() {
		// marquee text setting

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.marquee_text, null);

		TextView tv = (TextView) v.findViewById(R.id.marquee_text);
		// Selecting the TextView lets its marquee scroll.
		tv.setSelected(true);
		tv.setTextColor(Color.parseColor("#df210e"));
		tv.setText("  Promotions");
		return v;
	}

	// ==================================================================
	// Action bar action listener
	// ==================================================================

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {

		// The home icon, drawn with the back drawable, finishes this screen.
		case android.R.id.home:
			this.finish();
			break;

		}

		return super.onOptionsItemSelected(item);

	}

}
