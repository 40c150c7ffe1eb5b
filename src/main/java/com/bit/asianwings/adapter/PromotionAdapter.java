/*
 * Binds promotions to rows that show a title, a plain-text detail and a view-more button. For
 * every row, the detail in both languages is converted from escaped HTML to plain text. The
 * language setting in the ASIANWINGS preferences selects which title and detail appear. View more
 * opens PromotionDetail with the promotion and both converted details.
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
import com.bit.asianwings.object.PromotionObj;
import com.bit.asianwings.ui.PromotionDetail;
import com.bit.asianwings.util.Util;

import java.util.ArrayList;

public class PromotionAdapter extends BaseAdapter<PromotionObj> {

	private ArrayList<PromotionObj> arrayList;
	private Context context;
	private SharedPreferences pref;

	public PromotionAdapter(Context context, ArrayList<PromotionObj> objects) {
		super(context, objects);
		this.context = context;
		this.arrayList = objects;
		pref = context.getSharedPreferences("ASIANWINGS", Context.MODE_PRIVATE);
	}

	@Override
	public int getCount() {
		return arrayList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		// The row id is the promotion's own id, not its position.
		return arrayList.get(position).getId();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The setting is read on every getView, so a language change applies on the next redraw. A
		// value of 0 shows English fields, 1 shows mm fields in the Util.mm typeface, and any
		// other value leaves the layout text unchanged.
		int LanguageValue = pref.getInt("language", 0);
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = mInflater.inflate(R.layout.promotion_item_layout, null);

		TextView title = (TextView) v.findViewById(R.id.promotion_title_tv);
		TextView detail = (TextView) v.findViewById(R.id.promotion_detail_tv);

		// Escaped brackets are restored before Html.fromHtml, then styling is dropped by toString.
		// For example, "&lt;p&gt;Sale&lt;/p&gt;" becomes "Sale". Both languages are built so the
		// detail screen gets both.
		final String html_prmo = Html
				.fromHtml(
						objects.get(position).getDetail().replace("&lt;", "<")
								.replace("&gt;", ">")).toString();
		final String mm_html_prmo = Html
				.fromHtml(
						objects.get(position).getMm_detail()
								.replace("&lt;", "<").replace("&gt;", ">"))
				.toString();

		if (LanguageValue == 0) {
			title.setText(objects.get(position).getTitle());
			detail.setText(html_prmo);
		} else if (LanguageValue == 1) {
			title.setTypeface(Util.mm(context));
			detail.setTypeface(Util.mm(context));
			title.setText(objects.get(position).getMm_title());
			detail.setText(mm_html_prmo);
		}

		RelativeLayout btnMore = (RelativeLayout) v
				.findViewById(R.id.btn_viewmore);
		btnMore.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent it = new Intent(context, PromotionDetail.class);
				// The promotion object travels as an extra under "promoDetail", which compiles
				// only because PromotionObj is Serializable or Parcelable. "detail" and
				// "mm_detail" carry the plain text already built above.
				it.putExtra("promoDetail", objects.get(position));
				it.putExtra("detail", html_prmo);
				it.putExtra("mm_detail", mm_html_prmo);
				// NEW_TASK lets this start from a Context that is not an Activity.
				context.startActivity(it
						.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
			}
		});

		return v;
	}
}
