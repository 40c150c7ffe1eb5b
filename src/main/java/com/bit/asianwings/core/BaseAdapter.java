/*
 * Generic base for list adapters. It holds the items and the context, and when constructed it
 * prepares the "ASIANWINGS" preferences and the shared image loader. Counts and item lookups come
 * from the list it was given, which it keeps by reference. getView returns null here, so each
 * concrete adapter overrides it to build rows.
 */
package com.bit.asianwings.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bit.asianwings.R;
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
import java.util.ArrayList;

public class BaseAdapter <E> extends android.widget.BaseAdapter {

	/**
	 * The caller's list itself; subclasses index into it by row position.
	 */
	protected ArrayList<E> objects;
	protected Context mContext;

	protected SharedPreferences pref;
	protected SharedPreferences.Editor edit;
	protected DisplayImageOptions options;
	protected ImageLoader imageLoader;
	protected ImageLoaderConfiguration config;
	protected File cacheDir;

	public BaseAdapter(Context context, ArrayList<E> objects) {

		this.mContext = context;
		this.objects = objects;

		// Runs inside the constructor, so mContext has to be assigned before this call.
		init();
	}

	private void init() {

		pref = mContext.getSharedPreferences("ASIANWINGS",
				Context.MODE_PRIVATE);
		edit = pref.edit();
		imageLoader = ImageLoader.getInstance();
		cacheDir = StorageUtils.getOwnCacheDirectory(mContext,
				"/data/asianwings");

		// Unlike the activity base, this uses the launcher icon as the placeholder for loading,
		// empty URIs and failures.
		options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.ic_launcher)
				.showImageForEmptyUri(R.drawable.ic_launcher)
				.showImageOnFail(R.drawable.ic_launcher).resetViewBeforeLoading()
				.cacheInMemory().cacheOnDisc()
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
				.bitmapConfig(Bitmap.Config.RGB_565).displayer(new SimpleBitmapDisplayer())
				.build();

		config = new ImageLoaderConfiguration.Builder(mContext)
				.memoryCacheExtraOptions(480, 800)
				.discCacheExtraOptions(480, 800, Bitmap.CompressFormat.JPEG, 75)
				.threadPoolSize(3)
				.threadPriority(Thread.NORM_PRIORITY - 1)
				.denyCacheImageMultipleSizesInMemory()
				.memoryCache(new WeakMemoryCache())
				.discCache(new UnlimitedDiscCache(cacheDir))
				.discCacheFileNameGenerator(new HashCodeFileNameGenerator())
				.imageDownloader(new BaseImageDownloader(mContext))
				.imageDecoder(new BaseImageDecoder())
				.tasksProcessingOrder(QueueProcessingType.FIFO)
				.defaultDisplayImageOptions(options).enableLogging()
				.build();

		// Initialises the shared singleton with this configuration; BaseActivity and BaseAsync
		// initialise the same singleton too.
		imageLoader.init(config);
	}

	@Override
	public int getCount() {
		return objects.size();
	}

	@Override
	public Object getItem(int position) {
		// Throws IndexOutOfBoundsException for a position outside 0..size-1.
		return objects.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return null;
	}

	protected void catchLog(String log) {
		Log.i(this.getClass().getSimpleName(), log);
	}

	protected Context getContext() {
		return this.mContext;
	}
}
