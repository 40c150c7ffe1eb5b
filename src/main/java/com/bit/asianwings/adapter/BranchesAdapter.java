/*
 * Binds branch records to list rows that show a name, address, phone prefix, phone and email, plus
 * two buttons. The language setting in the ASIANWINGS preferences picks the English fields (0) or
 * the mm fields in the Util.mm typeface (1). The call button splits the stored phone string on
 * commas into a chooser dialog and opens the dialer with the chosen number. The email button opens
 * a send chooser addressed to the branch. The Branch activity passed in owns the dialog and starts
 * the dialer.
 */
package com.bit.asianwings.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bit.asianwings.R;
import com.bit.asianwings.core.BaseAdapter;
import com.bit.asianwings.object.BranchObj;
import com.bit.asianwings.ui.Branch;
import com.bit.asianwings.util.Util;

import java.util.ArrayList;
import java.util.StringTokenizer;

public class BranchesAdapter extends BaseAdapter<BranchObj> {

	private ArrayList<BranchObj> branchObjs;
	private Context context;
	private SharedPreferences pref;
	/**
	 * Scratch state for the call button, shared by all rows. Each tap rebuilds these from the
	 * tapped row, so they only ever hold the latest tap's values.
	 */
	private StringTokenizer tk;
	private String phone;
	private ArrayList<String> phoneList = new ArrayList<String>();
	/**
	 * Serves as the dialog's context and starts the dialer; an AlertDialog needs an Activity
	 * context to show.
	 */
	private Branch branch;

	public BranchesAdapter(Context context, ArrayList<BranchObj> objects,
			Branch branch) {
		super(context, objects);
		this.branchObjs = objects;
		this.context = context;
		pref = context.getSharedPreferences("ASIANWINGS", Context.MODE_PRIVATE);
		this.branch = branch;
	}

	@Override
	public int getCount() {
		return branchObjs.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return branchObjs.get(position).getId();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A fresh row is inflated on each call, so every row starts from the layout's default font
		// and text.
		View v = mInflater.inflate(R.layout.branches_item_layout, null);
		TextView title = (TextView) v.findViewById(R.id.branch_title_tv);
		TextView addr = (TextView) v.findViewById(R.id.branch_addr_tv);
		TextView tel = (TextView) v.findViewById(R.id.branch_tel_tv);
		TextView telprefix = (TextView) v.findViewById(R.id.branch_telprefix_tv);
		TextView email = (TextView) v.findViewById(R.id.branch_email_tv);
		// Language values other than 0 or 1 match neither branch, which leaves the title and
		// address as the layout defines them.
		if (pref.getInt("language", 0) == 0) {
			title.setText(objects.get(position).getName());
			addr.setText(objects.get(position).getAddress());
		} else if (pref.getInt("language", 0) == 1) {
			title.setTypeface(Util.mm(context));
			title.setText(objects.get(position).getMm_name());
			addr.setTypeface(Util.mm(context));
			addr.setText(objects.get(position).getMm_address());
		}
		String phoneno = objects.get(position).getTel();
		telprefix.setText(objects.get(position).getTel_prefix());
		tel.setText(phoneno);
		email.setText("Email: " + objects.get(position).getEmail());
		/*
		 * Call button operation
		 */
		RelativeLayout btnCall = (RelativeLayout) v
				.findViewById(R.id.btn_branch_call);
		btnCall.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Cleared first because phoneList outlives the tap; without this, numbers from
				// earlier taps would build up in the dialog.
				phoneList.clear();
				phone = objects.get(position).getTel();
				// Splitting on "," turns "111,222" into "111" and "222". Empty pieces are skipped,
				// so "111,,222" gives the same two numbers, but spaces are kept, so "111, 222"
				// yields " 222".
				tk = new StringTokenizer(phone, ",");
				while (tk.hasMoreElements()) {
					phoneList.add(tk.nextToken());
				}
				final CharSequence[] items = phoneList
						.toArray(new CharSequence[phoneList.size()]);

				AlertDialog.Builder builder = new AlertDialog.Builder(branch);
				builder.setTitle("Choose nubmer!");
				builder.setItems(items, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int item) {
						Intent intent = new Intent(
								android.content.Intent.ACTION_DIAL);
						// ACTION_DIAL opens the dialer with items[item], the tapped entry, filled
						// in; it does not place the call.
						intent.setData(Uri.parse("tel:" + String.valueOf(items[item])));
						branch.startActivity(intent);
					}
				});
				AlertDialog alertDialog = builder.create();
				alertDialog.show();
			}
		});

		/*
		 * Email button operation
		 */
		RelativeLayout btnEmail = (RelativeLayout) v
				.findViewById(R.id.btn_branch_email);
		btnEmail.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent itt = new Intent(Intent.ACTION_SEND);
				itt.setType("message/rfc822");
				itt.putExtra(Intent.EXTRA_EMAIL,
						new String[] { objects.get(position).getEmail() });
				// FLAG_ACTIVITY_NEW_TASK lets the chooser start from the stored Context even when
				// that Context is not an Activity.
				context.startActivity(Intent.createChooser(itt, "Send Email")
						.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
			}
		});
		return v;
	}

}
