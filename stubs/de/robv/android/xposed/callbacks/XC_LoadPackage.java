/*
 * Stand-in for the Xposed framework, which cannot run here and is not served by a package
 * registry: only what this project's module calls.
 */
package de.robv.android.xposed.callbacks;

public abstract class XC_LoadPackage {
    /** The app being loaded: its package name and the class loader of its process. */
    public static final class LoadPackageParam {
        public String packageName;
        public ClassLoader classLoader;
    }
}
