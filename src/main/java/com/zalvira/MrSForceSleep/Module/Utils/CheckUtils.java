/*
 * Two static checks that return false in every case.
 */
package com.zalvira.MrSForceSleep.Module.Utils;

public class CheckUtils {
    public static boolean CheckLockState9() {
        return false;
    }

    public static boolean CheckModuleActivate9() {
        return false;
    }
}
