/*
 * Shows a title-less splash screen that plays a video from the app's raw resources, then hands
 * over to Main when the video ends. When playback completes, a separate thread sleeps 800 ms,
 * finishes this activity and launches Main with FLAG_ACTIVITY_CLEAR_TOP.
 */
package com.bit.asianwings;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.VideoView;

import com.bit.asianwings.ui.Main;

public class Splash extends Activity {
	ImageView iv;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_splash);
		final VideoView v = (VideoView) findViewById(R.id.videoView1);
		final Uri video = Uri.parse("android.resource://" + getPackageName()
				+ "/" + R.raw.splash);
		v.setVideoURI(video);
		v.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {
				final Thread splashTread = new Thread() {
					public void run() {
						try {
							sleep(800);
						} catch (Exception e) {
							e.printStackTrace();
						} finally {
							// The finally block runs even if the sleep is interrupted, so the app
							// moves on to Main in every case; finishing first keeps this screen
							// out of the back stack.
							finish();
							Intent i = new Intent(getApplicationContext(),
									Main.class);
							i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(i);
						}
					}
				};
				splashTread.start();
			}
		});
		v.start();
	}

}
