/*
 * Sets up process-wide services when the app starts and exposes the running Application and a
 * shared app status to other code. The constructor stores the instance in a static field, so
 * getInstance and Companion.getAppContext work once Android has created the Application. onCreate
 * then runs the startup steps in a fixed order. The status begins as STATUS_KILLED and changes
 * only through setAppStatus or Companion.setStatus; the push service reads it to pick which screen
 * a notification opens.
 */
package com.drateto.asia_pacifictg;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.aptg.gtapp.R;
import com.drateto.asia_pacifictg.legacy.api.HttpUtils;

import config.AppConstants;

import debug.DebugTools;

import env.BuildEnv;
import env.ServerConfig;

import lifecycle.AppLifecycleTracker;

import m5.d_2;
import m5.f_2;

import push.PushRegistrar;

import sdk.SdkManager;

import startup.AppInitializer;

import status.AppStatus;

import util.EncryptConfig;

public final class AppApplication extends Application {
    public static final Companion Companion = new Companion(null);
    private static AppApplication instance;
    /**
     * Stays STATUS_KILLED until other code sets it, so a notification tapped before then opens the
     * welcome screen rather than the main one.
     */
    private static AppStatus appStatus = AppStatus.STATUS_KILLED;

    public AppApplication() {
        instance = this;
    }

    public static final AppStatus getAppStatus() {
        return appStatus;
    }

    public static final AppApplication getInstance() {
        return instance;
    }

    public static final void setAppStatus(AppStatus status) {
        appStatus = status;
    }

    /**
     * Channels exist only from API 26, so older devices return early, and the lookup by id keeps a
     * repeated call from recreating the channel. The id must match the one the push service passes
     * when building notifications.
     */
    private final void createNotificationChannel() {
        if (Build.VERSION.SDK_INT < 26) {
            return;
        }
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null) {
            return;
        }
        if (notificationManager.getNotificationChannel("com.aptg.gtapp.Android") == null) {
            NotificationChannel notificationChannel = new NotificationChannel("com.aptg.gtapp.Android", getString(R.string.home_gcm_set), 3);
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }

    private final void initSdk() {
        SdkManager.Companion sdkManager = SdkManager.Companion;
        sdkManager.getInstance().init(this);
        sdkManager.getInstance().setEnabled(true);
    }

    @Override // android.app.Application
    public void onCreate() {
        super.onCreate();
        AppInitializer.init(this);
        initSdk();
        AppLifecycleTracker.INSTANCE.register(this);
        // The key is placed on the config before the push registrar is initialised with it, so the
        // registrar receives a config that already carries the key.
        EncryptConfig encryptConfig = new EncryptConfig();
        String AES_PRIVATE_KEY = AppConstants.AES_PRIVATE_KEY;
        f_2.d(AES_PRIVATE_KEY, "AES_PRIVATE_KEY");
        encryptConfig.setAesKey(AES_PRIVATE_KEY);
        new PushRegistrar().init(this, encryptConfig);
        createNotificationChannel();
        HttpUtils.init(ServerConfig.INSTANCE.getBaseUrl());
        if (BuildEnv.INSTANCE.isDebug()) {
            DebugTools.init();
        }
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * The marker argument is ignored; this only delegates to the private constructor.
         */
        public Companion(d_2 marker) {
            this();
        }

        public final Context getAppContext() {
            AppApplication appApplication = AppApplication.getInstance();
            f_2.c(appApplication);
            Context applicationContext = appApplication.getApplicationContext();
            f_2.d(applicationContext, "instance!!.applicationContext");
            return applicationContext;
        }

        public final AppStatus getStatus() {
            return AppApplication.getAppStatus();
        }

        public final void setStatus(AppStatus status) {
            f_2.e(status, "<set-?>");
            AppApplication.setAppStatus(status);
        }
    }
}
