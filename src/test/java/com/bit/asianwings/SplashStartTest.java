package com.bit.asianwings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.GridView;
import android.widget.VideoView;

import com.bit.asianwings.ui.Main;

import contentserver.ContentServer;

import java.io.File;
import java.io.FileOutputStream;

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

	@Test
	public void splashPlaysItsVideoThenOpensMain() throws Exception {
		ContentServer server = TestSupport.startServer();
		try {
			Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
			ShadowVideoView video = shadowOf((VideoView) splash.findViewById(R.id.videoView1));
			assertEquals("android.resource://com.bit.asianwings/2131034112",
					video.getVideoURIString());
			assertTrue(splash.getResources().openRawResource(2131034112).read() >= 0);
			assertEquals(ShadowVideoView.START, video.getCurrentVideoState());

			video.getOnCompletionListener().onCompletion(null);
			TestSupport.waitUntil("Splash to finish", () -> splash.isFinishing());
			final Main main = TestSupport.follow(Main.class);

			assertEquals(4, ((GridView) main.findViewById(R.id.home_menu1_grid)).getCount());
			assertEquals(4, ((GridView) main.findViewById(R.id.home_menu2_grid)).getCount());
			assertEquals(2, ((GridView) main.findViewById(R.id.home_menu2_grid_samll)).getCount());

			// The config sync fills the pager; the picture shows it once its pages are there.
			TestSupport.waitUntil("the pager's images", () -> ((android.support.v4.view.ViewPager) main
					.findViewById(R.id.img_pager)).getAdapter().getCount() > 0);
			Thread.sleep(500);
			TestSupport.waitUntil("idle", () -> true);
			View screen = main.getWindow().getDecorView();
			Bitmap picture = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
			screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
			screen.layout(0, 0, 480, 800);
			screen.draw(new Canvas(picture));
			FileOutputStream out = new FileOutputStream(new File("target/main-screen.png"));
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		} finally {
			TestSupport.drain();
			server.stop();
		}
	}
}
