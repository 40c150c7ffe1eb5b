/*
 * Activity that shows a page bundled in the app's assets inside a WebView. The page sits under a
 * white action bar whose custom view is a scrolling red title. Pressing the home arrow closes the
 * activity.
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

public class About extends SherlockActivity {
	
	private Context context;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_layout);	
		// Must be set before the action bar setup, because MarqueeText inflates its view through
		// this context.
		context = getApplicationContext();
		
		//action bar
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		getSupportActionBar().setIcon(R.drawable.back);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setCustomView(MarqueeText());
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#ffffff")));
		
		// load webview
		WebView about_wv = (WebView) findViewById(R.id.aboutWebView);
		about_wv.loadUrl("file:///android_asset/asain_wings.html");
	}
	
	public View MarqueeText(){
		LayoutInflater inflator = (LayoutInflater) context 
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
		View v = inflator.inflate(R.layout.marquee_text, null);
		TextView mText = (TextView) v.findViewById(R.id.marquee_text);
		// A TextView scrolls as a marquee only while it is selected, so this call starts the
		// scroll.
		mText.setSelected(true);
		mText.setTextColor(Color.parseColor("#df210e"));
		mText.setText("    About Us");
		return v;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				// Finishing returns to the screen that opened this one; the call then still falls
				// through to the superclass.
				this.finish();
				break;
			default:
				break;
		}
		return super.onOptionsItemSelected(item);
	}

}
