package com.talrotia.lltemplate.playtheme.util;

public class ThemeConstants {

    //Provide four widget colors - fg for text/bg for widgets, both on main screen and panel
    //Optionally panel color
    public static String SHARED_PREF_NAME="PlayThemeSharedPrefs";
    public static String PREF_FIRSTTIME="firstTime";
    public static String PREF_MERGED="merged";
    public static String HEADER_WIDGETS_TEXT="HEADER_WIDGETS_TEXT";
    public static String HEADER_WIDGETS_COLOR="HEADER_WIDGETS_COLOR";
    public static String PANEL_WIDGETS_TEXT="PANEL_WIDGETS_TEXT";
    public static String PANEL_WIDGETS_COLOR="PANEL_WIDGETS_COLOR";
    public static String PANEL_COLOR="PANEL_COLOR";
    /**
     * Target package names used to check for the widget, launcher and donate apps.
     */
    public static String ZOOPER_PACKAGE="org.zooper.zwpro";
    public static String LIGHTNING_PACKAGE="net.pierrox.lightning_launcher_extreme";
    public static String DONATE_PACKAGE="com.talrotia.lltemplate.playtheme.donate";


}
