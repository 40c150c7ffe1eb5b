/*
 * An icon-only version of the menu grid. Cells from small_gridmenu_item show a GridItem's icon and
 * badge with no label, and a tap starts the item's activity class. In a recycled cell, the icon,
 * the badge visibility and the click listener are all reset on each bind.
 */
package com.bit.asianwings.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bit.asianwings.R;
import com.bit.asianwings.core.BaseAdapter;
import com.bit.asianwings.object.GridItem;

import java.util.ArrayList;

public class GridAdapter2 extends BaseAdapter<GridItem> {

	private Context context;

	public GridAdapter2(Context context, ArrayList<GridItem> objects) {
		super(context, objects);
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater inflate = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		if (convertView == null) {
			convertView = inflate.inflate(R.layout.small_gridmenu_item, null);
		}

		final GridItem object = objects.get(position);
		ImageView thumb = (ImageView) convertView.findViewById(R.id.thumb);
		ImageView badge = (ImageView) convertView.findViewById(R.id.badge_iv2);

		thumb.setImageResource(object.thumb);
		if (object.showbadge)
			badge.setVisibility(View.VISIBLE);
		else
			badge.setVisibility(View.INVISIBLE);

		// The listener is replaced on every bind because a recycled cell may have held another
		// item. If startActivity fails, for example because the class is missing from the
		// manifest, the error is printed and the tap does nothing.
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
