package com.mirino.h5game;

import com.facebook.soloader.SoLoader;

/**
 * The host's part: Robolectric has no native library folder for Fresco's SoLoader.
 */
public class TestApplication extends HtmlGameApplication {

    @Override public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
