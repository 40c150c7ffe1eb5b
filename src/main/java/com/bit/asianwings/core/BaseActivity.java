/*
 * Shared base for the app's screens. On creation it colours the action bar and turns on the
 * home-as-up button. It then sets up the database manager, the "ASIANWINGS" preferences with an
 * editor, and the global image loader, so subclasses can use these protected fields as soon as
 * super.onCreate returns. It also logs under the subclass's name and reads typed extras from the
 * launching intent, returning a fallback value when a key is absent.
 */
package com.bit.asianwings.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.bit.asianwings.R;
import com.bit.asianwings.db.DatabaseManager;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

public abstract class BaseActivity extends SherlockActivity {

	protected SharedPreferences pref;
	protected SharedPreferences.Editor edit;
	protected DisplayImageOptions options;
	protected ImageLoader imageLoader;
	protected ImageLoaderConfiguration config;
	protected File cacheDir;

	protected DatabaseManager dbm;
	protected Typeface tf;
	protected boolean lang;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.getSupportActionBar().setBackgroundDrawable(
				new ColorDrawable(Color.parseColor("#5CA1BE")));
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// Runs after super.onCreate and the action bar setup, so the fields are ready once a
		// subclass's call to super.onCreate returns.
		init_Manager();

	}

	private void init_Manager() {
		dbm = DatabaseManager.getInstance(this);

		pref = this.getSharedPreferences("ASIANWINGS", Context.MODE_PRIVATE);
		edit = pref.edit();

		imageLoader = ImageLoader.getInstance();
		// Directory for images cached on disk; it is handed to the unlimited disc cache below.
		cacheDir = StorageUtils.getOwnCacheDirectory(this,
				"/data/asianwings");

		// The app logo stands in while an image loads, when its URI is empty and when loading
		// fails. RGB_565 uses 2 bytes per pixel, so a 480x800 bitmap takes 768,000 bytes instead
		// of 1,536,000 with ARGB_8888.
		options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.logo)
				.showImageForEmptyUri(R.drawable.logo)
				.showImageOnFail(R.drawable.logo).resetViewBeforeLoading()
				.cacheInMemory().cacheOnDisc()
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
				.bitmapConfig(Bitmap.Config.RGB_565).displayer(new SimpleBitmapDisplayer())
				.build();

		// Images held in memory are capped at 480x800 and written to disk as JPEG at quality 75.
		// Three loader threads run one step below normal priority (Thread.NORM_PRIORITY - 1 = 4)
		// and take tasks in FIFO order.
		config = new ImageLoaderConfiguration.Builder(this)
				.memoryCacheExtraOptions(480, 800)
				.discCacheExtraOptions(480, 800, Bitmap.CompressFormat.JPEG, 75)
				.threadPoolSize(3)
				.threadPriority(Thread.NORM_PRIORITY - 1)
				.denyCacheImageMultipleSizesInMemory()
				.memoryCache(new WeakMemoryCache())
				.discCache(new UnlimitedDiscCache(cacheDir))
				.discCacheFileNameGenerator(new HashCodeFileNameGenerator())
				.imageDownloader(new BaseImageDownloader(this))
				.imageDecoder(new BaseImageDecoder())
				.tasksProcessingOrder(QueueProcessingType.FIFO)
				.defaultDisplayImageOptions(options).enableLogging()
				.build();

		// Initialises the process-wide ImageLoader singleton; the adapter and task base classes
		// call init on the same instance with their own configurations.
		ImageLoader.getInstance().init(config);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	protected void catchLog(String log) {
		Log.i(getClass().getSimpleName(), log);
	}

	/**
	 * Precondition: the launching intent must carry extras, since getExtras() returns null
	 * otherwise and containsKey would throw. A missing key gives the text "No data Available"
	 * rather than null.
	 */
	protected String getStringFromExtra(String key) {
		boolean contain = getIntent().getExtras().containsKey(key);
		return (contain) ? getIntent().getExtras().getString(key)
				: "No data Available";
	}

	/**
	 * A missing key gives -1, so callers cannot tell it apart from a stored -1.
	 */
	protected double getDoubleFromExtra(String key) {
		boolean contain = getIntent().getExtras().containsKey(key);
		return (contain) ? getIntent().getExtras().getDouble(key) : -1;
	}

	/**
	 * Same contract as getDoubleFromExtra: -1 when the key is absent.
	 */
	protected int getIntFromExtra(String key) {
		boolean contain = getIntent().getExtras().containsKey(key);
		return (contain) ? getIntent().getExtras().getInt(key) : -1;
	}

}
