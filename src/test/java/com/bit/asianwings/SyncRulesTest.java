/*
 * Covers three rules that the sync screens depend on, using the local server and a just-synced
 * config, so that only the screen under test syncs. The rules are that a stored version is kept
 * when nothing newer is served, that a synced promotion replaces the stored row with its id, and
 * how XMLParser reads a tag's value. The first two tests preset versions and links in the shared
 * preferences before the screen is built.
 */
package com.bit.asianwings;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.bit.asianwings.db.DatabaseManager;
import com.bit.asianwings.db.PromotionDao;
import com.bit.asianwings.object.PromotionObj;
import com.bit.asianwings.ui.Branch;
import com.bit.asianwings.ui.Promotion;
import com.bit.asianwings.util.XMLParser;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.w3c.dom.Element;

/** The rules that every sync rests on: versions, updates of stored rows, the XML answers. */
@RunWith(RobolectricTestRunner.class)
public class SyncRulesTest {

	@Rule
	public final TestSupport.Server server = new TestSupport.Server();

	@Before
	public void start() throws Exception {
		// A fresh last_update_time with a 3600 interval skips Main's config sync, so it cannot
		// rewrite the links and versions set by each test.
		TestSupport.configJustSynced();
	}

	@Test
	public void nothingNewerKeepsTheVersionAndTheList() throws Exception {
		TestSupport.pref().edit().putString("branch_link", server.baseUrl() + "/branch")
				.putInt("branch_version", 3).putInt("branch_current_version", 2).commit();
		Branch screen = Robolectric.buildActivity(Branch.class).setup().get();
		// drain idles the main looper and waits on AsyncTask's serial executor three times, so the
		// sync and any task it starts are done before the asserts.
		TestSupport.drain();
		assertEquals(2, TestSupport.pref().getInt("branch_current_version", 0));
		assertEquals(0, ((ListView) screen.findViewById(R.id.branch_lv)).getAdapter().getCount());
	}

	@Test
	public void aSyncedRecordReplacesTheStoredOne() throws Exception {
		PromotionDao dao = new PromotionDao(TestSupport.context(),
				new DatabaseManager(TestSupport.context()));
		PromotionObj old = new PromotionObj();
		old.setId(1);
		old.setTitle("Old fares");
		old.setDetail("");
		old.setMm_detail("");
		old.setActive(1);
		// CRUD stores id 1 before the sync, so the sync finds a row with that id already present.
		dao.CRUD(old);
		TestSupport.pref().edit().putString("promotion_link", server.baseUrl() + "/promotion")
				.putInt("promotion_version", 3).commit();
		Robolectric.buildActivity(Promotion.class).setup();
		// The sync counts as finished once promotion_current_version reaches the advertised 3.
		TestSupport.waitUntil("the sync",
				() -> TestSupport.pref().getInt("promotion_current_version", 0) == 3);
		ArrayList<PromotionObj> stored = dao.getAllActive();
		assertEquals(2, stored.size());
		assertEquals("Early Bird Fares", stored.get(1).getTitle());
	}

	@Test
	public void xmlValuesComeFromTheFirstElementOfTheirTag() {
		XMLParser parser = new XMLParser();
		Element config = (Element) parser.getDomElement(
				"<config><news_version>4</news_version><news_version>5</news_version></config>")
				.getElementsByTagName("config").item(0);
		// With two news_version tags the first one, 4, wins, and a missing tag gives the empty
		// string rather than null.
		assertEquals("4", parser.getValue(config, "news_version"));
		assertEquals("", parser.getValue(config, "flyer_version"));
	}
}
