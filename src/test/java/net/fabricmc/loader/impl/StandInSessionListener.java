// Loader stand-in for tests: boots the mod on the stand-in before JUnit loads the test classes,
// so they load through the loader's class loader with the mixins applied.
package net.fabricmc.loader.impl;

import org.junit.platform.launcher.LauncherSession;
import org.junit.platform.launcher.LauncherSessionListener;

public class StandInSessionListener implements LauncherSessionListener {
    @Override
    public void launcherSessionOpened(LauncherSession session) {
        StandInLoader.boot();
    }
}
