/*
 * Shows one promotion: its detail text fills the screen and its title scrolls in the action bar,
 * each in one of two forms chosen by the stored language setting. onCreate must set context,
 * LanguageValue and promotionObj before it calls MarqueeText, because MarqueeText reads all three
 * to build the action bar view. The home icon closes the screen.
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
import com.bit.asianwings.object.PromotionObj;
import com.bit.asianwings.util.Constants;
import com.bit.asianwings.util.Util;

public class PromotionDetail extends SherlockActivity {
	private Context context;
	private SharedPreferences pref;
	private int LanguageValue;
	private PromotionObj promotionObj;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.promotion_detail_layout);

		// init elements
		context = getApplicationContext();
		pref = context.getSharedPreferences(Constants.SHARED_PRED, MODE_PRIVATE);
		// 0 picks the "detail" extra and 1 picks "mm_detail" with the Util.mm typeface. Any other
		// stored value leaves the layout's own text, and the default is 0 when nothing was ever
		// stored.
		LanguageValue = pref.getInt(Constants.LANGUAGE, 0);
		// Must be assigned before MarqueeText runs at setCustomView, which reads its titles; a
		// missing "promoDetail" extra leaves it null and MarqueeText then throws.
		promotionObj = (PromotionObj) getIntent()
				.getSerializableExtra("promoDetail");

		String detail = getIntent().getStringExtra("detail");
		String mm_detail = getIntent().getStringExtra("mm_detail");

		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		getSupportActionBar().setIcon(R.drawable.back);
		getSupportActionBar().setHomeButtonEnabled(true);
		// The title display is switched off above, so this custom view is the only title shown,
		// and it carries the promotion's own title.
		getSupportActionBar().setCustomView(MarqueeText());
		getSupportActionBar().setBackgroundDrawable(
				new ColorDrawable(Color.parseColor("#ffffff")));

		TextView promotion_detail = (TextView) findViewById(R.id.promotion_detail_tv);

		// check language
		if (LanguageValue == 0) {
			promotion_detail.setText(detail);
		} else if (LanguageValue == 1) {
			promotion_detail.setTypeface(Util.mm(context));
			promotion_detail.setText(mm_detail);
		}
	}

	public View MarqueeText() {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.marquee_text2, null);
		TextView tv = (TextView) v.findViewById(R.id.marquee_text2);
		// A TextView only runs a marquee while it is selected, so this line starts the title
		// scrolling.
		tv.setSelected(true);
		tv.setTextColor(Color.parseColor("#df210e"));

		// check language
		if (LanguageValue == 0) {
			tv.setText(promotionObj.getTitle());
		} else if (LanguageValue == 1) {

			tv.setTypeface(Util.mm(context));
			tv.setText(promotionObj.getMm_title());
		}

		return v;
	}

	/**
	 * android.R.id.home arrives when the icon enabled by setHomeButtonEnabled is tapped; finish()
	 * closes the screen and the return value still comes from the superclass.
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
