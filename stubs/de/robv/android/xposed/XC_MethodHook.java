/*
 * Stand-in for the Xposed framework, which cannot run here and is not served by a package
 * registry: only what this project's module calls.
 */
package de.robv.android.xposed;

/** Code run before and after a hooked method; XposedHelpers.callHooked runs it. */
public abstract class XC_MethodHook {
    protected void beforeHookedMethod(MethodHookParam param) {
    }

    protected void afterHookedMethod(MethodHookParam param) {
    }

    public static final class MethodHookParam {
        public Object thisObject;
        public Object[] args;
        Object result;
        boolean returnEarly;

        /** Sets the method's result; set before the call, the original method is skipped. */
        public void setResult(Object result) {
            this.result = result;
            this.returnEarly = true;
        }
    }
}
