/*
 * Exercises Main's home screen without any sync. The Before method marks the config as just
 * synced, so each test sees only what it stores itself. The tests cover the image pager and its
 * turning by itself, the sliding second menu, the screen each grid cell starts, the badges driven
 * by pairs of stored versions, and the question asked on back. Cells are reached through
 * TestSupport.cell by grid id and position.
 */
package com.bit.asianwings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;

import com.bit.asianwings.db.DatabaseManager;
import com.bit.asianwings.db.ImagesDao;
import com.bit.asianwings.object.ImagesObj;
import com.bit.asianwings.ui.About;
import com.bit.asianwings.ui.Booking;
import com.bit.asianwings.ui.Branch;
import com.bit.asianwings.ui.FlightSchedule;
import com.bit.asianwings.ui.FrequentyFlyer;
import com.bit.asianwings.ui.Main;
import com.bit.asianwings.ui.News;
import com.bit.asianwings.ui.Promotion;
import com.bit.asianwings.ui.RouteMaps;
import com.bit.asianwings.ui.SaleAgents;
import com.bit.asianwings.ui.Setting;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Home: the pager, the two menus, their badges and the exit question. */
@RunWith(RobolectricTestRunner.class)
public class MainTest {

	@Before
	public void noSync() {
		// Runs before every test, so that no Main start here fetches the config.
		TestSupport.configJustSynced();
	}

	@Test
	public void pagerShowsStoredImagesAndTurnsByItself() {
		ImagesDao dao = new ImagesDao(TestSupport.context(),
				new DatabaseManager(TestSupport.context()));
		// Stores images 1 to 3; only the third is inactive (active 0).
		for (int i = 1; i <= 3; i++) {
			ImagesObj image = new ImagesObj();
			image.setId(i);
			image.setName("image " + i);
			image.setLink("");
			image.setUni_id("u" + i);
			image.setActive(i == 3 ? 0 : 1);
			// CRUD is the DAO's single call for storing a row.
			dao.CRUD(image);
		}
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		ViewPager pager = (ViewPager) main.findViewById(R.id.img_pager);
		// Only the two active images become pages, so the inactive third is left out.
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals(0, pager.getCurrentItem());
		// Five seconds of idle main looper turn the pager by one page, from 0 to 1.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
		assertEquals(1, pager.getCurrentItem());
	}

	@Test
	public void airButtonSlidesTheSecondMenuInAndOut() {
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		View menu2 = main.findViewById(R.id.viewStub2_layout);
		View air = main.findViewById(R.id.btn_air);
		// The second menu starts hidden, and the first click on the air button shows it at once.
		assertEquals(View.GONE, menu2.getVisibility());
		air.performClick();
		assertEquals(View.VISIBLE, menu2.getVisibility());
		air.performClick();
		// The menu goes once its slide down has run to the end: its first and last frames.
		Animation slide = main.findViewById(R.id.home_group_menu).getAnimation();
		// The first frame starts the slide down, and the menu is still visible.
		slide.getTransformation(AnimationUtils.currentAnimationTimeMillis(), new Transformation());
		assertEquals(View.VISIBLE, menu2.getVisibility());
		// One second covers the whole slide, so the next frame ends the animation and the menu is
		// hidden.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		slide.getTransformation(AnimationUtils.currentAnimationTimeMillis(), new Transformation());
		assertEquals(View.GONE, menu2.getVisibility());
	}

	@Test
	public void cellsOpenTheirScreens() {
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		// Each row belongs to the grid at the same index in grids and lists, by cell position, the
		// screen that cell starts.
		Class<?>[][] screens = {
				{ FlightSchedule.class, RouteMaps.class, Branch.class, SaleAgents.class },
				{ FrequentyFlyer.class, Promotion.class, Booking.class, About.class },
				{ News.class, Setting.class } };
		int[] grids = { R.id.home_menu1_grid, R.id.home_menu2_grid, R.id.home_menu2_grid_samll };
		for (int g = 0; g < grids.length; g++) {
			for (int i = 0; i < screens[g].length; i++) {
				// Each click must start exactly the listed activity, read from the next started
				// intent.
				TestSupport.cell(main, grids[g], i).performClick();
				assertEquals(screens[g][i].getName(),
						TestSupport.nextStarted().getComponent().getClassName());
			}
		}
	}

	@Test
	public void badgesShowWhileAStoredVersionIsNewer() {
		// A badge shows while a stored version is ahead of its current version. Flyer 3 over 1
		// shows, promotion 2 and 2 hides, and news 1 with no current version shows, since a
		// missing current version reads as 0.
		TestSupport.pref().edit().putInt("flyer_version", 3).putInt("flyer_current_version", 1)
				.putInt("promotion_version", 2).putInt("promotion_current_version", 2)
				.putInt("news_version", 1).commit();
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		assertEquals(View.VISIBLE, badge(main, R.id.home_menu2_grid, 0, R.id.badge_iv));
		// Cell 1 of this grid is Promotion, whose versions are equal.
		assertEquals(View.INVISIBLE, badge(main, R.id.home_menu2_grid, 1, R.id.badge_iv));
		assertEquals(View.VISIBLE, badge(main, R.id.home_menu2_grid_samll, 0, R.id.badge_iv2));
		// Cell 1 of the small grid is Setting, which has no version, so its badge stays hidden.
		assertEquals(View.INVISIBLE, badge(main, R.id.home_menu2_grid_samll, 1, R.id.badge_iv2));
	}

	/**
	 * Visibility of the view with id inside the cell at position of grid.
	 */
	private static int badge(Main main, int grid, int position, int id) {
		return TestSupport.cell(main, grid, position).findViewById(id).getVisibility();
	}

	@Test
	public void backAsksBeforeExit() {
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		main.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Are you sure want to Exit?", shadowOf(dialog).getMessage());
		// Negative closes the dialog and keeps the activity running; positive finishes it.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(!main.isFinishing());
		main.onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE)
				.performClick();
		// Idling lets the dialog's click take effect before isFinishing is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(main.isFinishing());
	}
}
