/*
 * Collects a flight schedule query and opens WebResult with a URL built from it. The query holds
 * origin and destination city names, a leave date and, for round trips, a return date. onCreate
 * wires the trip-type buttons, fills both spinners from CityDao and sets both date labels to
 * today's date. onClick then routes each tap to the trip-type toggle, one of the two date pickers,
 * or SendData. The oneway flag and the visibility of the return-date row change together in
 * onClick, and SendData reads the flag to choose the URL shape.
 */
package com.bit.asianwings.ui;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;
import com.bit.asianwings.R;
import com.bit.asianwings.db.CityDao;
import com.bit.asianwings.db.DatabaseManager;
import com.bit.asianwings.object.CityObj;
import com.bit.asianwings.util.NetworkListener;
import com.bit.asianwings.util.Util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class FlightSchedule extends SherlockActivity implements
		android.view.View.OnClickListener {
	private String currentDate;
	private Context context;
	private Date systemtime;
	private TextView leaveDate;
	private TextView returnDate;
	private TextView roundtrip_tv;
	private TextView oneway_tv;
	private Button search;
	/**
	 * initLocation fills cityObjs and locationName in the same order, so spinner position i shows
	 * the value of cityObjs entry i.
	 */
	private ArrayList<CityObj> cityObjs = new ArrayList<CityObj>();
	private ArrayList<String> locationName = new ArrayList<String>();
	private Spinner from;
	private Spinner to;
	private CityDao cityDao;
	private LinearLayout btn_leave;
	private LinearLayout btn_return;
	private RelativeLayout btn_roundtrip;
	private RelativeLayout btn_oneway;
	/**
	 * Starts true to match the hidden return-date row and red one-way button set up in onCreate;
	 * only onClick changes it afterwards.
	 */
	private boolean oneway = true;
	private SharedPreferences pref;
	private RelativeLayout rdate_layout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flight_schedule_layout);
		context = getApplicationContext();
		// The same preferences file supplies the base search URL that SendData reads under
		// flight_search.
		pref = context.getSharedPreferences("ASIANWINGS", MODE_PRIVATE);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setCustomView(MarqueeText());
		getSupportActionBar().setBackgroundDrawable(
				new ColorDrawable(Color.parseColor("#ffffff")));
		getSupportActionBar().setIcon(R.drawable.back);

		// rdate_layout is looked up after initBtn registers the listeners, which still works
		// because taps reach onClick only after onCreate has returned.
		initBtn();
		initLocation();
		initDate();
		rdate_layout = (RelativeLayout) findViewById(R.id.return_date_layout_sche);
		// Hidden because the screen opens in one-way mode; onClick shows it again only for round
		// trips.
		rdate_layout.setVisibility(View.GONE);

	}

	public void initBtn() {
		oneway_tv = (TextView) findViewById(R.id.oneway_tv_sche);
		roundtrip_tv = (TextView) findViewById(R.id.roundtrip_tv_sche);
		btn_oneway = (RelativeLayout) findViewById(R.id.btn_oneway_sche);
		btn_roundtrip = (RelativeLayout) findViewById(R.id.btn_roundtrip_sche);
		btn_leave = (LinearLayout) findViewById(R.id.btn_leavedate_sche);
		btn_return = (LinearLayout) findViewById(R.id.btn_returndate_sche);
		search = (Button) findViewById(R.id.btn_search_sche);

		btn_oneway.setOnClickListener(this);
		btn_roundtrip.setOnClickListener(this);
		// Marks one-way as the selected trip type at start, in step with oneway = true.
		btn_oneway.setBackgroundResource(R.drawable.btn_red);
		btn_leave.setOnClickListener(this);
		btn_return.setOnClickListener(this);
		search.setOnClickListener(this);
	}

	public void initLocation() {
		cityDao = new CityDao(context, new DatabaseManager(context));
		cityObjs = cityDao.getAll();
		for (int i = 0; i < cityObjs.size(); i++) {
			locationName.add(cityObjs.get(i).getValue());
		}
		from = (Spinner) findViewById(R.id.frate_spinnerFrom_sche);
		// One adapter backs both spinners, so From and To always list the same names in the same
		// order.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
				R.layout.spinertext, locationName);
		from.setAdapter(adapter);

		to = (Spinner) findViewById(R.id.frate_spinnerTo_sche);
		to.setAdapter(adapter);

	}

	public void initDate() {
		leaveDate = (TextView) findViewById(R.id.leavedate_tv_sche);
		returnDate = (TextView) findViewById(R.id.returndate_tv_sche);
		systemtime = new Date();
		// Gives zero-padded month/day/year text, while the picker callbacks write unpadded
		// numbers, so a date label can hold either form.
		SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
		currentDate = sdf.format(systemtime);
		leaveDate.setText(currentDate);
		returnDate.setText(currentDate);
	}

	/**
	 * Builds a picker opened at today's date for id 1 (leave date) or id 2 (return date), the ids
	 * onClick passes to showDialog; any other id yields null. showDialog reuses a dialog once it
	 * has been created, so today's date is read only the first time each picker opens.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH);
		int day = c.get(Calendar.DAY_OF_MONTH);
		if (id == 1) {
			dialog = new DatePickerDialog(this, listener1, year, month, day);

		} else if (id == 2) {
			dialog = new DatePickerDialog(this, listener2, year, month, day);
		} else
			dialog = null;
		return dialog;
	}

	private DatePickerDialog.OnDateSetListener listener1 = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			// DatePicker months are zero-based, so a picked month of 2 becomes 3, and with day 5
			// the label reads 3/5/ followed by the year, without zero padding.
			monthOfYear=monthOfYear+1;
			leaveDate.setText(monthOfYear + "/" + dayOfMonth + "/" + year);
		}
	};

	private DatePickerDialog.OnDateSetListener listener2 = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			// Same month conversion as listener1, but it writes the return-date label, which
			// SendData uses only for round trips.
			monthOfYear=monthOfYear+1;
			returnDate.setText(monthOfYear + "/" + dayOfMonth + "/" + year);
		}
	};

	/**
	 * The home icon closes the screen; with no break or return, the call still falls through to
	 * the superclass handler.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem menu) {
		switch (menu.getItemId()) {
		case android.R.id.home:
			finish();
		}
		return super.onOptionsItemSelected(menu);
	}

	/**
	 * Builds the action bar's custom title view; selecting the TextView is what lets a
	 * marquee-ellipsized label scroll.
	 */
	public View MarqueeText() {
		LayoutInflater inflator = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflator.inflate(R.layout.marquee_text, null);
		TextView t = (TextView) v.findViewById(R.id.marquee_text);
		t.setSelected(true);
		t.setTextColor(Color.parseColor("#df210e"));
		t.setText(" Flight Schedule");
		return v;
	}

	@Override
	public void onClick(View v) {
		// The trip-type cases swap the red and gray backgrounds and the text colors so that only
		// the chosen button looks active.
		switch (v.getId()) {
		case R.id.btn_oneway_sche:
			btn_oneway.setBackgroundResource(R.drawable.btn_red);
			btn_roundtrip.setBackgroundResource(R.drawable.btn_gray);
			oneway_tv.setTextColor(Color.WHITE);
			roundtrip_tv.setTextColor(Color.BLACK);
			rdate_layout.setVisibility(View.GONE);
			oneway = true;
			break;
		case R.id.btn_roundtrip_sche:
			btn_oneway.setBackgroundResource(R.drawable.btn_gray);
			btn_roundtrip.setBackgroundResource(R.drawable.btn_red);
			oneway_tv.setTextColor(Color.BLACK);
			roundtrip_tv.setTextColor(Color.WHITE);
			rdate_layout.setVisibility(View.VISIBLE);
			oneway = false;
			break;
		case R.id.btn_leavedate_sche:
			// Ids 1 and 2 must match the cases handled in onCreateDialog.
			showDialog(1);
			break;
		case R.id.btn_returndate_sche:
			showDialog(2);
			break;
		case R.id.btn_search_sche:
			SendData();
			break;
		}
	}

	/**
	 * Reads the selected spinner names and the date label texts when tapped and appends them as a
	 * query string to the stored base URL, which defaults to empty. For example, base S with
	 * one-way gives S?from=X&to=Y&type=one-way&start_date=D, while a round trip uses
	 * type=round-trip and appends both start_date and end_date. When offline, it shows a popup
	 * message instead.
	 */
	public void SendData() {

		String F = "?from=" + from.getSelectedItem().toString();
		String T = "&to=" + to.getSelectedItem().toString();
		String Sd = "&start_date=" + leaveDate.getText();
		String Ed = "&end_date=" + returnDate.getText();
		String searchLink= pref.getString("flight_search", "");
		Intent it = new Intent(context, WebResult.class);
		if (NetworkListener.isOnline(context)) {
			if (oneway) {
				it.putExtra("title", "Flight Schedule");
				String url = searchLink + F + T
						+ "&type=one-way" + Sd;
				it.putExtra("url", url);
				// NEW_TASK is needed because the launch goes through the application context
				// rather than this activity.
				it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(it);
			} else if (!oneway) {
				String url = searchLink + F + T
						+ "&type=round-trip" + Sd + Ed;
				it.putExtra("url", url);
				it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(it);
			}
		} else {
			Util.PopupMessage(this, "Please check internet connection!");
		}
	}

}
