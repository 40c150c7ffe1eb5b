/*
 * Lists news categories as rows that show each category's name, and opens SubNews for the tapped
 * category. The language setting in the ASIANWINGS preferences changes only the font: both
 * settings show getName, and a value of 1 switches to the Util.mm typeface. A new row is inflated
 * for every position.
 */
package com.bit.asianwings.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bit.asianwings.R;
import com.bit.asianwings.core.BaseAdapter;
import com.bit.asianwings.object.NewsObj;
import com.bit.asianwings.ui.SubNews;
import com.bit.asianwings.util.Util;

import java.util.ArrayList;

public class NewsAdapter extends BaseAdapter<NewsObj> {

	private ArrayList<NewsObj> newsObjs;
	private Context context;
	private SharedPreferences pref;

	public NewsAdapter(Context context, ArrayList<NewsObj> objects) {
		super(context, objects);
		this.context = context;
		this.newsObjs = objects;

		pref = context.getSharedPreferences("ASIANWINGS", Context.MODE_PRIVATE);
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
		// Values other than 0 and 1 leave the name text as the layout defines it.
		int LanguageValue = pref.getInt("language", 0);
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = mInflater.inflate(R.layout.news_item_layout, null);
		TextView name = (TextView) v.findViewById(R.id.news_name_tv);

		if (LanguageValue == 0) {
			name.setText(objects.get(position).getName());
		} else if (LanguageValue == 1) {
			name.setTypeface(Util.mm(context));
			name.setText(objects.get(position).getName());
		}

		RelativeLayout btnMore = (RelativeLayout) v
				.findViewById(R.id.btn_news_category);
		btnMore.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// SubNews receives the category id and name under the keys "id" and "name". Only
				// the button carries the click, not the whole row.
				Intent it = new Intent(context, SubNews.class);
				it.putExtra("id", objects.get(position).getId());
				it.putExtra("name", objects.get(position).getName());
				// NEW_TASK lets the launch come from a Context that is not an Activity.
				context.startActivity(it
						.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
			}
		});
		return v;
	}
}
