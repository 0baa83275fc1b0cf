// Stand-in for Fabric Loader's launch in tests: boots the stand-in loader so that test classes load through it, with the mod's mixin applied.
package net.fabricmc.loader;

import org.junit.platform.launcher.LauncherSession;
import org.junit.platform.launcher.LauncherSessionListener;

public class TestSession implements LauncherSessionListener {
    @Override
    public void launcherSessionOpened(LauncherSession session) {
        try {
            Thread.currentThread().setContextClassLoader(Launch.boot());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
