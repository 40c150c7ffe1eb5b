/*
 * Shows the language choice and keeps it in shared preferences under Constants.LANGUAGE, with 1
 * meaning Myanmar and anything else English. onCreate builds the same action bar as the other
 * screens. It then reads the stored value and checks the matching radio button before registering
 * itself as listener, so the initial check writes nothing. Each later change of button is
 * committed to the preferences at once.
 */
package com.bit.asianwings.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;
import com.bit.asianwings.R;
import com.bit.asianwings.util.Constants;
import com.bit.asianwings.util.Util;

/**
 * Lets the user choose the language of the lists and details: the "language" preference, 0 for
 * English and 1 for Myanmar.
 */
public class Setting extends SherlockActivity implements
		RadioGroup.OnCheckedChangeListener {

	private Context context;
	private SharedPreferences pref;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_layout);
		context = getApplicationContext();

		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		getSupportActionBar().setIcon(R.drawable.back);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setCustomView(MarqueeText());
		getSupportActionBar().setBackgroundDrawable(
				new ColorDrawable(Color.parseColor("#ffffff")));

		// Opened from the application context in private mode under Constants.SHARED_PRED, the
		// same preferences every screen using that name reads.
		pref = context.getSharedPreferences(Constants.SHARED_PRED, MODE_PRIVATE);
		RadioButton myanmar = (RadioButton) findViewById(R.id.rb_myanmar);
		// The Myanmar button's label gets its typeface from Util.mm.
		myanmar.setTypeface(Util.mm(context));
		RadioGroup language = (RadioGroup) findViewById(R.id.language_rg);
		// Any stored value other than 1, including the default 0 when nothing is stored, checks
		// English.
		language.check(pref.getInt(Constants.LANGUAGE, 0) == 1 ? R.id.rb_myanmar
				: R.id.rb_english);
		// Registered only after check, because RadioGroup.check would otherwise fire
		// onCheckedChanged and write the value just read.
		language.setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// commit writes synchronously, so a screen opened next sees the new value. For example,
		// choosing rb_myanmar stores 1 and any other id stores 0.
		pref.edit().putInt(Constants.LANGUAGE, checkedId == R.id.rb_myanmar ? 1 : 0)
				.commit();
	}

	public View MarqueeText() {
		LayoutInflater inflator = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflator.inflate(R.layout.marquee_text, null);
		TextView mText = (TextView) v.findViewById(R.id.marquee_text);
		mText.setSelected(true);
		mText.setTextColor(Color.parseColor("#df210e"));
		// The title keeps its leading spaces, as in the other screens.
		mText.setText("    Setting");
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
