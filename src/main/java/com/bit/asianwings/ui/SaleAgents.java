/*
 * Lists the stored sale agents and, when the network is up and the server's sale-agent version is
 * newer than the one held, starts RequestSaleAgents to fetch them. Both version numbers come from
 * shared preferences: SALE_AGENTS_VERSION is the server's number as saved by BgGetConfig from the
 * config, and SALE_AGENTS_CURRENT_VERSION is the local one. init rebuilds the adapter from the
 * database each time it is called, so the list shows the stored rows whatever the network state.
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
import com.bit.asianwings.adapter.SaleAgentsAdapter;
import com.bit.asianwings.core.RequestSaleAgents;
import com.bit.asianwings.db.DatabaseManager;
import com.bit.asianwings.db.SaleAgentsDao;
import com.bit.asianwings.object.SaleAgentsObj;
import com.bit.asianwings.util.Constants;
import com.bit.asianwings.util.NetworkListener;

import java.util.ArrayList;

public class SaleAgents extends SherlockActivity {
	private Context context;
	private ArrayList<SaleAgentsObj> saleAgentsObjs;
	private ListView lv;
	private SaleAgentsDao saleAgentsDao;
	private SharedPreferences pref;
	private ListView listView;
	private int version;
	private int c_version;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.sale_agent_layout);

		// init elements
		context = getApplicationContext();
		pref = context.getSharedPreferences(Constants.SHARED_PRED, MODE_PRIVATE);
		// Both default to 0, so with nothing stored no fetch is started. For example, version 3
		// against c_version 2 starts one, while 2 against 2 does not.
		version = pref.getInt(Constants.SALE_AGENTS_VERSION, 0);
		c_version = pref.getInt(Constants.SALE_AGENTS_CURRENT_VERSION, 0);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		getSupportActionBar().setIcon(R.drawable.back);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setCustomView(MarqueeText());
		getSupportActionBar().setBackgroundDrawable(
				new ColorDrawable(Color.parseColor("#ffffff")));
		lv = (ListView) findViewById(R.id.sale_agent_lv);

		// The fetch is tried only with dialog_message set and a connection up. Every path still
		// calls init, so the list is filled from the database before any request begins.
		if (Constants.dialog_message) {
			if (NetworkListener.isOnline(context)) {
				init();
				if (version > c_version) {
					new RequestSaleAgents(SaleAgents.this,
							new DatabaseManager(context), true,
							SaleAgents.this).execute();
				}
			} else {
				init();
			}
		} else {
			init();
		}

		init();

	}

	public void init() {
		// Each call makes a new DAO and DatabaseManager. getAll supplies the rows, and the adapter
		// also receives the activity itself.
		saleAgentsDao = new SaleAgentsDao(context, new DatabaseManager(context));
		saleAgentsObjs = saleAgentsDao.getAll();
		SaleAgentsAdapter adapter = new SaleAgentsAdapter(context,
				saleAgentsObjs, SaleAgents.this);
		lv.setAdapter(adapter);
	}

	public View MarqueeText() {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.marquee_text, null);
		TextView tv = (TextView) v.findViewById(R.id.marquee_text);
		tv.setSelected(true);
		tv.setTextColor(Color.parseColor("#df210e"));
		// A fixed title; unlike PromotionDetail, this screen does not follow the language setting.
		tv.setText("  Sale Agents");
		return v;
	}

	/**
	 * Tapping the home icon closes the list, and the superclass still supplies the return value.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

}
