package com.zalvira.MrSForceSleep.helper;

public final class CompareUtils {
    /**
     * True when (h, ms) is at or after (CompareHour, CompareTime), with hours compared first. For
     * example, (22, 30) against (22, 0) is true, and (21, 59) against (22, 0) is false.
     */
    public static boolean compare(int h, int ms, int CompareHour, int CompareTime) {
        if (h == CompareHour) {
            if (ms == CompareTime)
                return true;
            else
                return ms > CompareTime;
        } else
            return h > CompareHour;
    }
}
