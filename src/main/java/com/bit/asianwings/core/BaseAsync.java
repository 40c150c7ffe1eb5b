/*
 * Template for background network jobs. onPreExecute shows a progress dialog if asked to.
 * doInBackground runs the subclass's doOnBackground only when NetworkListener reports a
 * connection. onPostExecute dismisses the dialog and, unless an error was flagged, runs
 * doOnPostExecute on the UI thread. Subclasses share the error and message fields and can set
 * error during their own work to stop the post step. Construction also opens the "ASIANWINGS"
 * preferences, builds the HTTP and JSON helpers and initialises the shared image loader.
 */
package com.bit.asianwings.core;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;

import com.bit.asianwings.R;
import com.bit.asianwings.db.DatabaseManager;
import com.bit.asianwings.util.HTTPPost;
import com.bit.asianwings.util.JSONParser;
import com.bit.asianwings.util.NetworkListener;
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

public abstract class BaseAsync extends AsyncTask<Void, Void, Void> {

	protected Context mContext;
	/**
	 * Set by doInBackground when offline or on an exception, and by subclasses when parsing fails;
	 * once true, doOnPostExecute is skipped.
	 */
	protected boolean error = false;
	protected String message = "";

	protected ProgressDialog progressDialog;
	protected HTTPPost post;
	protected JSONParser parser;

	protected SharedPreferences pref;
	protected SharedPreferences.Editor edit;
	protected DisplayImageOptions options;
	protected ImageLoader imageLoader;
	protected ImageLoaderConfiguration config;

	protected DatabaseManager dbm;

	protected int status;
	/**
	 * When true the dialog appears before the work starts; the two-argument constructor leaves it
	 * false.
	 */
	protected boolean showDialog = false;

	public BaseAsync(Context c, DatabaseManager dbm) {
		this.mContext = c;
		this.dbm = dbm;
		init();
	}

	public BaseAsync(Context c, DatabaseManager dbm, boolean showDialog) {
		this.mContext = c;
		this.dbm = dbm;
		this.showDialog = showDialog;
		init();
	}

	/**
	 * Both constructors call this after assigning mContext, which every step here depends on.
	 */
	private void init() {
		post = new HTTPPost();
		parser = new JSONParser();

		pref = mContext.getSharedPreferences("ASIANWINGS",
				Context.MODE_PRIVATE);
		edit = pref.edit();

		imageLoader = ImageLoader.getInstance();
		File cacheDir = StorageUtils.getOwnCacheDirectory(mContext,
				"/data/asianwings");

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

		imageLoader.init(config);

		// Built for every task but shown only when showDialog is true; showing it needs a context
		// that can host a dialog, such as an Activity.
		progressDialog = new ProgressDialog(mContext);
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setMessage("Loading.Please wait.....");
		// The last setCancelable call wins, so the back key can dismiss the dialog while touches
		// outside it are still ignored.
		progressDialog.setCancelable(true);
	}

	/**
	 * Runs on the worker thread, so it must not touch views.
	 */
	protected abstract void doOnBackground();

	/**
	 * Runs on the UI thread, and only after a run with no error.
	 */
	protected abstract void doOnPostExecute();

	@Override
	protected void onPreExecute() {

		if (showDialog) {
			progressDialog.show();
		}

	}

	@Override
	protected Void doInBackground(Void... params) {

		try {
			if (NetworkListener.isOnline(mContext)) {
				doOnBackground();
			} else {
				catchLog("NOT Connected");
				this.error = true;
				this.message = "System Offline.";
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Exceptions thrown by the subclass work end up here and are recorded in error and
			// message instead of escaping the worker.
			this.error = true;
			this.message = "System Offline. " + e.getMessage();
		}

		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		// A run that set error still dismisses the dialog but skips doOnPostExecute.
		if (!isCancelled()) {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			if (!error) {
				doOnPostExecute();
			}
		}
	}

	protected void catchLog(String log) {
		Log.i(this.getClass().getSimpleName(), log);
	}

}
