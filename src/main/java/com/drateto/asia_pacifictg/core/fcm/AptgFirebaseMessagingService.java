/*
 * Turns incoming push messages into system notifications and registers for push again when the
 * messaging token changes. onMessageReceived parses the data payload into a PushMessage, logs it
 * as JSON and posts it, and the screen a tap opens depends on the app status kept by
 * AppApplication. onNewToken clears a stored preference and registers again through a
 * PushRegistrar, whose results go to PushRegisterCallback and are only logged.
 */
package com.drateto.asia_pacifictg.core.fcm;

import android.content.Context;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Build;
import android.util.Log;

import com.aptg.gtapp.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.drateto.asia_pacifictg.AppApplication;
import com.drateto.asia_pacifictg.ui.WelcomeActivity;
import com.drateto.asia_pacifictg.ui.main.MainActivity;
import com.mm.android.pushlibrary.MMPushHelper;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import m5.d_2;
import m5.f_2;

import model.PushMessage;

import push.PushRegistrar;

import status.AppStatus;

import util.PreferenceUtils;

import x.m_2;

public final class AptgFirebaseMessagingService extends FirebaseMessagingService {
    public static final Companion Companion = new Companion(null);
    private static final String TAG = AptgFirebaseMessagingService.class.getSimpleName();
    /**
     * One registrar per service instance, used only for the registration that onNewToken starts.
     */
    private final PushRegistrar pushClient = new PushRegistrar();

    public static final class Companion {
        private Companion() {
        }

        public Companion(d_2 marker) {
            this();
        }
    }

    public static final String getTag() {
        return TAG;
    }

    /**
     * From API 31 Android requires a PendingIntent to state its mutability, hence FLAG_IMMUTABLE
     * there. Request code 0 with FLAG_UPDATE_CURRENT lets a new message's intent extras replace
     * those of a pending one with a matching intent. The channel id matches the channel
     * AppApplication creates.
     */
    private final Notification buildNotification(PushMessage message, Intent intent) {
        PendingIntent activity;
        if (Build.VERSION.SDK_INT >= 31) {
            activity = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            activity = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        Notification notification = new m_2.e_2(this, "com.aptg.gtapp.Android").t(0).h(Build.VERSION.SDK_INT >= 23 ? getResources().getColor(R.color.btn_click_green, getTheme()) : getResources().getColor(R.color.btn_click_green)).v(R.drawable.app_small_icon).k(message.getTitle()).j(message.getMessage()).f(true).w(RingtoneManager.getDefaultUri(2)).i(activity).s(false).b();
        f_2.d(notification, "Builder(this, NOTIFICATI…\n                .build()");
        return notification;
    }

    /**
     * Title and text come straight from MsgTitle and Msg and may be null, while cId, messageType
     * and messageBoxId come from Param. For Param "cId=7&messageType=2&x" the map gets cId 7 and
     * messageType 2, x is dropped for lacking a value, and messageBoxId stays null. A repeated key
     * keeps its last value.
     */
    private final PushMessage parseRemoteMessage(RemoteMessage remoteMessage) {
        List pairs;
        Map<String, String> data = remoteMessage.getData();
        f_2.d(data, "remoteMessage.data");
        String title = data.get("MsgTitle");
        String msg = data.get("Msg");
        String param = remoteMessage.getData().get("Param");
        // "Param" carries key=value pairs joined by '&'
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        if (param != null && (pairs = r5.f_2.I(param, new String[]{"&"}, false, 0, 6, null)) != null) {
            Iterator it = pairs.iterator();
            while (it.hasNext()) {
                List keyValue = r5.f_2.I((String) it.next(), new String[]{"="}, false, 0, 6, null);
                if (keyValue.size() >= 2) {
                    linkedHashMap.put(keyValue.get(0), keyValue.get(1));
                }
            }
        }
        return new PushMessage(title, msg, (String) linkedHashMap.get("cId"), (String) linkedHashMap.get("messageType"), (String) linkedHashMap.get("messageBoxId"));
    }

    private final void registerPush(boolean receive) {
        this.pushClient.register(receive, new PushRegisterCallback());
    }

    private final void showNotification(PushMessage message) {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null) {
            return;
        }
        // Only STATUS_NORMAL opens the main screen directly; any other status, including the
        // initial STATUS_KILLED, goes through the welcome screen with the same message.
        Intent intent = AppApplication.Companion.getStatus() == AppStatus.STATUS_NORMAL ? MainActivity.Companion.newIntent(this, message) : WelcomeActivity.Companion.newIntent(this, message);
        intent.addFlags(268435456);
        f_2.d(intent, "if (AppApplication.flag …t.FLAG_ACTIVITY_NEW_TASK)");
        // The fixed id 0 means each new message replaces the notification already shown instead of
        // stacking beside it.
        notificationManager.notify(0, buildNotification(message, intent));
    }

    @Override // com.google.firebase.messaging.FirebaseMessagingService
    public void onMessageReceived(RemoteMessage remoteMessage) {
        f_2.e(remoteMessage, "remoteMessage");
        super.onMessageReceived(remoteMessage);
        PushMessage parseRemoteMessage = parseRemoteMessage(remoteMessage);
        Log.d(TAG, new Gson().toJson(parseRemoteMessage));
        showNotification(parseRemoteMessage);
    }

    @Override // com.google.firebase.messaging.FirebaseMessagingService
    public void onNewToken(String token) {
        f_2.e(token, "token");
        super.onNewToken(token);
        PreferenceUtils.remove("sentDeviceIDToServer");
        String sp_isReceive = MMPushHelper.getSP_isReceive(this);
        f_2.d(sp_isReceive, "it");
        // a blank stored setting counts as "Y"
        String receiveFlag = null;
        if (!r5.f_2.h(sp_isReceive)) {
            receiveFlag = sp_isReceive;
        }
        if (receiveFlag == null) {
            receiveFlag = "Y";
        }
        // Registration reuses the user's stored receive setting, with the fallback above, rather
        // than a fixed value.
        registerPush(f_2.a(receiveFlag, "Y"));
    }
}
