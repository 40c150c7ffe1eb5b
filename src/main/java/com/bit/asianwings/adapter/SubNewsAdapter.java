/*
 * Builds one list row per news entry. Each row shows a title and a plain-text detail in English or
 * Myanmar, picked by the "language" preference, and its view-more button opens NewsDetail with the
 * entry and both cleaned details. The list passed to the constructor is kept here and in the base
 * class as the same reference, so getCount and getView read the same data.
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
import com.bit.asianwings.object.SubNewsObj;
import com.bit.asianwings.ui.NewsDetail;
import com.bit.asianwings.util.Util;

import java.util.ArrayList;

public class SubNewsAdapter extends BaseAdapter<SubNewsObj> {

	private ArrayList<SubNewsObj> newsObjs;
	private Context context;
	/**
	 * Same preference file the base classes open; only its "language" key is read here.
	 */
	private SharedPreferences pref;

	public SubNewsAdapter(Context context, ArrayList<SubNewsObj> objects) {
		super(context, objects);
		this.context = context;
		newsObjs = objects;
		pref = context.getSharedPreferences("ASIANWINGS",
				Context.MODE_PRIVATE);

	}

	@Override
	public int getCount() {
		return newsObjs.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Read for every row, so a language change shows on the next redraw. Only 0 and 1 are
		// handled; any other value leaves both text views with the layout's default text.
		int LanguageValue = pref.getInt("language", 0);
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A fresh row is inflated on each call; convertView is not used.
		View view = mInflater.inflate(R.layout.sub_news_item_layout, null);
		TextView title = (TextView) view.findViewById(R.id.sub_news_title_tv);
		TextView detail = (TextView) view.findViewById(R.id.sub_news_detail_tv);

		// The detail arrives with escaped angle brackets. Turning them back into tags lets
		// Html.fromHtml strip the markup, so "&lt;b&gt;Hi&lt;/b&gt;" becomes "Hi".
		final String html_news = Html
				.fromHtml(
						objects.get(position).getNews_detail()
								.replace("&lt;", "<").replace("&gt;", ">"))
				.toString();

		// Same unescaping for the Myanmar detail. Both strings are built whatever the language, so
		// the click handler can pass either one to the detail screen.
		final String mm_html_news = Html
				.fromHtml(
						objects.get(position).getMm_news_detail()
								.replace("&lt;", "<").replace("&gt;", ">"))
				.toString();

		if (LanguageValue == 0) // English
		{
			title.setText(objects.get(position).getNews_title());
			detail.setText(html_news);
		} else if (LanguageValue == 1) // Myanmar
		{
			// Util.mm supplies the typeface for Myanmar text; English rows keep the layout's
			// default font.
			title.setTypeface(Util.mm(context));
			detail.setTypeface(Util.mm(context));
			title.setText(objects.get(position).getMm_news_title());
			detail.setText(mm_html_news);
		}

		RelativeLayout btnMore = (RelativeLayout) view
				.findViewById(R.id.btn_news_viewmore);
		btnMore.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent it = new Intent(context, NewsDetail.class);
				// Putting the entry object in the intent requires SubNewsObj to be Serializable or
				// Parcelable; position is final so the listener reads the entry for this row.
				it.putExtra("news", objects.get(position));
				it.putExtra("detail", html_news);
				it.putExtra("mm_detail", mm_html_news);
				// NEW_TASK lets startActivity work when the adapter's context is not an Activity.
				context.startActivity(it
						.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
			}
		});

		return view;

	}
}
