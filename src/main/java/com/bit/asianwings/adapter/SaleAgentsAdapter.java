/*
 * Binds sale-agent records to rows that show a name, address, phone prefix, telephone and email,
 * with call and email buttons. The language setting in the ASIANWINGS preferences picks English
 * fields (0), or the mm sub-branch name and mm address in the Util.mm typeface (1). The call
 * button splits the telephone string on commas into a chooser dialog, and a pick opens the dialer
 * through the SaleAgents activity. The email button opens a send chooser addressed to the agent.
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
import com.bit.asianwings.object.SaleAgentsObj;
import com.bit.asianwings.ui.SaleAgents;
import com.bit.asianwings.util.Util;

import java.util.ArrayList;
import java.util.StringTokenizer;

public class SaleAgentsAdapter extends BaseAdapter<SaleAgentsObj> {

	private ArrayList<SaleAgentsObj> saleAgentsObjs;
	private Context context;
	private SharedPreferences pref;
	/**
	 * Scratch state for the call button, shared by all rows. Each tap rebuilds it from the tapped
	 * row, so it only holds the latest tap's values.
	 */
	private StringTokenizer tk;
	private String phone;
	private ArrayList<String> phoneList = new ArrayList<String>();
	/**
	 * Hosts the number dialog and starts the dialer; an AlertDialog needs an Activity context to
	 * show.
	 */
	private SaleAgents saleAgents;

	public SaleAgentsAdapter(Context context, ArrayList<SaleAgentsObj> objects,
			SaleAgents saleAgents) {
		super(context, objects);
		this.saleAgentsObjs = objects;
		this.context = context;
		pref = context.getSharedPreferences("ASIANWINGS", Context.MODE_PRIVATE);
		this.saleAgents = saleAgents;
	}

	@Override
	public int getCount() {
		return saleAgentsObjs.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return saleAgentsObjs.get(position).getId();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Rows are inflated anew on each call, so each one starts from the layout's default font
		// and text.
		View v = mInflater.inflate(R.layout.sale_agent_item_layout, null);
		TextView title = (TextView) v.findViewById(R.id.sale_agent_title_tv);
		TextView addr = (TextView) v.findViewById(R.id.sale_agent_addr_tv);
		TextView tel = (TextView) v.findViewById(R.id.sale_agent_tel_tv);
		TextView telprefix = (TextView) v
				.findViewById(R.id.sale_agent_telprefix_tv);
		TextView email = (TextView) v.findViewById(R.id.sale_agent_email_tv);
		// With a language value other than 0 or 1, neither branch runs and the name and address
		// keep the layout's text.
		if (pref.getInt("language", 0) == 0) {
			title.setText(objects.get(position).getName());
			addr.setText(objects.get(position).getAddress());
		} else if (pref.getInt("language", 0) == 1) {
			title.setTypeface(Util.mm(context));
			addr.setTypeface(Util.mm(context));

			title.setText(objects.get(position).getSub_branch_mm_name());
			addr.setText(objects.get(position).getMm_address());
		}
		String phoneno = objects.get(position).getTelephone();
		telprefix.setText(objects.get(position).getTel_prefix());
		tel.setText(phoneno);
		email.setText("Email: " + objects.get(position).getEmail());
		/*
		 * Call button operation
		 */
		RelativeLayout btnCall = (RelativeLayout) v
				.findViewById(R.id.btn_sale_agent_call);
		btnCall.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Cleared before refilling because phoneList lives across taps; otherwise earlier
				// numbers would stay in the dialog.
				phoneList.clear();
				phone = objects.get(position).getTelephone();
				// Splitting on "," makes "111,222" into "111" and "222". Repeated commas add no
				// empty entries, but spaces stay, so "111, 222" gives " 222".
				tk = new StringTokenizer(phone, ",");
				while (tk.hasMoreElements()) {
					phoneList.add(tk.nextToken());
				}
				final CharSequence[] items = phoneList
						.toArray(new CharSequence[phoneList.size()]);

				AlertDialog.Builder builder = new AlertDialog.Builder(
						saleAgents);
				builder.setTitle("Choose nubmer!");
				builder.setItems(items, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int item) {
						Intent intent = new Intent(
								android.content.Intent.ACTION_DIAL);
						// ACTION_DIAL fills the dialer with the tapped number and leaves the user
						// to place the call.
						intent.setData(Uri.parse("tel:" + String.valueOf(items[item])));
						saleAgents.startActivity(intent);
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
				.findViewById(R.id.btn_sale_agent_email);
		btnEmail.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent itt = new Intent(Intent.ACTION_SEND);
				itt.setType("message/rfc822");
				itt.putExtra(Intent.EXTRA_EMAIL,
						new String[] { objects.get(position).getEmail() });
				// FLAG_ACTIVITY_NEW_TASK lets the chooser start from the stored Context even when
				// it is not an Activity.
				context.startActivity(Intent.createChooser(itt, "Send Email")
						.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
			}
		});
		return v;
	}

}
