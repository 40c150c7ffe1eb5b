/*
 * Checks Main's config sync. Starting Main while online and outside the interval fetches the
 * config, stores its versions, links and interval in shared preferences, fills the city table and
 * the image pager, and then runs the message check. syncedMain returns such a Main. The other
 * tests change last_update_time or the network to show when a later start syncs again and when it
 * does not.
 */
package com.bit.asianwings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.view.ViewPager;

import com.bit.asianwings.db.CityDao;
import com.bit.asianwings.db.DatabaseManager;
import com.bit.asianwings.ui.Main;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Main's config sync against the content-server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ConfigSyncTest {

	@Rule
	public final TestSupport.Server server = new TestSupport.Server();

	@Test
	public void syncFillsSettingsCitiesPagerAndChecksMessages() throws Exception {
		Main main = TestSupport.syncedMain();
		SharedPreferences pref = TestSupport.pref();
		// Reading starts only once the message check has stamped its time.
		TestSupport.waitUntil("the message check", () -> pref.getLong("last_message_time", 0) > 0);

		String base = server.baseUrl();
		assertEquals(2, pref.getInt("news_version", 0));
		assertEquals(3, pref.getInt("promotion_version", 0));
		assertEquals(2, pref.getInt("branch_version", 0));
		assertEquals(base + "/sale_agents", pref.getString("sale_agents_link", ""));
		assertEquals(base + "/flight_search", pref.getString("flight_search", ""));
		assertEquals("3600", pref.getString("config_interval", ""));
		// config_link_changed comes out true after this sync.
		assertTrue(pref.getBoolean("config_link_changed", false));
		assertTrue(pref.getLong("last_update_time", 0) > 0);

		// Four cities are in the table after the sync.
		assertEquals(4, new CityDao(main, new DatabaseManager(main)).getAll().size());
		assertEquals(2, pref.getInt("photo_current_version", 0));
		// Three pages show that the synced images reached the pager's adapter, not just the table.
		assertEquals(3, ((ViewPager) main.findViewById(R.id.img_pager)).getAdapter().getCount());

		NotificationManager nm = (NotificationManager) main
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification message = shadowOf(nm).getNotification(0);
		assertEquals("A new version of the app is out.",
				message.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Download now!", message.extras.getString(Notification.EXTRA_TEXT));
	}

	@Test
	public void laterSyncGetsTheConfigAgain() throws Exception {
		TestSupport.syncedMain();
		SharedPreferences pref = TestSupport.pref();
		// Zeroing last_update_time puts the next start outside the interval; clearing the news
		// version and link lets the test see them filled again.
		pref.edit().putLong("last_update_time", 0).putInt("news_version", 0)
				.putString("news_link", "").commit();
		// A fresh Main start is what sets off the second sync.
		Robolectric.buildActivity(Main.class).setup();
		// news_version is back at 2, so the second sync ran.
		TestSupport.waitUntil("the second sync", () -> pref.getInt("news_version", 0) == 2);
		assertEquals(server.baseUrl() + "/news", pref.getString("news_link", ""));
	}

	@Test
	public void noSyncWithinTheIntervalOrOffline() throws Exception {
		// The first start falls inside the interval, so it does not sync. The second falls outside
		// it but is offline, so it does not sync either.
		TestSupport.configJustSynced();
		Robolectric.buildActivity(Main.class).setup();
		TestSupport.pref().edit().putLong("last_update_time", 0).commit();
		TestSupport.goOffline();
		Robolectric.buildActivity(Main.class).setup();
		TestSupport.drain();
		// A missing news_version shows that neither start synced.
		assertFalse(TestSupport.pref().contains("news_version"));
	}
}
