/*
 * Stand-in for the Xposed framework, which cannot run here and is not served by a package
 * registry: only what this project's module calls, and callHooked, by which the host calls a
 * hooked method.
 */
package de.robv.android.xposed;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class XposedHelpers {
    static final Map<Method, List<XC_MethodHook>> hooks = new HashMap<>();

    /**
     * Finds the method declared by the named class with the given parameter classes (the last
     * argument is the hook) and records the hook on it.
     */
    public static void findAndHookMethod(String className, ClassLoader classLoader, String methodName,
            Object... parameterTypesAndCallback) throws ReflectiveOperationException {
        int n = parameterTypesAndCallback.length - 1;
        Class<?>[] types = Arrays.copyOf(parameterTypesAndCallback, n, Class[].class);
        Method method = Class.forName(className, false, classLoader).getDeclaredMethod(methodName, types);
        hooks.computeIfAbsent(method, m -> new ArrayList<>()).add((XC_MethodHook) parameterTypesAndCallback[n]);
    }

    /** Calls a method as the hooked process would: before-hooks, the original unless a result was set, after-hooks. */
    public static Object callHooked(Method method, Object thisObject, Object... args) throws ReflectiveOperationException {
        XC_MethodHook.MethodHookParam param = new XC_MethodHook.MethodHookParam();
        param.thisObject = thisObject;
        param.args = args;
        List<XC_MethodHook> list = hooks.getOrDefault(method, new ArrayList<>());
        for (XC_MethodHook hook : list)
            hook.beforeHookedMethod(param);
        if (!param.returnEarly) {
            method.setAccessible(true);
            param.result = method.invoke(thisObject, args);
        }
        for (XC_MethodHook hook : list)
            hook.afterHookedMethod(param);
        return param.result;
    }
}
