/*
 * Shows one frequent-flyer entry passed in through the starting Intent, with its title in the
 * action bar and its detail text in the body. The stored language value chooses between the detail
 * and mm_detail extras and between getTitle and getMm_title. For value 1 the Util.mm typeface is
 * applied to both views.
 */
package com.bit.asianwings.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;
import com.bit.asianwings.R;
import com.bit.asianwings.object.FlyerObj;
import com.bit.asianwings.util.Util;

public class FrequentyFlyerDetail extends SherlockActivity {
	private Context context;
	private FlyerObj flyerObj;
	private SharedPreferences pref;
    /**
     * Value 0 selects the plain texts and value 1 the mm texts; any other value leaves both the
     * body text and the title text unset.
     */
    private int LanguageValue;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frequent_flyer_detail_layout);
		context = getApplicationContext();
		pref = context.getSharedPreferences("ASIANWINGS", MODE_PRIVATE);
		LanguageValue = pref.getInt("language", 0);
		// flyerObj and LanguageValue must both be set before setCustomView(MarqueeText()) runs
		// below, because MarqueeText reads them.
		flyerObj = (FlyerObj) getIntent().getSerializableExtra("flyer");
		String detail = getIntent().getStringExtra("detail");
		String mm_detail = getIntent().getStringExtra("mm_detail");
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		getSupportActionBar().setIcon(R.drawable.back);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setCustomView(MarqueeText());
		getSupportActionBar().setBackgroundDrawable(
				new ColorDrawable(Color.parseColor("#ffffff")));
		TextView flyer_detail = (TextView) findViewById(R.id.flyer_detail_tv);
		if(LanguageValue == 0)
			flyer_detail.setText(detail);
		else if(LanguageValue == 1){
			// Only the value-1 branch changes the typeface; value 0 keeps the layout's default
			// one.
			flyer_detail.setTypeface(Util.mm(context));
			flyer_detail.setText(mm_detail);
		}

	}

	public View MarqueeText() {
		LayoutInflater inflator = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflator.inflate(R.layout.marquee_text2, null);
		TextView t = (TextView) v.findViewById(R.id.marquee_text2);
		t.setSelected(true);
		t.setTextColor(Color.parseColor("#df210e"));
		// Follows the same language rule as the body text, so the title and the detail always use
		// the same language.
		if(LanguageValue == 0)
			t.setText(flyerObj.getTitle());
		else if(LanguageValue == 1){
			t.setTypeface(Util.mm(context));
			t.setText(flyerObj.getMm_title());
		}
		return v;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menu) {
		// Home finishes the activity and then still reaches the superclass handler.
		switch (menu.getItemId()) {
		case android.R.id.home:
			finish();
		}
		return super.onOptionsItemSelected(menu);
	}
}
