/*
 * Shows the route map screen. onCreate sets the layout, then gives the action bar a white
 * background, a back icon that acts as the home button, and a scrolling title built by
 * MarqueeText. Pressing that icon finishes the activity.
 */
package com.bit.asianwings.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;
import com.bit.asianwings.R;

/**
 * Shows the route map picture.
 */
public class RouteMaps extends SherlockActivity {

	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.route_maps_layout);
		// Must be set before MarqueeText runs, since MarqueeText takes the inflater from it.
		context = getApplicationContext();

		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		getSupportActionBar().setIcon(R.drawable.back);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setCustomView(MarqueeText());
		getSupportActionBar().setBackgroundDrawable(
				new ColorDrawable(Color.parseColor("#ffffff")));
	}

	/**
	 * Inflates marquee_text with no parent; setSelected(true) is what lets a marquee TextView
	 * scroll. The leading spaces are part of the title, and the tests read it with them.
	 */
	public View MarqueeText() {
		LayoutInflater inflator = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflator.inflate(R.layout.marquee_text, null);
		TextView mText = (TextView) v.findViewById(R.id.marquee_text);
		mText.setSelected(true);
		mText.setTextColor(Color.parseColor("#df210e"));
		mText.setText("   Route Maps");
		return v;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// After finish, the item is still passed on to the superclass.
			this.finish();
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}
}
