/*
 * Hook that replaces the hooked method's return value with true after the method runs.
 */
package com.zalvira.MrSForceSleep.Module;

import de.robv.android.xposed.XC_MethodHook;

final class TrueResultHook extends XC_MethodHook {
	private final Module module;

	TrueResultHook(Module m) {
		module = m;
	}

	@Override
	public final void afterHookedMethod(MethodHookParam param2) {
			param2.setResult(new Boolean(true));

	}
}
