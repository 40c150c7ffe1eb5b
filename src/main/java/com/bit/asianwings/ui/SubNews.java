/*
 * Lists the news items of one group, whose id and display name arrive as the "id" and "name"
 * intent extras. The name, upper-cased, becomes the screen heading, and init loads the rows for
 * that id through SubNewsDao and binds them to the list. The action bar carries a fixed scrolling
 * "News & Events" title and a home icon that closes the screen.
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
import com.bit.asianwings.adapter.SubNewsAdapter;
import com.bit.asianwings.db.DatabaseManager;
import com.bit.asianwings.db.SubNewsDao;
import com.bit.asianwings.object.SubNewsObj;
import com.bit.asianwings.util.Constants;

import java.util.ArrayList;

public class SubNews extends SherlockActivity {
	private Context context;
	private ListView lv, listView;
	private ArrayList<SubNewsObj> newsObjs;
	private SubNewsDao dao;
	private String id, name;
	private TextView mainTitle;
	private SharedPreferences pref;
	private int version;
	private int c_version;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sub_news_layout);

		// init elements
		context = getApplicationContext();
		// Passed unchanged to getAllById in init, so it must be set before init runs.
		id = getIntent().getStringExtra("id");
		name = getIntent().getStringExtra("name");
		pref = context.getSharedPreferences(Constants.SHARED_PRED, MODE_PRIVATE);
		version = pref.getInt(Constants.NEWS_VERSION, 0);
		c_version = pref.getInt(Constants.NEWS_CURRENT_VERSION, 0);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		getSupportActionBar().setIcon(R.drawable.back);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setCustomView(MarqueeText());
		getSupportActionBar().setBackgroundDrawable(
				new ColorDrawable(Color.parseColor("#ffffff")));
		lv = (ListView) findViewById(R.id.sub_news_lv);
		mainTitle = (TextView) findViewById(R.id.sub_news_title);
		// A missing "name" extra makes this line throw, so callers must always send it.
		mainTitle.setText(name.toUpperCase());
		init();
	}

	public void init() {
		// Each call builds a new DAO and adapter, so calling init again reloads the list from the
		// database.
		dao = new SubNewsDao(context, new DatabaseManager(context));
		newsObjs = dao.getAllById(id);
		SubNewsAdapter adapter = new SubNewsAdapter(context, newsObjs);
		lv.setAdapter(adapter);
	}

	public View MarqueeText() {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.marquee_text, null);
		TextView tv = (TextView) v.findViewById(R.id.marquee_text);
		// A TextView only runs a marquee while it is selected, so this line starts the title
		// scrolling.
		tv.setSelected(true);
		tv.setTextColor(Color.parseColor("#df210e"));
		tv.setText("News & Events");

		return v;
	}

	/**
	 * Tapping the home icon, enabled in onCreate, closes the screen; the return value still comes
	 * from the superclass.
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
