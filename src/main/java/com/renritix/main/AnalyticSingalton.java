/*
 * Holds string constants for analytics tracking, split into event labels (what was clicked or
 * shown) and category names (where it happened). All of them are public static final, so callers
 * read them straight from the class without creating an instance.
 */
package com.renritix.main;

import android.content.Context;

public class AnalyticSingalton {
    // Property ID for Analytics
    private static final String PROPERTY_ID = "UA-XXXXXXXX-X";

    private static AnalyticSingalton mAnalyticsSingaltonClass;
    private Context mContext;


    // tags for Analytics
    public static final String HOME_EVENT = "Index Home Clicked";
    /**
     * These name clicks on drawer menu items, while the INDEX_ names further down mark the same
     * kinds of actions taken from the index screen.
     */
    public static final String FAVORITES_EVENT = "Favorites Clicked";
    public static final String AUDIOS_EVENT = "AUDIOS Clicked";
    public static final String SETTINGS_EVENT = "Settings Clicked";
    public static final String UPADTES_EVENT = "Update Check Clicked";
    public static final String MORE_APPS_EVENT = "More Apps Clicked";
    public static final String ABOUT_US_EVENT = "About Us Clicked";
    public static final String SHARE_APP_EVENT = "Share App Clicked";
    public static final String RATE_US_EVENT = "Rate Us Clicked";
    public static final String INDEX_FAVORITES_EVENT = "Index Favorites Clicked";
    public static final String INDEX_ABOUT_US_EVENT = "Index About Us Clicked";
    public static final String INDEX_MORE_APPS_EVENT = "Index More Apps Clicked";
    /**
     * Both strings end in a space, so any text appended to them stays separated from the label.
     */
    public static final String DAILY_NOTIFICATION_EVENT = "Daily Notification ";
    public static final String WEEKLY_NOTIFICATION_EVENT = "Weekly Notification ";
    /**
     * The shown and clicked labels are separate, so a notification's display and the tap on it are
     * counted apart.
     */
    public static final String NOTIFICATION_SHOWN_EVENT = "Notification Shown";
    public static final String NOTIFICATION_CLICK_EVENT = "Notification Clicked";

    // category names for Analytics
    public static final String INDEX_SCREEN = "Index Screen";
    public static final String DRAWER_CATEGORY = "Drawer Menu";
    public static final String INDEX_CATEGORY = "Index Items";
    public static final String SETTINGS_CATEGORY = "Setting Notification";
    public static final String NOTIFICATION_CATEGORY = "Notification";


}
