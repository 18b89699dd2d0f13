package com.zalvira.MrSForceSleep.helper;

public final class CompareUtils {
    /**
     * True when (hour, minute) is at or after (compareHour, compareMinute), with hours compared
     * first. For example, (22, 30) against (22, 0) is true, and (21, 59) against (22, 0) is false.
     */
    public static boolean compare(int hour, int minute, int compareHour, int compareMinute) {
        if (hour == compareHour) {
            if (minute == compareMinute)
                return true;
            else
                return minute > compareMinute;
        } else
            return hour > compareHour;
    }
}
