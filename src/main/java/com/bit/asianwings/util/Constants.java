/*
 * Holds the preferences file name, the keys stored in it, the XML tag names read from config and
 * message replies, and fixed settings. Each *_VERSION key holds the number last read from the
 * config, and each *_CURRENT_VERSION key holds the local one. SaleAgents and BgGetConfig act when
 * the first exceeds the second.
 */
package com.bit.asianwings.util;

import android.os.Environment;

public interface Constants {
	// shared preferences name

	String SHARED_PRED = "ASIANWINGS";
	String DEFAUL_SHARE_DATA = "ASIANWINGS";
	/**
	 * This is also the tag name that BgGetConfig looks up.
	 */
	String CONFIG_TAG = "config"; // init config xml tag
	// config key values
	String NEWS_LINK = "news_link";
	String NEWS_VERSION = "news_version";
	String NEWS_CURRENT_VERSION = "news_current_version";
	String PROMOTION_LINK = "promotion_link";
	String PROMOTION_VERSION = "promotion_version";
	String PROMOTION_CURRENT_VERSION = "promotion_current_version";
	String FLYER_LINK = "flyer_link";
	String FLYER_VERSION = "flyer_version";
	String FLYER_CURRENT_VERSION = "flyer_current_version";
	String BRANCH_LINK = "branch_link";
	String BRANCH_VERSION = "branch_version";
	String BRANCH_CURRENT_VERSION = "branch_current_version";
	String SALE_AGENTS_LINK = "sale_agents_link";
	String SALE_AGENTS_VERSION = "sale_agents_version";
	String SALE_AGENTS_CURRENT_VERSION = "sale_agents_current_version";
	String IMAGES_LINK = "photo_link";
	String IMAGES_VERSION = "photo_version";
	String IMAGES_CURRENT_VERSION = "photo_current_version";
	String CITY_LINK = "city_link";
	String MESSAGE_LINK = "message_link";
	String CONFIG_LINK = "config_link";
	String MESSAGE_INTERVAL = "message_interval";
	String CONFIG_INTER = "config_interval";
	String FLIGHT_SEARCH_LINK = "flight_search";
	/**
	 * LAST_UPDATE_TIME and LAST_MESSAGE_TIME hold seconds since the epoch.
	 */
	String LAST_UPDATE_TIME = "last_update_time";
	String LAST_MESSAGE_TIME = "last_message_time";
	/**
	 * False until the first config reply arrives; after that, getLinks switches how it requests
	 * the config.
	 */
	String CONFIG_LINK_CHANGED = "config_link_changed";
	// message key values
	String MESSAGE_TAG = "messages";
	String MESSAGE_DESCR = "message_decr";
	String MESSAGE_TYPE = "message_type";
	String MESSAGE_ACTION_TYPE = "action_type";
	String MESSAGE_URL = "url";
	String MESSAGE_LANGUAGE = "language";
	// other
	String LANGUAGE = "language";

	// init config link
	String INIT_CONFIG_LINK = "https://www.config-server.example/cms/central2.php";

	// Default Splash Waiting Time
	int SPLASH_WAIT_MILLISEC = 3000; // 3 Seconds

	// for debugging
	boolean debug = false;
	boolean dialog_show = true;
	/**
	 * When false, SaleAgents skips its network refresh and shows only the stored rows.
	 */
	boolean dialog_message = true;
	String message_offline = "System Offline.";

	String CACHEDIR = "/data/asianwings";
	/**
	 * Evaluated once, when the interface is first used.
	 */
	String BASEDIR = Environment.getExternalStorageDirectory() + CACHEDIR;

	double Latitude = 16.776089;
	double Longitude = 96.150474;
	String LINK_SCHEDULE = "http://airline.example/flight-schedule/";
	String LINK_BOOKING = "http://airline.example/";
}
