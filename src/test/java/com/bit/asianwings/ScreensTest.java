/*
 * Opens each screen from a synced Main by tapping its cell, waits for the screen's own sync to
 * fill its list, then checks its rows, its detail screens and the intents its buttons start. The
 * Before method gives every test a Main that has already synced the config, so each screen finds
 * its links and versions in the preferences. Rows, texts and the activities that follow are
 * reached through TestSupport helpers by list id and position. Cell positions match MainTest, such
 * as cell 2 of the first grid for Branch.
 */
package com.bit.asianwings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.bit.asianwings.ui.About;
import com.bit.asianwings.ui.Branch;
import com.bit.asianwings.ui.FrequentyFlyer;
import com.bit.asianwings.ui.FrequentyFlyerDetail;
import com.bit.asianwings.ui.Main;
import com.bit.asianwings.ui.News;
import com.bit.asianwings.ui.NewsDetail;
import com.bit.asianwings.ui.Promotion;
import com.bit.asianwings.ui.PromotionDetail;
import com.bit.asianwings.ui.RouteMaps;
import com.bit.asianwings.ui.SaleAgents;
import com.bit.asianwings.ui.Setting;
import com.bit.asianwings.ui.SubNews;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The screens that Main's menus open, each synced from the stand-in as the app does it. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	@Rule
	public final TestSupport.Server server = new TestSupport.Server();
	private Main main;

	@Before
	public void start() throws Exception {
		// Every test needs the config's links in the preferences before a screen can sync its
		// list.
		main = TestSupport.syncedMain();
	}

	/**
	 * A list's count is awaited rather than read at once, since its rows arrive after the screen's
	 * own sync.
	 */
	private static void waitForRows(SherlockActivity screen, int list, int rows) throws Exception {
		ListView lv = (ListView) screen.findViewById(list);
		TestSupport.waitUntil(rows + " rows", () -> lv.getAdapter().getCount() == rows);
	}

	/**
	 * Screen titles are in the action bar's custom view, not in the content, so they are read from
	 * there.
	 */
	private static String title(SherlockActivity screen, int id) {
		return TestSupport.text(screen.getSupportActionBar().getCustomView(), id);
	}

	@Test
	public void branchesSyncSortByNameAndCallOrEmail() throws Exception {
		// Cell 2 of the first grid is Branch.
		Branch screen = TestSupport.tapCell(main, R.id.home_menu1_grid, 2, Branch.class);
		waitForRows(screen, R.id.branch_lv, 2);
		// Opening the list raises branch_current_version to the synced version 2.
		assertEquals(2, TestSupport.pref().getInt("branch_current_version", 0));
		// Mandalay comes before Yangon, because the rows are sorted by name.
		assertEquals("Mandalay Branch",
				TestSupport.text(TestSupport.row(screen, R.id.branch_lv, 0), R.id.branch_title_tv));
		View yangon = TestSupport.row(screen, R.id.branch_lv, 1);
		// Both of Yangon's numbers show in one text, separated by a comma.
		assertEquals("515261,515262", TestSupport.text(yangon, R.id.branch_tel_tv));

		yangon.findViewById(R.id.btn_branch_call).performClick();
		AlertDialog numbers = ShadowAlertDialog.getLatestAlertDialog();
		// Calling offers one item per number, and picking item 1 dials the second number, 515262.
		assertEquals(2, shadowOf(numbers).getItems().length);
		shadowOf(numbers).clickOnItem(1);
		Intent dial = TestSupport.nextStarted();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:515262", dial.getDataString());

		yangon.findViewById(R.id.btn_branch_email).performClick();
		// Email goes through a chooser: the mail intent sits in the started intent's EXTRA_INTENT,
		// with the branch address first in EXTRA_EMAIL.
		Intent email = TestSupport.nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("yangon@airline.example", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
	}

	@Test
	public void saleAgentsSyncAndDialTheChosenNumber() throws Exception {
		// Cell 3 of the first grid is SaleAgents.
		SaleAgents screen = TestSupport.tapCell(main, R.id.home_menu1_grid, 3, SaleAgents.class);
		waitForRows(screen, R.id.sale_agent_lv, 2);
		View golden = TestSupport.row(screen, R.id.sale_agent_lv, 1);
		assertEquals("Golden Travels", TestSupport.text(golden, R.id.sale_agent_title_tv));
		golden.findViewById(R.id.btn_sale_agent_call).performClick();
		// Item 0 dials the agent's first number.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals("tel:253001", TestSupport.nextStarted().getDataString());
	}

	@Test
	public void frequentFlyerSyncsDropsItsBadgeAndShowsTheDetail() throws Exception {
		// Main shows the synced versions when it starts again.
		main = Robolectric.buildActivity(Main.class).setup().get();
		View badge = TestSupport.cell(main, R.id.home_menu2_grid, 0).findViewById(R.id.badge_iv);
		// The synced flyer version is ahead of the current one, so the badge is up before the list
		// is opened.
		assertEquals(View.VISIBLE, badge.getVisibility());
		FrequentyFlyer screen = TestSupport.tapCell(main, R.id.home_menu2_grid, 0,
				FrequentyFlyer.class);
		// One flyer row comes from the sync.
		waitForRows(screen, R.id.flyer_lv, 1);
		View row = TestSupport.row(screen, R.id.flyer_lv, 0);
		assertEquals("Earn miles on every flight.",
				TestSupport.text(row, R.id.flyer_detail_tv).trim());
		row.findViewById(R.id.btn_flyer_viewmore).performClick();
		// follow picks up the detail activity that the view-more button started.
		FrequentyFlyerDetail detail = TestSupport.follow(FrequentyFlyerDetail.class);
		assertEquals("Join the Club", title(detail, R.id.marquee_text2));
		assertEquals("Earn miles on every flight.",
				TestSupport.text(detail, R.id.flyer_detail_tv).trim());

		// A fresh Main after the list was viewed shows the badge gone, because opening the list
		// stored the current version.
		Main again = Robolectric.buildActivity(Main.class).setup().get();
		badge = TestSupport.cell(again, R.id.home_menu2_grid, 0).findViewById(R.id.badge_iv);
		assertEquals(View.INVISIBLE, badge.getVisibility());
	}

	@Test
	public void promotionsSyncNewestFirstAndShowTheDetail() throws Exception {
		// Cell 1 of the second grid is Promotion.
		Promotion screen = TestSupport.tapCell(main, R.id.home_menu2_grid, 1, Promotion.class);
		waitForRows(screen, R.id.promotion_lv, 2);
		View row = TestSupport.row(screen, R.id.promotion_lv, 0);
		// Festival Sale is row 0, the newest promotion.
		assertEquals("Festival Sale", TestSupport.text(row, R.id.promotion_title_tv));
		row.findViewById(R.id.btn_viewmore).performClick();
		PromotionDetail detail = TestSupport.follow(PromotionDetail.class);
		// The detail shows the promotion title in marquee_text2 of its action bar.
		assertEquals("Festival Sale", title(detail, R.id.marquee_text2));
		assertEquals("Return flights to Bagan at one-way prices.",
				TestSupport.text(detail, R.id.promotion_detail_tv).trim());
	}

	@Test
	public void newsCategoriesItemsAndDetailWithItsImage() throws Exception {
		// Cell 0 of the small grid is News.
		News screen = TestSupport.tapCell(main, R.id.home_menu2_grid_samll, 0, News.class);
		waitForRows(screen, R.id.news_lv, 2);
		View events = TestSupport.row(screen, R.id.news_lv, 1);
		// Row 1 is the Events category; its button opens that category's items.
		assertEquals("Events", TestSupport.text(events, R.id.news_name_tv));
		events.findViewById(R.id.btn_news_category).performClick();
		SubNews items = TestSupport.follow(SubNews.class);
		// The items screen heads its list with the category name in capitals.
		assertEquals("EVENTS", TestSupport.text(items, R.id.sub_news_title));
		assertEquals(2, ((ListView) items.findViewById(R.id.sub_news_lv)).getAdapter().getCount());

		View item = TestSupport.row(items, R.id.sub_news_lv, 0);
		// The first item of Events comes with its own title and view-more button.
		assertEquals("New Route to Heho", TestSupport.text(item, R.id.sub_news_title_tv));
		item.findViewById(R.id.btn_news_viewmore).performClick();
		NewsDetail detail = TestSupport.follow(NewsDetail.class);
		assertEquals("Daily flights to Heho from January.",
				TestSupport.text(detail, R.id.news_detail_tv).trim());
		ImageView image = (ImageView) detail.findViewById(R.id.news_iv);
		// The detail's image arrives after the screen opens, so the test waits for a drawable 320
		// pixels wide.
		TestSupport.waitUntil("the news image", () -> image.getDrawable() != null
				&& image.getDrawable().getIntrinsicWidth() == 320);
	}

	@Test
	public void routeMapsShowsTheMap() {
		// Cell 1 of the first grid is RouteMaps, which syncs nothing and can be checked at once.
		RouteMaps screen = TestSupport.tapCell(main, R.id.home_menu1_grid, 1, RouteMaps.class);
		// The title keeps the three leading spaces set in MarqueeText.
		assertEquals("   Route Maps", title(screen, R.id.marquee_text));
		// The first child of the content frame is the layout's ImageView, built from the route_map
		// drawable.
		ImageView root = (ImageView) ((android.view.ViewGroup) screen
				.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(R.drawable.route_map, shadowOf(root.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void aboutShowsItsPage() throws Exception {
		About screen = TestSupport.tapCell(main, R.id.home_menu2_grid, 3, About.class);
		// About loads its page from the app's assets; reading a first byte shows the file is
		// packaged.
		assertEquals("file:///android_asset/asain_wings.html",
				shadowOf((WebView) screen.findViewById(R.id.aboutWebView)).getLastLoadedUrl());
		assertTrue(screen.getAssets().open("asain_wings.html").read() > 0);
	}

	@Test
	public void settingSwitchesTheListsToMyanmar() throws Exception {
		// Cell 1 of the small grid is Setting; English is checked while nothing is stored.
		Setting setting = TestSupport.tapCell(main, R.id.home_menu2_grid_samll, 1, Setting.class);
		assertTrue(((RadioButton) setting.findViewById(R.id.rb_english)).isChecked());
		// Clicking the Myanmar button commits language 1.
		setting.findViewById(R.id.rb_myanmar).performClick();
		assertEquals(1, TestSupport.pref().getInt("language", 0));

		Branch screen = TestSupport.tapCell(main, R.id.home_menu1_grid, 2, Branch.class);
		waitForRows(screen, R.id.branch_lv, 2);
		TextView title = (TextView) TestSupport.row(screen, R.id.branch_lv, 0)
				.findViewById(R.id.branch_title_tv);
		// After the switch, the first Branch row shows its Myanmar title.
		assertEquals("မန္တလေး ရုံးခွဲ", title.getText().toString());
		// The title also gets a typeface other than the default.
		assertTrue(title.getTypeface() != null && title.getTypeface() != Typeface.DEFAULT);
	}
}
