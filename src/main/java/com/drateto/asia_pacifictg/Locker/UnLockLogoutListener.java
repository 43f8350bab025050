/*
 * Logs the user out from the unlock screen. When a pattern lock is stored, it deletes PatternLock,
 * WrongPattern, both domain-key entries and the fingerprint flag from preferences. It then
 * broadcasts a logout action to the home-screen widgets, opens Login and finishes. With no stored
 * pattern the click does nothing.
 */
package com.drateto.asia_pacifictg.Locker;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;

import com.drateto.asia_pacifictg.Login.Login;
import com.drateto.asia_pacifictg.Widget.WidgetMainPage;
import com.drateto.asia_pacifictg.util.PrefsHelper;

class UnLockLogoutListener implements DialogInterface.OnClickListener {
    final UnLockActivity activity;

    UnLockLogoutListener(UnLockActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (!"".equals(PrefsHelper.getString(activity, "PatternLock"))) {
            PrefsHelper.remove(activity, "PatternLock");
            PrefsHelper.remove(activity, "WrongPattern");
            PrefsHelper.remove(activity, "domainKey");
            PrefsHelper.remove(activity, "allDomainKey");
            PrefsHelper.remove(activity, "fingerprintFlag");

            // 通知 widget 登出
            Intent intent = new Intent(activity, WidgetMainPage.class);
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(activity.getApplication());
            // The ids of every placed WidgetMainPage instance go into EXTRA_APPWIDGET_IDS, so the
            // broadcast names all of them at once.
            int[] allWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(activity.getApplication(), WidgetMainPage.class));
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, allWidgetIds);
            intent.setAction("getResultFromLogout");
            activity.sendBroadcast(intent);

            Intent intent2 = new Intent(activity, Login.class);
            activity.startActivity(intent2);
            activity.finish();
        }
    }
}
