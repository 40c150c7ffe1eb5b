/*
 * Builds Splash under Robolectric with native graphics, checks that its VideoView was given the
 * packaged raw video and started, then fires the completion callback by hand and follows the
 * intent that results into Main. The server rule answers Main's config sync. The test waits for
 * the pager to show its first image before rendering the window into a bitmap.
 */
package com.bit.asianwings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.VideoView;

import com.bit.asianwings.ui.Main;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowVideoView;

/**
 * The start: Splash plays its video and, once it completes, opens Main with both menus filled.
 * It saves a picture of Main's screen as target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SplashStartTest {

	/**
	 * As a JUnit rule, it points config_link at a fresh local server before the test and drains
	 * the app's background tasks before stopping it.
	 */
	@Rule
	public final TestSupport.Server server = new TestSupport.Server();

	@Test
	public void splashPlaysItsVideoThenOpensMain() throws Exception {
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		ShadowVideoView video = shadowOf((VideoView) splash.findViewById(R.id.videoView1));
		assertEquals("android.resource://com.bit.asianwings/" + R.raw.splash,
				video.getVideoURIString());
		// Reading one byte shows that the raw resource opens and is not empty, since read() gives
		// -1 only at the end of the stream.
		assertTrue(splash.getResources().openRawResource(R.raw.splash).read() >= 0);
		assertEquals(ShadowVideoView.START, video.getCurrentVideoState());

		// Robolectric plays no media, so completion is simulated by calling the listener directly,
		// with null in place of the MediaPlayer.
		video.getOnCompletionListener().onCompletion(null);
		// Peeking leaves the intent queued, so follow() can still take it and build Main from it.
		TestSupport.waitUntil("Splash to start Main",
				() -> shadowOf(splash.getApplication()).peekNextStartedActivity() != null);
		final Main main = TestSupport.follow(Main.class);

		assertEquals(4, ((GridView) main.findViewById(R.id.home_menu1_grid)).getCount());
		assertEquals(4, ((GridView) main.findViewById(R.id.home_menu2_grid)).getCount());
		assertEquals(2, ((GridView) main.findViewById(R.id.home_menu2_grid_samll)).getCount());

		// The config sync fills the pager; the picture is taken once its first image is shown.
		ViewPager pager = (ViewPager) main.findViewById(R.id.img_pager);
		// A child can exist before its image is set, so the drawable's width is checked as well as
		// the child count.
		TestSupport.waitUntil("the pager's first image", () -> pager.getChildCount() > 0
				&& ((ImageView) pager.getChildAt(0)).getDrawable().getIntrinsicWidth() == 320);
		View screen = main.getWindow().getDecorView();
		// EXACTLY specs of 480 by 800 fix the picture's size. Measure and layout must run before
		// draw, or the views have no size to paint.
		Bitmap picture = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		screen.layout(0, 0, 480, 800);
		screen.draw(new Canvas(picture));
		FileOutputStream out = new FileOutputStream(new File("target/main-screen.png"));
		picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}
}
