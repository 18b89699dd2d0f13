/*
 * Stand-in for the Xposed framework, which cannot run here and is not served by a package
 * registry: only what this project's module calls.
 */
package de.robv.android.xposed;

import de.robv.android.xposed.callbacks.XC_LoadPackage;

/** A module class named in assets/xposed_init; the framework calls it for each loaded app. */
public interface IXposedHookLoadPackage {
    void handleLoadPackage(XC_LoadPackage.LoadPackageParam lpparam) throws Throwable;
}
