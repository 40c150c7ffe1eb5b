/*
 * Loads the page named by the launching intent's "url" extra into a WebView and shows the "title"
 * extra as the scrolling action-bar title. The action bar is set up like the other screens, and
 * the back icon finishes the activity. Both extras are read from getIntent, so the caller must put
 * them on the intent before starting this screen.
 */
package com.bit.asianwings.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;
import com.bit.asianwings.R;

/**
 * Shows the page of the "url" extra, the search result of FlightSchedule and Booking, under the
 * "title" extra.
 */
public class WebResult extends SherlockActivity {

	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_result_layout);
		// Assigned before setCustomView(MarqueeText()), which needs it for the inflater.
		context = getApplicationContext();

		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		getSupportActionBar().setIcon(R.drawable.back);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setCustomView(MarqueeText());
		getSupportActionBar().setBackgroundDrawable(
				new ColorDrawable(Color.parseColor("#ffffff")));

		WebView result_wv = (WebView) findViewById(R.id.result_wv);
		// getStringExtra returns null when the caller left out "url", and that null is what
		// loadUrl then receives.
		result_wv.loadUrl(getIntent().getStringExtra("url"));
	}

	public View MarqueeText() {
		LayoutInflater inflator = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflator.inflate(R.layout.marquee_text, null);
		TextView mText = (TextView) v.findViewById(R.id.marquee_text);
		mText.setSelected(true);
		mText.setTextColor(Color.parseColor("#df210e"));
		// The title comes from the intent rather than a fixed string, so one screen serves every
		// search result it is given.
		mText.setText(getIntent().getStringExtra("title"));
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
