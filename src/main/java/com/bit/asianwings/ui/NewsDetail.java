/*
 * Shows one news item: its image, loaded through the Universal Image Loader, and its detail text
 * picked by the "language" preference. The item arrives in the intent as a SubNewsObj under
 * "news", with the text in the "detail" and "mm_detail" extras. Language 0 uses detail and the
 * English title, while 1 uses mm_detail, the mm title and the Util.mm typeface. The shared image
 * loader is set up again with this screen's settings on each onCreate.
 */
package com.bit.asianwings.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;
import com.bit.asianwings.R;
import com.bit.asianwings.object.SubNewsObj;
import com.bit.asianwings.util.Util;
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

public class NewsDetail extends SherlockActivity {
	private SubNewsObj sub_newsObj;
	private Context context;
	private SharedPreferences pref;
	/**
	 * Holds 0 or 1 as read from preferences; any other value leaves both the title and the detail
	 * text unset.
	 */
	private int LanguageValue;
	
	// img config
	protected File cacheDir;
	protected ImageLoader imageLoader2;
	protected DisplayImageOptions options2;
	protected ImageLoaderConfiguration config2;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.news_detail_layout);

		context = this.getApplicationContext();
		pref = context.getSharedPreferences("ASIANWINGS", MODE_PRIVATE);
		// Read before MarqueeText, which chooses the title by this value.
		LanguageValue = pref.getInt("language", 0);

		// Must be set before MarqueeText and displayImage, which both read it.
		sub_newsObj = (SubNewsObj) getIntent().getSerializableExtra("news");
		String detail = getIntent().getStringExtra("detail");
		String mm_detail = getIntent().getStringExtra("mm_detail");
		// set up action bar styles

		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		getSupportActionBar().setIcon(R.drawable.back);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setCustomView(MarqueeText());
		getSupportActionBar().setBackgroundDrawable(
				new ColorDrawable(Color.parseColor("#ffffff")));

		// Configures imageLoader2, so it must run before the displayImage call below.
		ImageLoader();
		TextView news_detail = (TextView) findViewById(R.id.news_detail_tv);
		ImageView iv = (ImageView) findViewById(R.id.news_iv);
		// Pending loads, an empty URI and a failed load all show default_news_img, as set in
		// options2.
		imageLoader2.displayImage(sub_newsObj.getImage(), iv);

		if (LanguageValue == 0) {
			news_detail.setText(detail);
		} else if (LanguageValue == 1) {
			news_detail.setTypeface(Util.mm(context));
			news_detail.setText(mm_detail);
		}
	}

	public void ImageLoader() {

		// ImageLoader is a process-wide singleton, so this setup replaces whatever configuration
		// another screen gave it.
		imageLoader2 = ImageLoader.getInstance();
		// img cache directory
		cacheDir = StorageUtils.getOwnCacheDirectory(this,
				"/data/asianwings");

		// reset loader before configuring it again
		imageLoader2.destroy();
		// img option
		options2 = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.default_news_img)
				.showImageForEmptyUri(R.drawable.default_news_img)
				.showImageOnFail(R.drawable.default_news_img)
				.resetViewBeforeLoading().cacheInMemory().cacheOnDisc()
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
				.bitmapConfig(Bitmap.Config.RGB_565)

				.displayer(new SimpleBitmapDisplayer())
				.build();

		// Decoded bitmaps in memory are capped at 480x800, disc copies are resized to fit 480x800
		// and saved as JPEG at quality 75, three loads run at once in FIFO order, and cached files
		// in cacheDir are named by the URI's hash code.
		config2 = new ImageLoaderConfiguration.Builder(this)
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
				.defaultDisplayImageOptions(options2).enableLogging() // Not
																		// necessary
																		// in
																		// common
				.build();

		// The library ignores init on an instance that is already initialised, which is why
		// destroy is called first, so that this config takes effect.
		imageLoader2.init(config2);

	}

	public View MarqueeText() {
		// marquee text setting

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.marquee_text2, null);

		TextView tv = (TextView) v.findViewById(R.id.marquee_text2);
		// Selecting the TextView is what makes the marquee scroll.
		tv.setSelected(true);
		tv.setTextColor(Color.parseColor("#df210e"));
		// The title follows the same language rule as the detail text.
		if (LanguageValue == 0) {
			tv.setText(sub_newsObj.getNews_title());
		} else if (LanguageValue == 1) {
			tv.setTypeface(Util.mm(context));
			tv.setText(sub_newsObj.getMm_news_title());
		}
		return v;

	}

	// ==================================================================
	// Action bar action listener
	// ==================================================================

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {

		// The home icon closes this screen and returns to the news list or whatever screen opened
		// it.
		case android.R.id.home:
			this.finish();
			break;

		}

		return super.onOptionsItemSelected(item);

	}

}
