/*
 * Binds frequent-flyer entries to rows that show a title, a plain-text detail and a view-more
 * button. For every row, the detail text in both languages is converted from escaped HTML to plain
 * text. The language setting in the ASIANWINGS preferences chooses which title and detail appear.
 * View more opens FrequentyFlyerDetail and passes it the entry and both converted details.
 */
package com.bit.asianwings.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bit.asianwings.R;
import com.bit.asianwings.core.BaseAdapter;
import com.bit.asianwings.object.FlyerObj;
import com.bit.asianwings.ui.FrequentyFlyerDetail;
import com.bit.asianwings.util.Util;

import java.util.ArrayList;

public class FlyerAdapter extends BaseAdapter<FlyerObj> {

	private ArrayList<FlyerObj> flyerObjs;
	private Context context;
	private SharedPreferences pref;

	public FlyerAdapter(Context context, ArrayList<FlyerObj> objects) {
		super(context, objects);
		this.context = context;
		this.flyerObjs = objects;
		pref = context.getSharedPreferences("ASIANWINGS", Context.MODE_PRIVATE);
	}

	@Override
	public int getCount() {
		return flyerObjs.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return flyerObjs.get(position).getId();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The setting is read on every getView, so a language change appears on the next redraw. A
		// value of 0 shows the English fields and 1 shows the mm fields in the Util.mm typeface;
		// any other value leaves the layout's text.
		int LanguageValue = pref.getInt("language", 0);
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = mInflater.inflate(R.layout.frequent_flyer_item_layout, null);

		TextView title = (TextView) v.findViewById(R.id.flyer_title_tv);
		TextView detail = (TextView) v.findViewById(R.id.flyer_detail_tv);

		// Detail arrives with escaped angle brackets. They are restored so Html.fromHtml parses
		// the tags, and toString then drops the styling. For example, "&lt;b&gt;Hi&lt;/b&gt;"
		// becomes "<b>Hi</b>" and then "Hi". Both languages are converted every time so the detail
		// screen receives both.
		final String html_flyerDetail = Html
				.fromHtml(
						objects.get(position).getDetail().replace("&lt;", "<")
								.replace("&gt;", ">")).toString();
		final String mm_html_flyerDetail = Html
				.fromHtml(
						objects.get(position).getMm_detail()
								.replace("&lt;", "<").replace("&gt;", ">"))
				.toString();

		if (LanguageValue == 0) {
			title.setText(objects.get(position).getTitle());
			detail.setText(html_flyerDetail);
		} else if (LanguageValue == 1) {
			title.setTypeface(Util.mm(context));
			detail.setTypeface(Util.mm(context));
			title.setText(objects.get(position).getMm_title());
			detail.setText(mm_html_flyerDetail);
		}

		RelativeLayout btnMore = (RelativeLayout) v
				.findViewById(R.id.btn_flyer_viewmore);
		btnMore.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent it = new Intent(context, FrequentyFlyerDetail.class);
				// The whole entry travels as an extra, which compiles only because FlyerObj is
				// Serializable or Parcelable. The keys "flyer", "detail" and "mm_detail" are the
				// names the detail screen has to read them by.
				it.putExtra("flyer", objects.get(position));
				it.putExtra("detail", html_flyerDetail);
				it.putExtra("mm_detail", mm_html_flyerDetail);
				// NEW_TASK lets this launch start from a Context that is not an Activity.
				context.startActivity(it
						.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
			}
		});
		return v;
	}
}
