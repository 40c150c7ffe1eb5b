/*
 * Shows a list of plain strings, one per view inflated from spinner_item_layout. Each getView call
 * inflates a new view and sets its text to the string at that position.
 */
package com.bit.asianwings.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bit.asianwings.R;
import com.bit.asianwings.core.BaseAdapter;

import java.util.ArrayList;

public class SpinnerAdapter extends BaseAdapter<String> {

	ArrayList<String> spinnerObjs;
	Context context;

	public SpinnerAdapter(Context context, ArrayList<String> objects) {
		super(context, objects);
		this.spinnerObjs = objects;
		this.context = context;
	}

	@Override
	public int getCount() {
		// The count follows the list passed to the constructor, which the adapter keeps rather
		// than copies, so later changes to that list change the count.
		return spinnerObjs.size();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View vieew = mInflater.inflate(R.layout.spinner_item_layout, null);
		TextView title = (TextView) vieew.findViewById(R.id.spinner_custom_tv);
		title.setText(spinnerObjs.get(position));
		return vieew;
	}
}
