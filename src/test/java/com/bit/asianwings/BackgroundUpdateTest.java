/*
 * Runs the app's background update under Robolectric by sending the connectivity broadcast, then
 * checks what reached shared preferences, the city table and the notification manager. Each test
 * starts with the server rule running and reads the preferences from TestSupport. Tests that call
 * configJustSynced start inside the config interval, so only the message check and the version
 * notifications run. Notifications are looked up by id: 0 for a server message, 13 for a big-text
 * one, and 20 to 22 for new promotion, news and frequent flyer.
 */
package com.bit.asianwings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.bit.asianwings.db.CityDao;
import com.bit.asianwings.db.DatabaseManager;
import com.bit.asianwings.ui.FrequentyFlyer;
import com.bit.asianwings.ui.News;
import com.bit.asianwings.ui.Promotion;
import com.bit.asianwings.util.Util;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;

/** UpdateReceiver, as the system starts it on a connectivity change, and the message check. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundUpdateTest {

	@Rule
	public final TestSupport.Server server = new TestSupport.Server();
	private SharedPreferences pref;

	@Before
	public void start() throws Exception {
		// Kept in a field so that the lambdas given to waitUntil read the live values.
		pref = TestSupport.pref();
	}

	/**
	 * Idling the main looper delivers the queued broadcast; anything that shows up later is
	 * awaited with waitUntil.
	 */
	private static void connectivityChanged() {
		TestSupport.context().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static ShadowNotificationManager notifications() {
		return shadowOf((NotificationManager) TestSupport.context()
				.getSystemService(Context.NOTIFICATION_SERVICE));
	}

	private static String title(Notification n) {
		return n.extras.getString(Notification.EXTRA_TITLE);
	}

	private static String opens(Notification n) {
		// The class of the activity that tapping the notification would start, taken from the
		// intent saved in its PendingIntent.
		return shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName();
	}

	@Test
	public void afterTheIntervalItSyncsAndNotifies() throws Exception {
		connectivityChanged();
		// All three must hold: a message check time, pager photos at version 2, and four cities.
		// Together they show that the whole sync has run.
		TestSupport.waitUntil("the background sync", () -> pref.getLong("last_message_time", 0) > 0
				&& pref.getInt("photo_current_version", 0) == 2 && new CityDao(
						TestSupport.context(), new DatabaseManager(TestSupport.context()))
						.getAll().size() == 4);
		// Each link from the config is stored under its own key; branch_link points at the
		// server's /branch path.
		assertEquals(server.baseUrl() + "/branch", pref.getString("branch_link", ""));

		ShadowNotificationManager nm = notifications();
		assertEquals("New Promotion Available!", title(nm.getNotification(20)));
		assertEquals(Promotion.class.getName(), opens(nm.getNotification(20)));
		assertEquals("Latest News Available!", title(nm.getNotification(21)));
		assertEquals(News.class.getName(), opens(nm.getNotification(21)));
		assertEquals("New Frequent Flyer Available!", title(nm.getNotification(22)));
		assertEquals(FrequentyFlyer.class.getName(), opens(nm.getNotification(22)));
		assertEquals("A new version of the app is out.", title(nm.getNotification(0)));
	}

	@Test
	public void withinTheIntervalItChecksMessagesAndNewerContent() throws Exception {
		TestSupport.configJustSynced();
		// A one-hour message interval makes the message check run. Promotion version 3 is ahead of
		// its unset current version, while news 1 equals its current version 1.
		pref.edit().putString("message_link", server.baseUrl() + "/messages")
				.putString("message_interval", "3600").putInt("promotion_version", 3)
				.putInt("news_version", 1).putInt("news_current_version", 1).commit();
		connectivityChanged();
		TestSupport.waitUntil("the message", () -> pref.getLong("last_message_time", 0) > 0);

		ShadowNotificationManager nm = notifications();
		Notification message = nm.getNotification(0);
		assertEquals("A new version of the app is out.", title(message));
		assertEquals("Download now!", message.extras.getString(Notification.EXTRA_TEXT));
		Intent open = shadowOf(message.contentIntent).getSavedIntent();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals("http://airline.example/app", open.getDataString());
		assertEquals("New Promotion Available!", title(nm.getNotification(20)));
		// News is already at its current version, so no id 21 notification is posted.
		assertNull(nm.getNotification(21));
		// branch_link is still unset, which shows the config was not fetched again inside the
		// interval.
		assertFalse(pref.contains("branch_link"));
	}

	@Test
	public void aReplyWithNoMessagePostsNothingButCountsAsChecked() throws Exception {
		TestSupport.configJustSynced();
		// Pointing the message link at /config gives a reply that holds no message.
		pref.edit().putString("message_link", server.baseUrl() + "/config")
				.putString("message_interval", "3600").commit();
		connectivityChanged();
		TestSupport.waitUntil("the message check", () -> pref.getLong("last_message_time", 0) > 0);
		// The check still stamps last_message_time but posts nothing.
		assertEquals(0, notifications().size());
	}

	@Test
	public void aBigTextNotificationExpandsToItsText() {
		Util.PushNotificationBigText(TestSupport.context(), "http://airline.example/", "Title",
				"The whole text");
		// The full text comes back from the notification's extras under EXTRA_BIG_TEXT, on id 13.
		assertEquals("The whole text", notifications().getNotification(13).extras
				.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
	}

	@Test
	public void offlineNothingIsFetchedOrPosted() throws Exception {
		// Offline, even promotion version 3 ahead of its current version gives no notification and
		// no update time.
		TestSupport.goOffline();
		pref.edit().putInt("promotion_version", 3).commit();
		connectivityChanged();
		// drain runs queued work before the checks, so the absences checked next are not just work
		// still pending.
		TestSupport.drain();
		assertEquals(0, notifications().size());
		assertFalse(pref.contains("last_update_time"));
	}
}
