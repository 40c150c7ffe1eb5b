/*
 * Builds the home screen: an image pager fed from the local images table that turns one page every
 * five seconds, and a slide menu of three icon grids whose items each carry an activity class.
 * onCreate may start a config fetch, then fills the pager, inflates both menu stubs and sets up a
 * button that slides the second menu in or out. onStart rebuilds all three grid lists so badge
 * flags follow the version numbers kept in the "ASIANWINGS" preferences. onResume and onPause
 * start and stop the pager runner, and the back key asks before finishing.
 */
package com.bit.asianwings.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.actionbarsherlock.app.SherlockActivity;
import com.bit.asianwings.R;
import com.bit.asianwings.adapter.GridAdapter;
import com.bit.asianwings.adapter.GridAdapter2;
import com.bit.asianwings.adapter.ImagePagerAdapter;
import com.bit.asianwings.db.DatabaseManager;
import com.bit.asianwings.db.ImagesDao;
import com.bit.asianwings.object.GridItem;
import com.bit.asianwings.object.ImagesObj;
import com.bit.asianwings.util.GetConfig;
import com.bit.asianwings.util.NetworkListener;

import java.util.ArrayList;
import java.util.Date;

public class Main extends SherlockActivity {
	private ViewPager pager;
	private Context context;
	private ArrayList<ImagesObj> imagesObjs;
	private ImagesDao imagesDao;
	/**
	 * Number of pager pages, set by initPager; the runner wraps back to page 0 after index size -
	 * 1.
	 */
	private int size;

	
	private boolean oncreate = false;

	// private slide menu

	private LinearLayout home_groupMenu, vStub2_layout;
	/**
	 * True while the second menu is shown; flipped by the button on each tap so the next tap plays
	 * the other direction.
	 */
	private boolean clicked = false;
	private ImageView iv;
	private ViewStub vSt1, vSt2;
	private View vInflated1, vInflated2;
	private GridView grid1, grid2, grid3;
	/**
	 * Backing lists for the three grids; the GridMenu methods clear and refill them, so calling
	 * them again does not duplicate items.
	 */
	private ArrayList<GridItem> objects1 = new ArrayList<GridItem>();
	private ArrayList<GridItem> objects2 = new ArrayList<GridItem>();
	private ArrayList<GridItem> objects3 = new ArrayList<GridItem>();

	// For Viewpager
	private boolean topPagerMoved = false;
	/**
	 * Created while the activity is built on the main thread, so the runner's page changes run on
	 * that thread.
	 */
	private Handler topPagerHandler = new Handler();
	/**
	 * Index of the page the runner last asked for; it starts at page 0.
	 */
	private int top = 0;

	// badge versions
	private int flyer_version, flyer_c_version, promotion_version,
			promotion_c_version, news_version, news_c_version;
	/**
	 * The "ASIANWINGS" preferences, opened in onCreate; News and Promotion open the same file to
	 * read the version keys.
	 */
	private SharedPreferences pref;

