/*
 * Fills a grid of menu tiles from GridItem entries, each with an icon, a label and an optional
 * badge, and starts the item's activity class when a tile is tapped. Cell views are recycled
 * through convertView. Every bind therefore resets the icon, badge, label and click target for the
 * current item.
 */
package com.bit.asianwings.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bit.asianwings.R;
import com.bit.asianwings.core.BaseAdapter;
import com.bit.asianwings.object.GridItem;

import java.util.ArrayList;

public class GridAdapter extends BaseAdapter<GridItem> {
	/**
	 * Overwritten on every bind, so after a pass it points at the badge of the last cell bound,
	 * not at any particular item.
	 */
	private ImageView badge;
	private SharedPreferences pref;
	private Context context;

	public GridAdapter(Context context, ArrayList<GridItem> objects) {
		super(context, objects);
		this.context = context;
		pref = context.getSharedPreferences("ASIANWINGS", Context.MODE_PRIVATE);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		pref.getInt("language", 0);

		LayoutInflater inflate = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		if (convertView == null) {
			convertView = inflate.inflate(R.layout.gridmenu_item, null);
		}

		final GridItem object = objects.get(position);
		ImageView thumb = (ImageView) convertView.findViewById(R.id.thumb);
		TextView name = (TextView) convertView.findViewById(R.id.name);
		badge = (ImageView) convertView.findViewById(R.id.badge_iv);

		thumb.setImageResource(object.thumb);
		// INVISIBLE rather than GONE keeps the badge's space, so tiles with and without a badge
		// line up the same way.
		if (object.showbadge)
			badge.setVisibility(View.VISIBLE);
		else
			badge.setVisibility(View.INVISIBLE);
		
		name.setText(object.name);

		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				try {
					context.startActivity(new Intent(context, object.cls)
							.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});
		return convertView;
	}
}
