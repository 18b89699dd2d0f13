package com.zalvira.MrSForceSleep;

import java.security.Permission;

/** Records System.exit calls, refusing them, so that the test JVM lives on. */
public final class ExitTrap extends SecurityManager {
    public volatile Integer status;

    public static ExitTrap install() {
        ExitTrap trap = new ExitTrap();
        System.setSecurityManager(trap);
        return trap;
    }

    @Override
    public void checkPermission(Permission perm) {
    }

    @Override
    public void checkExit(int status) {
        this.status = status;
        throw new SecurityException("exit " + status);
    }
}