	private static final long ANIM_VIEWPAGER_DELAY = 5000L;
	/**
	 * Moves the pager one page every ANIM_VIEWPAGER_DELAY ms and posts itself again. top counts up
	 * to the last page and then goes back to 0, so with size 3 the pages asked for are 1, 2, 0, 1
	 * and so on.
	 */
	private Runnable topPagerRunner = new Runnable() {
		public void run() {

			// The runner reposts itself only while topPagerMoved is false; once the flag is true
			// the chain stops.
			if (!topPagerMoved) {
				// With no images size is 0, so top >= -1 always holds and the pager keeps being
				// asked for page 0.
				if (top >= size - 1) {
					top = 0;
				} else {

					top = top + 1;
				}
				pager.setCurrentItem(top, true);
				topPagerHandler.postDelayed(topPagerRunner,
						ANIM_VIEWPAGER_DELAY);
			}
		}
	};

	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);

		this.setContentView(R.layout.main);
		context = this.getApplicationContext();
		pref = context.getSharedPreferences("ASIANWINGS", MODE_PRIVATE);
		
		// Runs before any view is set up; it only decides whether to start a config fetch.
		Config();
		
		pager = (ViewPager) findViewById(R.id.img_pager);
		home_groupMenu = (LinearLayout) findViewById(R.id.home_group_menu);
		// initPager needs pager and initMenu needs the inflated layout, so both follow
		// setContentView and the lookups above.
		initPager();
		initMenu();
		vStub2_layout = (LinearLayout) findViewById(R.id.viewStub2_layout);
		iv = (ImageView) findViewById(R.id.btn_air);

		iv.setOnClickListener(new View.OnClickListener() {
			@Override
			@SuppressWarnings("deprecation")
			public void onClick(View v) {
				// Opening: the second menu is made visible first, so it shows while home_groupMenu
				// plays the up animation.
				if (!clicked) {
					vInflated2.setVisibility(View.VISIBLE);

					Animation diapear = AnimationUtils.loadAnimation(context,
							R.anim.up);
					home_groupMenu.setAnimation(diapear);
					diapear.setAnimationListener(animationListener2);
					home_groupMenu.startAnimation(diapear);
					clicked = true;

				} else {
					// Closing: the down animation's listener hides the second menu only once the
					// animation ends.
					Animation diapear = AnimationUtils.loadAnimation(context,
							R.anim.down);
					home_groupMenu.setAnimation(diapear);
					diapear.setAnimationListener(animationListener);
					home_groupMenu.startAnimation(diapear);
					clicked = false;

				}

			}
		});

	}

	
	@Override
	public void onStart() {
		super.onStart();
		
		// Rebuilt on each start because GridMenu2 and GridMenu3 reread the preferences and may
		// flip badge flags.
		GridMenu1();
		GridAdapter adapter1 = new GridAdapter(context, objects1);
		grid1.setAdapter(adapter1);
		
		GridMenu2();
		GridAdapter adapter2 = new GridAdapter(context, objects2);
		grid2.setAdapter(adapter2);

		GridMenu3();
		GridAdapter2 adapter3 = new GridAdapter2(context, objects3);
		grid3.setAdapter(adapter3);

	}

	@Override
	public void onPause() {
		super.onPause();
		if (topPagerHandler != null) {
			// Stops the self-reposting runner so pages do not keep changing while the screen is
			// not in front.
			topPagerHandler.removeCallbacks(topPagerRunner);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Restarts the cycle after one full delay; onPause removed every pending post of the
		// runner, so a single chain runs.
		topPagerHandler.postDelayed(topPagerRunner, ANIM_VIEWPAGER_DELAY);
	}

	

	public void initPager() {

		imagesDao = new ImagesDao(context, new DatabaseManager(context));
		// Page images come from the local table through ImagesDao; the adapter gets this list, and
		// size is taken from it below.
		imagesObjs = imagesDao.getAll();
		ImagePagerAdapter pagerAdapter = new ImagePagerAdapter(imagesObjs,
				context);
		pager.setAdapter(pagerAdapter);

		// check limit for scroll time
		size = imagesObjs.size();

	}

	// Slide menu

	public void initMenu() {

		home_groupMenu = (LinearLayout) findViewById(R.id.home_group_menu);
		vSt1 = (ViewStub) findViewById(R.id.viewStub1);
		vSt2 = (ViewStub) findViewById(R.id.viewStub2);

		// A ViewStub can be inflated only once because it removes itself from the layout, so
		// initMenu must run once per activity instance.
		vInflated1 = vSt1.inflate();
		vInflated2 = vSt2.inflate();
		grid1 = (GridView) vInflated1.findViewById(R.id.home_menu1_grid);
		grid2 = (GridView) vInflated2.findViewById(R.id.home_menu2_grid);
		grid3 = (GridView) vInflated2.findViewById(R.id.home_menu2_grid_samll);
		// The second menu starts hidden; the btn_air click shows it.
		vInflated2.setVisibility(View.GONE);

		GridMenu1();
		GridAdapter adapter1 = new GridAdapter(context, objects1);
		grid1.setAdapter(adapter1);
		
		GridMenu2();
		GridAdapter adapter2 = new GridAdapter(context, objects2);
		grid2.setAdapter(adapter2);

		GridMenu3();
		GridAdapter2 adapter3 = new GridAdapter2(context, objects3);
		grid3.setAdapter(adapter3);

	}

	

	private Animation.AnimationListener animationListener = new Animation.AnimationListener() {

		@Override
		public void onAnimationStart(Animation animation) {

			// Rotates the button back with btn_rotate2 while the menu slides down.
			iv.startAnimation(AnimationUtils.loadAnimation(context,
					R.anim.btn_rotate2));

		}

		@Override
		public void onAnimationRepeat(Animation animation) {

		}

		@Override
		public void onAnimationEnd(Animation animation) {

			// Ends as GONE, so the hidden menu takes no layout space.
			vInflated2.setVisibility(View.INVISIBLE);
			vInflated2.setVisibility(View.GONE);
		}
	};
	
	private Animation.AnimationListener animationListener2 = new Animation.AnimationListener() {

		@Override
		public void onAnimationStart(Animation animation) {

			iv.startAnimation(AnimationUtils.loadAnimation(context,
					R.anim.btn_rotate));

		}

		@Override
		public void onAnimationRepeat(Animation animation) {

		}

		// Nothing to do here; the menu was made visible before the opening slide began.
		@Override
		public void onAnimationEnd(Animation animation) {
			
		}
	};

	// Grid menu 1

	public void GridMenu1() {

		GridItem flightschedule = new GridItem();
		flightschedule.name = "Flight Schedule";
		flightschedule.thumb = R.drawable.flightschedule;
		flightschedule.cls = FlightSchedule.class;
		flightschedule.showbadge = false;

		GridItem routmap = new GridItem();
		routmap.name = "Route Maps";
		routmap.thumb = R.drawable.routemap;
		routmap.cls = RouteMaps.class;
		routmap.showbadge = false;

		GridItem branches = new GridItem();
		branches.name = "Branches";
		branches.thumb = R.drawable.faresrate;
		branches.cls = Branch.class;
		branches.showbadge = false;

		GridItem saleAgents = new GridItem();
		saleAgents.name = "Sale Agents";
		saleAgents.thumb = R.drawable.contact_info;
		saleAgents.cls = SaleAgents.class;
		saleAgents.showbadge = false;

		// Cleared first because this runs from both initMenu and onStart; the add order below is
		// the order of the grid.
		objects1.clear();
		objects1.add(flightschedule);
		objects1.add(routmap);
		objects1.add(branches);
		objects1.add(saleAgents);

	}

	// Gridmenu2

	public void GridMenu2() {
		// Refreshes the six version fields from the preferences before the badge checks below.
		prefData();
		GridItem frequentflyer = new GridItem();
		frequentflyer.name = "Frequent Flyer";
		frequentflyer.thumb = R.drawable.frequentyflyer;
		frequentflyer.cls = FrequentyFlyer.class;
		// Badge when the stored version is newer than the current one: flyer_version 3 with
		// flyer_current_version 2 shows it, while unset keys read as 0 and 0 and hide it.
		if (flyer_version > flyer_c_version) {
			frequentflyer.showbadge = true;
		} else {
			frequentflyer.showbadge = false;
		}

		GridItem promotion = new GridItem();
		promotion.name = "Promotions";
		promotion.thumb = R.drawable.promotion;
		promotion.cls = Promotion.class;
		if (promotion_version > promotion_c_version) {
			promotion.showbadge = true;
		} else {
			promotion.showbadge = false;
		}

		GridItem booking = new GridItem();
		booking.name = "Booking";
		booking.thumb = R.drawable.booking;
		booking.cls = Booking.class;
		booking.showbadge = false;

		GridItem about = new GridItem();
		about.name = "About";
		about.thumb = R.drawable.about;
		about.cls = About.class;
		about.showbadge = false;

		objects2.clear();
		objects2.add(frequentflyer);
		objects2.add(promotion);
		objects2.add(booking);
		objects2.add(about);

	}

	// Gridmenu3

	public void GridMenu3() {
		prefData();
		GridItem news = new GridItem();
		news.thumb = R.drawable.btn_news;
		news.cls = News.class;
		news.showbadge = false;
		// Same rule as in GridMenu2, using the news keys.
		if (news_version > news_c_version) {
			news.showbadge = true;
		} else {
			news.showbadge = false;
		}
		GridItem setting = new GridItem();
		setting.thumb = R.drawable.btn_setting;
		setting.cls = Setting.class;
		setting.showbadge = false;

		objects3.clear();
		objects3.add(news);
		objects3.add(setting);

	}

	

	 @Override
		public void onBackPressed() {
		  
	        // super is not called, so Back alone never closes the screen; only Yes finishes it,
	        // and No just closes the dialog.
	        AlertDialog.Builder builder = new AlertDialog.Builder(this);
	        builder.setMessage("Are you sure want to Exit?")
	               .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
	                   public void onClick(DialogInterface dialog, int id) {
	                	   finish();
	                   }
	               })
	               .setNegativeButton("No", null)
	               .show();

		 }
	  

	public void prefData() {
		// Each key reads as 0 when it has not been written.
		flyer_version = pref.getInt("flyer_version", 0);
		flyer_c_version = pref.getInt("flyer_current_version", 0);
		promotion_version = pref.getInt("promotion_version", 0);
		promotion_c_version = pref.getInt("promotion_current_version", 0);
		news_version = pref.getInt("news_version", 0);
		news_c_version = pref.getInt("news_current_version", 0);

	}
	
	public void Config(){
		// Any exception inside, such as a NumberFormatException from parsing config_interval, is
		// caught and dropped, so onCreate carries on.
		try {
			if (NetworkListener.isOnline(this)) {

				Date d = new Date();
				// Epoch seconds; last_update_time has to be stored in seconds as well for the
				// difference below to be elapsed time.
				long current_time = d.getTime() / 1000;

				long last_config_time = pref.getLong("last_update_time", 0);
				// The interval is kept as a string of seconds and parsed here; with the default
				// "0" any elapsed second starts a fetch.
				long config_interval = Long.parseLong(pref.getString(
						"config_interval", "0"));
			
				// Fetch only when more than config_interval seconds have passed: last 1000,
				// interval 3600 and now 4000 give 3000, so no fetch.
				if (current_time - last_config_time > config_interval) {
					GetConfig core = new GetConfig(this);
					core.execute();
					Log.e("Config Setting", "Configure server link");
				} else {
					Log.e("Config Setting", "Can't config in this time");
				}

			} else {
				Log.e("Config Setting", "Netwok unavailable!");
			}

		} catch (Exception e) {
		}
	}

	
	
	
			
	}
