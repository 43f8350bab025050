/*
 * Receives Firebase Cloud Messaging events. A data message is read for its title, its body and a
 * Param string of key=value pairs. The cId, messageType and messageBoxId values become extras of
 * an intent for GCMPageDirection, which opens when the posted notification is tapped. A new token
 * is registered with the push server, together with the Base64-encoded domain key and the receive
 * flag. It is then kept in AppConfig.serverHost for later re-registration from settings.
 */
package com.drateto.asia_pacifictg.GCM;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import com.aptg.gtapp.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.drateto.asia_pacifictg.config.AppConfig;
import com.drateto.asia_pacifictg.util.AppInfoUtil;
import com.drateto.asia_pacifictg.util.PrefsHelper;
import com.mm.android.pushlibrary.MMPush;
import com.mm.android.pushlibrary.MMPushHelper;
import app.log.LogUtils;
import app.codec.Base64Util;

import java.util.HashMap;
import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Log tag for the debug lines here, apart from the token-refresh failure, which writes the
     * same text directly.
     */
    private final String tag = "MyGcmListenerService";

    /**
     * "11" matches GCMTelegraph.APPID. The push library is set up here too, since FCM may start
     * this service in a process where no screen has done it.
     */
    private void registerPushService(String deviceID, String domainKey, String isReceive) {
        GCMTelegraph.init(this);
        MMPush mmpush = MMPush.getInstance();
        mmpush.PH_RegUpdatePushService("11", deviceID, domainKey, isReceive, new GcmServiceListener(this));
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        super.onMessageReceived(message);
        // Only the data payload is read; a notification payload's own title and body are not used.
        Map<String, String> dataMap = message.getData();

        String messageTitle = dataMap.get("MsgTitle");
        String messageBody = dataMap.get("Msg");
        String param = message.getData().get("Param");
        // "Param" holds key=value pairs joined by '&'
        HashMap<String, String> paramsTemp = new HashMap<>();
        if (param != null && !"".equals(param)) {
            // Example: "cId=5&messageType=private&messageBoxId=9" yields three entries. split with
            // limit -1 keeps an empty value, so "cId=" stores an empty string. A piece without '='
            // is skipped, and "a=b=c" stores only "b".
            String[] paramList = param.split("&");
            if (paramList != null) {
                for (int i = 0; i < paramList.length; i++) {
                    String[] data = paramList[i].split("=", -1);
                    if (data.length > 1) {
                        paramsTemp.put(data[0], data[1]);
                    }
                }
            } else {
                String[] paramList2 = paramList[1].split("=");
                paramsTemp.put(paramList2[0], paramList2[1]);
            }

        }
        // Keys absent from Param come back null and go into the bundle as null.
        String cId = paramsTemp.get("cId");
        String messageType = paramsTemp.get("messageType");
        String messageBoxId = paramsTemp.get("messageBoxId");
        if (AppConfig.debug) {
            LogUtils.debug(tag, "From: " + message.getFrom());
            LogUtils.debug(tag, "MessageTitle: " + messageTitle);
            LogUtils.debug(tag, "Message: " + messageBody);
            LogUtils.debug(tag, "cId: " + cId);
            LogUtils.debug(tag, "messageType: " + messageType);
            LogUtils.debug(tag, "messageBoxId: " + messageBoxId);
        }
        String baseName = AppInfoUtil.getBaseActivityClassName(getApplicationContext());

        LogUtils.debug("Ann_baseName", baseName);
        Intent intent = null;
        Bundle bundle = null;
        // Whether the base activity is MainActivity or Welcome changes only the log line; either
        // way the target is GCMPageDirection. NEW_TASK is needed because the activity is started
        // from a service context.
        if ("com.drateto.asia_pacifictg.MainActivity".equals(baseName)
                || "com.drateto.asia_pacifictg.Welcome".equals(baseName)) {
            LogUtils.debug("Ann_baseName", baseName + "  in  ");
            intent = new Intent(this, GCMPageDirection.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            bundle = new Bundle();
        } else {
            LogUtils.debug("Ann_baseName", baseName + "  else  ");
            intent = new Intent(this, GCMPageDirection.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            bundle = new Bundle();
        }
        bundle.putString("cId", cId);
        bundle.putString("messageType", messageType);
        bundle.putString("messageBoxId", messageBoxId);
        intent.putExtras(bundle);
        showNotification(messageTitle, messageBody, intent);
    }

    // Receives a new push token and registers it with the push server
    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);

        String sentToken = PrefsHelper.getString(this, "sentDeviceIDToServer").trim();
        if (sentToken != null || !"".equals(sentToken)) {
            // Drops the saved sent-token entry before the new token is registered.
            PrefsHelper.remove(this, "sentDeviceIDToServer");
        }

        if (token != null) {
            String domainKey = PrefsHelper.getString(this, "domainKey").trim();
            String isReceive = MMPushHelper.getSP_isReceive(this);
            // An empty saved flag is registered as "Y" (receiving); "N" and other values are
            // passed as they are.
            if ("".equalsIgnoreCase(isReceive)) {
                isReceive = "Y";
            }

            String domainKeyEncoded = Base64Util.encode(domainKey);

            registerPushService(token, domainKeyEncoded, isReceive);
            // Set after registering; GCMSetting.registerPushService later sends this value as the
            // device id.
            AppConfig.serverHost = token;
            LogUtils.debug("token: " + token);

        } else {
            LogUtils.debug("MyGcmListenerService", "Failed to complete token refresh ");

            // With no token, registration is still attempted with an empty device id, domain key
            // and flag.
            registerPushService("", "", "");
        }

    }

    private void showNotification(String messageTitle, String messageBody, Intent intent) {
        LogUtils.debug(tag, "start sending notification");

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // A null manager is only logged here; channel creation and notify are then skipped below.
        if (notificationManager == null) {
            LogUtils.debug(tag, "notificationManager is null ===> NOTIFICATION_SERVICE");
        }

        // The same channel id serves every notification. On API 26 and later it is created only if
        // absent, so later runs leave an existing channel as it is.
        String channelId = "com.aptg.gtapp.Android";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { // api_26 nor later
            if (notificationManager != null && notificationManager.getNotificationChannel(channelId) == null) {
                LogUtils.debug(tag, "create the channel");
                NotificationChannel channel =
                        new NotificationChannel(channelId, getString(R.string.home_gcm_set), // for user
                                // to see
                                NotificationManager.IMPORTANCE_DEFAULT);
                notificationManager.createNotificationChannel(channel);
            }
        }
        // Together with NEW_TASK, CLEAR_TOP brings GCMPageDirection up and clears any activities
        // above an existing instance.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its extras
        // with the latest push's ids. Targeting API 31+, it must also say it is immutable.
        PendingIntent pendingIntent =
                PendingIntent.getActivity(this, 0
                        /* Request code */, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);


        Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // Priority 0 is PRIORITY_DEFAULT and applies on versions before channels; auto-cancel
        // removes the notification once it is tapped.
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this,
                        channelId)
                        .setPriority(0)
                        .setColor(getResources().getColor(R.color.btn_click_green))
                        .setSmallIcon(R.drawable.app_small_icon)
                        .setContentTitle(messageTitle)
                        .setContentText(messageBody)
                        .setAutoCancel(true)
                        .setSound(notificationSound)
                        .setContentIntent(pendingIntent);
        notificationBuilder.setOngoing(false);
        if (notificationManager != null) {
            // The id is fixed at 0, so each new push replaces the notification already shown
            // rather than adding another.
            notificationManager.notify(0, /* ID of notification */
                    notificationBuilder.build()
            );
        }

    }

}
