/*
 * Each test starts from Main after a config sync against the local server, taps a grid cell, and
 * drives the search form through its spinners, trip-type buttons and date pickers. It then checks
 * the URL that WebResult loads. Expected URLs are built from server.baseUrl(), because the
 * flight_search link comes from the synced config. A search made offline must show an alert and
 * start no activity.
 */
package com.bit.asianwings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.Spinner;
import android.widget.TextView;

import com.bit.asianwings.ui.Booking;
import com.bit.asianwings.ui.FlightSchedule;
import com.bit.asianwings.ui.Main;
import com.bit.asianwings.ui.WebResult;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Flight Schedule and Booking: cities, trip type, dates, the search and its result page. */
@RunWith(RobolectricTestRunner.class)
public class TripSearchTest {

	@Rule
	public final TestSupport.Server server = new TestSupport.Server();
	private Main main;

	@Before
	public void start() throws Exception {
		// syncedMain returns only after photo_current_version is set and cities are stored, so the
		// spinners have entries when the screens are built.
		main = TestSupport.syncedMain();
	}

	@Test
	public void flightScheduleSearchesARoundTrip() {
		FlightSchedule screen = TestSupport.tapCell(main, R.id.home_menu1_grid, 0,
				FlightSchedule.class);
		Spinner from = (Spinner) screen.findViewById(R.id.frate_spinnerFrom_sche);
		Spinner to = (Spinner) screen.findViewById(R.id.frate_spinnerTo_sche);
		// The four cities come from the sync. Index 1 of the destination list is expected to
		// appear as to=Mandalay, with the origin left at its default, Yangon.
		assertEquals(4, from.getCount());
		to.setSelection(1);
		View returnRow = screen.findViewById(R.id.return_date_layout_sche);
		// One-way is the default, so the return-date row starts hidden.
		assertEquals(View.GONE, returnRow.getVisibility());

		screen.findViewById(R.id.btn_roundtrip_sche).performClick();
		assertEquals(View.VISIBLE, returnRow.getVisibility());
		// The chosen trip type is shown by its background resource: red for the selected button
		// and gray for the other.
		assertEquals(R.drawable.btn_red, background(screen, R.id.btn_roundtrip_sche));
		assertEquals(R.drawable.btn_gray, background(screen, R.id.btn_oneway_sche));
		// DatePickerDialog months are zero-based, so month 0 is January, and the screen shows
		// M/d/yyyy, giving 1/4/2027.
		pickDate(screen, R.id.btn_leavedate_sche, 2027, 0, 4);
		pickDate(screen, R.id.btn_returndate_sche, 2027, 0, 6);
		assertEquals("1/4/2027", TestSupport.text(screen, R.id.leavedate_tv_sche));
		assertEquals("1/6/2027", TestSupport.text(screen, R.id.returndate_tv_sche));

		screen.findViewById(R.id.btn_search_sche).performClick();
		WebResult result = TestSupport.follow(WebResult.class);
		// Cities go by name and dates go as shown on screen, with their slashes left unencoded.
		String url = server.baseUrl() + "/flight_search?from=Yangon&to=Mandalay"
				+ "&type=round-trip&start_date=1/4/2027&end_date=1/6/2027";
		assertEquals(url, shadowOf((WebView) result.findViewById(R.id.result_wv))
				.getLastLoadedUrl());
	}

	@Test
	public void bookingSearchesAOneWayTripUnderItsTitle() {
		// Position 2 of the second grid is expected to open Booking.
		Booking screen = TestSupport.tapCell(main, R.id.home_menu2_grid, 2, Booking.class);
		assertEquals(R.drawable.btn_red, background(screen, R.id.btn_oneway));
		assertEquals(View.GONE, screen.findViewById(R.id.return_date_layout).getVisibility());
		((Spinner) screen.findViewById(R.id.frate_spinnerTo)).setSelection(3);
		screen.findViewById(R.id.btn_search_booking).performClick();
		WebResult result = TestSupport.follow(WebResult.class);
		// No date is picked here, so the expected start_date is read back from the screen's
		// default rather than fixed.
		assertEquals(server.baseUrl() + "/flight_search?from=Yangon&to=Heho&type=one-way"
				+ "&start_date=" + TestSupport.text(screen, R.id.leavedate_tv),
				shadowOf((WebView) result.findViewById(R.id.result_wv)).getLastLoadedUrl());
		TextView title = (TextView) result.getSupportActionBar().getCustomView()
				.findViewById(R.id.marquee_text);
		// The five leading spaces are part of the expected title text.
		assertEquals("     Booking", title.getText().toString());
	}

	@Test
	public void offlineSearchShowsThePopupInstead() {
		Booking screen = TestSupport.tapCell(main, R.id.home_menu2_grid, 2, Booking.class);
		// The network is removed only after the screen is built, so only the search step sees no
		// connection.
		TestSupport.goOffline();
		screen.findViewById(R.id.btn_search_booking).performClick();
		assertEquals("Please check internet connection!",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		// nextStarted idles the looper first, so null here means nothing was started, not merely
		// that nothing was started yet.
		assertNull(TestSupport.nextStarted());
	}

	private static int background(Activity screen, int id) {
		// getCreatedFromResId gives the drawable resource that the background came from, so
		// buttons are compared by resource id, not by pixels.
		return shadowOf(screen.findViewById(id).getBackground()).getCreatedFromResId();
	}

	private static void pickDate(Activity screen, int row, int year, int month, int day) {
		screen.findViewById(row).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(year, month, day);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling runs the date-set callback posted by the button, so the date text view is updated
		// before the test reads it.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
