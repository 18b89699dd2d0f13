/*
 * Holds the preferences file name, package name, sleep label text, two delay values kept as
 * decimal strings, and the seven weekday names, all assigned once in the static initializer below.
 */
package com.zalvira.MrSForceSleep;

public final class AppConstants {
    public static String prefsName;
    public static String packageName;
    public static String sleepText;
    public static String defaultDelay;
    public static String minDelay;
    public static String sunday;
    public static String monday;
    public static String tuesday;
    public static String wednesday;
    public static String thursday;
    public static String friday;
    public static String saturday;
    static {
        prefsName = "share_data_MrSForceSleep";
        packageName = "com.zalvira.MrSForceSleep";
        sleepText = "sleeping...";
        defaultDelay = "1000";
        minDelay = "20000";
        // The weekday values are the same literal keys that DayToggleListener writes and
        // WeekItemClickListener passes to showTimeslots.
        sunday = "sunday";
        monday = "monday";
        tuesday = "tuesday";
        wednesday = "wednesday";
        thursday = "thursday";
        friday = "friday";
        saturday = "saturday";
    }
}
