/*
 * Flight-search form. Two spinners list city values read from the local city table, a one-way or
 * round-trip toggle shows or hides the return date, and two date pickers set the leave and return
 * text. When search is pressed and the device is online, SendData builds a query from the chosen
 * cities and dates. It appends that query to the stored flight_search base URL and opens WebResult
 * with it. The oneway flag, set by the toggle, decides which query is built.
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

public class Booking extends SherlockActivity implements View.OnClickListener {

	private Context context;
	private RelativeLayout btn_oneway, btn_roundtrip;
	private Spinner from,to;

	private LinearLayout btn_leave, btn_return;
	private TextView oneway_tv, roundtrip_tv, leaveDate, returnDate;
	private RelativeLayout rdate_layout;
	private SharedPreferences pref;
	private CityDao cityDao;
	private ArrayList<CityObj> cityObjs = new ArrayList<CityObj>();
	private Button search;
	private ArrayList<String> locationName = new ArrayList<String>();
	
	private Date systemtime;
	private String currentDate;
	/**
	 * Starts true to match the one-way button drawn red in initBtn and the return-date row hidden
	 * at the end of onCreate.
	 */
	private boolean oneway = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.booking_layout);
		context = getApplicationContext();
		// The "ASIANWINGS" file is also read by Branch, and SendData takes the flight_search base
		// URL from it.
		pref = context.getSharedPreferences("ASIANWINGS", MODE_PRIVATE);

		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		getSupportActionBar().setIcon(R.drawable.back);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setCustomView(MarqueeText());
		getSupportActionBar().setBackgroundDrawable(
				new ColorDrawable(Color.parseColor("#ffffff")));

		// initLocation and initDate both depend on context, which is set above. initDate fills
		// both dates with today, so a search works even if the user never opens a picker.
		initBtn();
		initLocation();
		initDate();
		rdate_layout = (RelativeLayout) findViewById(R.id.return_date_layout);
		// Hidden at start because the form opens in one-way mode; onClick shows it again for round
		// trips.
		rdate_layout.setVisibility(RelativeLayout.GONE);
	}

	public void initBtn() {
		oneway_tv = (TextView) findViewById(R.id.oneway_tv);
		roundtrip_tv = (TextView) findViewById(R.id.roundtrip_tv);
		btn_oneway = (RelativeLayout) findViewById(R.id.btn_oneway);
		btn_roundtrip = (RelativeLayout) findViewById(R.id.btn_roundtrip);

		btn_leave = (LinearLayout) findViewById(R.id.btn_leavedate);
		btn_return = (LinearLayout) findViewById(R.id.btn_returndate);

		search = (Button) findViewById(R.id.btn_search_booking);

		btn_oneway.setOnClickListener(this);
		btn_roundtrip.setOnClickListener(this);
		btn_oneway.setBackgroundResource(R.drawable.btn_red);
		btn_leave.setOnClickListener(this);
		btn_return.setOnClickListener(this);

		search.setOnClickListener(this);
	}

	public void initLocation() {
		cityDao = new CityDao(context, new DatabaseManager(context));
		cityObjs = cityDao.getAll();
		
		// Adds each city's getValue() string in the order getAll returns them. These strings are
		// what SendData later puts into the from and to parameters.
		for(int i = 0; i < cityObjs.size(); i++){
			locationName.add(cityObjs.get(i).getValue());
		}
		
		from = (Spinner) findViewById(R.id.frate_spinnerFrom);
		// One adapter backs both spinners, so from and to offer the same list at the same
		// positions.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(
				context,R.layout.spinertext,locationName);		
		from.setAdapter(adapter);
		
		to = (Spinner) findViewById(R.id.frate_spinnerTo);
		to.setAdapter(adapter);
		
	}

	public void initDate(){
		leaveDate = (TextView) findViewById(R.id.leavedate_tv);
		returnDate = (TextView) findViewById(R.id.returndate_tv);

		systemtime = new Date();
		// Today's date is formatted with zero padding, so the fifth of March becomes 03/05
		// followed by the four-digit year.
		currentDate = new SimpleDateFormat("MM/dd/yyyy").format(systemtime);
		leaveDate.setText(currentDate);
		returnDate.setText(currentDate);
	}
	
	private DatePickerDialog.OnDateSetListener listener1 = new DatePickerDialog.OnDateSetListener() {			
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,int dayOfMonth) {
			// DatePicker months are zero-based, so one is added. The text is not zero-padded, so
			// the fifth of March shows as 3/5/ plus the year, unlike the padded form from
			// initDate.
			int realMonth = monthOfYear+1;
			leaveDate.setText(realMonth+"/"+dayOfMonth+"/"+year);
		}
	};

	private DatePickerDialog.OnDateSetListener listener2 = new DatePickerDialog.OnDateSetListener() {
						
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,int dayOfMonth) {
			int realMonth = monthOfYear+1;
			returnDate.setText(realMonth+"/"+dayOfMonth+"/"+year);
		}
	};
	
	/**
	 * showDialog calls this the first time each id is used. Id 1 opens the leave-date picker and
	 * id 2 the return-date picker, both starting at today's date. Any other id returns null.
	 */
	@Override
	protected Dialog onCreateDialog(int id)
	{
		final Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		
		switch (id)
		{
		case 1:
			return new DatePickerDialog(this, listener1, year, month, day);
		case 2:
			return new DatePickerDialog(this, listener2, year, month, day);
		}
		return null;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			this.finish();
			break;
		default:
			break;

		}
		return super.onOptionsItemSelected(item);
	}

	

	/**
	 * Reads the context field, so it can only be called after onCreate has set it.
	 */
	public View MarqueeText() {

		LayoutInflater inflator = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflator.inflate(R.layout.marquee_text, null);
		TextView mText = (TextView) v.findViewById(R.id.marquee_text);
		mText.setSelected(true);
		mText.setTextColor(Color.parseColor("#df210e"));
		mText.setText("     Booking");
		return v;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Each toggle branch swaps the red and gray backgrounds and the white and black text, so
		// only the chosen mode looks selected. It also sets oneway, which SendData reads.
		case R.id.btn_oneway:
			btn_oneway.setBackgroundResource(R.drawable.btn_red);
			btn_roundtrip.setBackgroundResource(R.drawable.btn_gray);
			oneway_tv.setTextColor(Color.WHITE);
			roundtrip_tv.setTextColor(Color.BLACK);
			rdate_layout.setVisibility(RelativeLayout.GONE);
			oneway = true;
			break;
		case R.id.btn_roundtrip:
			btn_oneway.setBackgroundResource(R.drawable.btn_gray);
			btn_roundtrip.setBackgroundResource(R.drawable.btn_red);
			oneway_tv.setTextColor(Color.BLACK);
			roundtrip_tv.setTextColor(Color.WHITE);
			rdate_layout.setVisibility(RelativeLayout.VISIBLE);
			oneway = false;
			break;
		case R.id.btn_leavedate:
			showDialog(1);
			break;
		case R.id.btn_returndate:
			showDialog(2);
			break;
		case R.id.btn_search_booking:
			SendData();
			break;
		default:
			break;
		}		
	}
	
	/**
	 * Example: with from A, to B, leave date 3/5/Y and base URL S, the one-way link is
	 * S?from=A&to=B&type=one-way&start_date=3/5/Y. The round-trip link adds &end_date= and the
	 * return text after start_date. All values are joined as they stand.
	 */
	public void SendData(){
		String F = "?from=" + from.getSelectedItem().toString();
		String T = "&to=" + to.getSelectedItem().toString();
		String Sd = "&start_date=" + leaveDate.getText();
		String Ed = "&end_date=" + returnDate.getText();
		String searchLink = pref.getString("flight_search", "");
		// The intent is started from the application context, not the activity, so
		// FLAG_ACTIVITY_NEW_TASK is added in both branches.
		Intent it = new Intent(context,WebResult.class);
		if(NetworkListener.isOnline(context)){			
			if(oneway){
				// Only the one-way path passes a title extra; the round-trip intent carries just
				// the url.
				it.putExtra("title", "     Booking");
				it.putExtra("url", searchLink + F + T + "&type=one-way" + Sd);
				it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			    context.startActivity(it);
			}else if(!oneway){
				it.putExtra("url", searchLink + F + T + "&type=round-trip" + Sd + Ed);
				it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			    context.startActivity(it);
			}		
		}else{
			// When offline nothing is launched, and the user only sees this message.
			Util.PopupMessage(this, "Please check internet connection!");
		}
		
	}
	
}
