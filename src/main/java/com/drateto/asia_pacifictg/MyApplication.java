/*
 * Application class that runs `AppInitializer` once at process start and holds `sessionState`,
 * which starts at -1.
 */
package com.drateto.asia_pacifictg;

import android.app.Application;

import support.startup.AppInitializer;

public class MyApplication extends Application {
    public static int sessionState = -1;

    @Override
    public void onCreate() {
        super.onCreate();
        AppInitializer.init(this);
    }
}
