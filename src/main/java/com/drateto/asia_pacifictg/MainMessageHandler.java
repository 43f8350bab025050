/*
 * Routes page requests posted to the main thread, using Message.what as a page index, to a screen,
 * web page, dialog or menu function in MainActivity. A gate first refuses the index with an info
 * dialog when AppConfig.pendingRequests is non-empty and FilterHelper.checkUserPermission rejects
 * it. Otherwise two switches run one after the other on the same index; their case sets do not
 * overlap, so an index triggers at most one action and an unlisted index does nothing. Most web
 * entries send an analytics screen view and a behavior log under the same label before opening
 * their URL.
 */
package com.drateto.asia_pacifictg;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.aptg.gtapp.R;
import com.drateto.asia_pacifictg.Coupon.Coupon;
import com.drateto.asia_pacifictg.GCM.GCMOverviewQ3;
import com.drateto.asia_pacifictg.SignalReturn.SignalReturnRoot;
import com.drateto.asia_pacifictg.SignalReturn.InternetSpeed;
import com.drateto.asia_pacifictg.StoreSearch.StoreSearchRoot;
import com.drateto.asia_pacifictg.config.AppConfig;
import com.drateto.asia_pacifictg.util.AnalyticsHelper;
import com.drateto.asia_pacifictg.util.AppInfoUtil;
import com.drateto.asia_pacifictg.util.DialogUtils;
import com.drateto.asia_pacifictg.util.FilterHelper;

class MainMessageHandler extends Handler {
    final MainActivity activity;

    MainMessageHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        int pageIdx = msg.what;
        // The permission check only applies while pendingRequests holds entries; with an empty
        // list every index passes, so index 8 goes straight to SignalReturnRoot.
        if (AppConfig.pendingRequests.size() > 0 && !FilterHelper.checkUserPermission(pageIdx)) {
            // On this path nothing is opened; the dialog's dismiss listener receives this handler.
            DialogUtils.showInfoDialog(
                    activity,
                    activity.getString(R.string.msg_title),
                    activity.getString(R.string.msg_company_user_cant_use),
                    new DialogDismissListener(this));
        } else {
            // urlString stays empty except in the branches that open a URL.
            String urlString = "";
            Intent intent;
            switch (pageIdx) {
                case 1:
                case 2:
                case 4:
                case 7:
                    // These menu functions get a null intent; RetryIntentClickListener calls the
                    // same method with a stored intent instead.
                    activity.openMenuFunction2(null, pageIdx);
                    break;

                case 8:
                    // Entries with no logging just start the shown activity class with no extras.
                    intent = new Intent(activity, SignalReturnRoot.class);
                    activity.startActivity(intent);
                    break;

                case 11:
                    // Each logged entry sends one label to both AnalyticsHelper and
                    // UserBehaviorLogger, then opens the page; the embedded web view takes a title
                    // string resource and a third argument left empty here.
                    AnalyticsHelper.sendScreenView(activity, "9 停車費代收");
                    UserBehaviorLogger.logUserBehavior(activity, "9 停車費代收", "", "", "");
                    urlString = "https://upay.telecom.example/UPGW/";
                    activity.openEmmbeddedWebView(urlString, activity.getString(R.string.title_parking_charge), "");
                    break;

                case 15:
                    AnalyticsHelper.sendScreenView(activity, "C1 行動支付");
                    UserBehaviorLogger.logUserBehavior(activity, "C1 行動支付", "", "", "");
                    // Mobile payment opens no URL here; the follow-up is left to
                    // showOpenGtPayDialog.
                    activity.showOpenGtPayDialog();
                    break;

                case 16:
                    AnalyticsHelper.sendScreenView(activity, "C2 熱門娛樂服務");
                    UserBehaviorLogger.logUserBehavior(activity, "C2 熱門娛樂服務", "", "", "");
                    urlString = "https://www.telecom.example/vas/gttop/";
                    // AppInfoUtil.openUrl is used rather than the embedded web view, so no title
                    // is passed.
                    AppInfoUtil.openUrl(activity, urlString);
                    break;

                case 912:
                    urlString = "http://www.telecom.example/my/WifiLocation.htm";
                    AnalyticsHelper.sendScreenView(activity, "2C WiFi熱點查詢");
                    UserBehaviorLogger.logUserBehavior(activity, "2C WiFi熱點查詢", "", "", "");
                    AppInfoUtil.openUrl(activity, urlString);
                    break;

                case 18:
                    AnalyticsHelper.sendScreenView(activity, "C2 5G");
                    UserBehaviorLogger.logUserBehavior(activity, "C2 5G", "", "", "");
                    urlString = "https://www.telecom.example/5G/";
                    AppInfoUtil.openUrl(activity, urlString);
                    break;

                case 803:
                    intent = new Intent(activity, InternetSpeed.class);
                    activity.startActivity(intent);
                    break;

                case 904:
                    intent = new Intent(activity, GCMOverviewQ3.class);
                    activity.startActivity(intent);
                    break;

                case 906:
                    intent = new Intent(activity, StoreSearchRoot.class);
                    activity.startActivity(intent);
                    break;

                case 908:
                    intent = new Intent(activity, AppVerInfo.class);
                    activity.startActivity(intent);
                    break;
            }

            switch (pageIdx) {
                case 12:
                        AnalyticsHelper.sendScreenView(activity, "A GtVIP");
                        UserBehaviorLogger.logUserBehavior(activity, "A GtVIP", "", "", "");
                        urlString = "https://www.telecom.example/event/1808/VIP";
                        activity.openEmmbeddedWebView(urlString, activity.getString(R.string.title_gt_vip), "");
                        break;

                case 3:
                case 5:
                case 6:
                case 9:
                case 603:
                case 605:
                case 606:
                case 901:
                case 905:
                case 907:
                case 910:
                    intent = new Intent(activity, WebviewUtil.class);
                    // WebviewUtil is given the index itself as the int extra PageRoot rather than
                    // a URL, e.g. index 905 is sent as PageRoot 905.
                    intent.putExtra("PageRoot", pageIdx);
                    activity.startActivity(intent);
                    break;

                case 14:
                case 17:
                case 101:
                case 102:
                case 103:
                case 104:
                case 105:
                case 201:
                case 202:
                case 203:
                case 204:
                case 205:
                case 206:
                case 207:
                case 208:
                case 209:
                case 210:
                case 211:
                case 212:
                case 214:
                case 216:
                case 217:
                case 1001:
                case 1002:
                case 1003:
                case 1004:
                    // This large group shares one route into openMenuFunction2 with a null intent,
                    // like 1, 2, 4 and 7 in the first switch.
                    activity.openMenuFunction2(null, pageIdx);
                    break;

                case 301:
                    AnalyticsHelper.sendScreenView(activity, "31 最新優惠");
                    UserBehaviorLogger.logUserBehavior(activity, "31 最新優惠", "", "", "");
                    urlString = "http://www.telecom.example/my/onlynews.htm";
                    // This page passes onlineapply as the third argument, unlike the empty string
                    // the other embedded pages pass.
                    activity.openEmmbeddedWebView(urlString, activity.getString(R.string.home_only_news), "onlineapply");
                    break;

                case 302:
                    AnalyticsHelper.sendScreenView(activity, "32 促銷方案");
                    UserBehaviorLogger.logUserBehavior(activity, "32 促銷方案", "", "", "");
                    urlString = "https://eshop.telecom.example/konakart/Welcome.action";
                    AppInfoUtil.openUrl(activity, urlString);
                    break;

                case 303:
                    // The brochure logs an event with an action and file label rather than a
                    // screen view, and it is logged before the permission check, so it is recorded
                    // even when only a prompt follows.
                    AnalyticsHelper.sendAnalyticsEvent(activity, "33 門市DM", "點擊下載", "MobileNews.pdf");
                    UserBehaviorLogger.logUserBehavior(activity, "33 門市DM", "點擊下載", "MobileNews.pdf", "");
                    // Without write permission this branch requests write and read storage access
                    // under request code 100 and starts no download; the answer arrives in the
                    // activity's permission result callback.
                    if (ContextCompat.checkSelfPermission(activity, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(activity, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE}, 100);
                    } else {
                        // The loading indicator is shown before the task starts; PdfDownloadTask
                        // is an inner class of MainActivity, hence activity.new. With
                        // gtapp.webSite unset, /export/my/download/MobileNews.pdf is appended to
                        // the default host.
                        activity.showLoading();
                        // The setting gtapp.webSite (scheme://host:port) points the carrier's web
                        // site at another server, e.g. a stand-in.
                        activity.new PdfDownloadTask(activity).execute(
                                System.getProperty("gtapp.webSite", "https://www.telecom.example") + "/export/my/download/MobileNews.pdf");
                    }
                    break;

                case 304:
                    AnalyticsHelper.sendScreenView(activity, "34 預付卡優惠");
                    UserBehaviorLogger.logUserBehavior(activity, "34 預付卡優惠", "", "", "");
                    urlString = "https://www.telecom.example/my/prepaid/about/refill-a-plus/storeav/";
                    AppInfoUtil.openUrl(activity, urlString);
                    break;

                case 305:
                    AnalyticsHelper.sendScreenView(activity, "35 購機優惠");
                    UserBehaviorLogger.logUserBehavior(activity, "35 購機優惠", "", "", "");
                    urlString = "https://eshop.telecom.example/konakart/新申辦/搭配手機(4G)/1_46_-1_37.action";
                    AppInfoUtil.openUrl(activity, urlString);
                    break;

                case 306:
                    // The coupon screen starts directly with no extras and no logging.
                    intent = new Intent(activity, Coupon.class);
                    activity.startActivity(intent);
                    break;

                case 601:
                    AnalyticsHelper.sendScreenView(activity, "41 手機/平板專區");
                    UserBehaviorLogger.logUserBehavior(activity, "41 手機/平板專區", "", "", "");
                    urlString = "https://eshop.telecom.example/konakart/SelectCat.action?catId=49";
                    AppInfoUtil.openUrl(activity, urlString);
                    break;

                case 602:
                    AnalyticsHelper.sendScreenView(activity, "42 iPhone專區");
                    UserBehaviorLogger.logUserBehavior(activity, "42 iPhone專區", "", "", "");
                    urlString = "https://www.telecom.example/my/mobile-ia/iphone/";
                    AppInfoUtil.openUrl(activity, urlString);
                    break;

                case 604:
                    AnalyticsHelper.sendScreenView(activity, "44 維修進度查詢");
                    UserBehaviorLogger.logUserBehavior(activity, "44 維修進度查詢", "", "", "");
                    urlString = "https://www.telecom.example/my/mobile-ia/other/fix-online/";
                    activity.openEmmbeddedWebView(urlString, activity.getString(R.string.title_repair_progress_search), "");
                    break;

                case 701:
                    AnalyticsHelper.sendScreenView(activity, "61 服務說明");
                    UserBehaviorLogger.logUserBehavior(activity, "61 服務說明", "", "", "");
                    urlString = "https://www.telecom.example/my/international-roaming/4g/rates/";
                    AppInfoUtil.openUrl(activity, urlString);
                    break;

                case 702:
                case 703:
                    activity.openMenuFunction2(null, pageIdx);
                    break;

                case 801:
                    activity.openMenuFunction2(null, pageIdx);
                    break;

                case 802:
                    // Unlike its neighbors, 802 goes through the login dialog with its index
                    // instead of straight to openMenuFunction2.
                    activity.showLoginDialog(null, pageIdx);
                    break;

                case 902:
                case 903:
                case 911:
                case 913:
                    activity.openMenuFunction2(null, pageIdx);
                    break;

                case 213:
                    // While roaming is blocked isRoamingBlocked shows its dialog and nothing opens.
                    if (!activity.isRoamingBlocked()) {
                        activity.openMenuFunction2(null, pageIdx);
                    }
                    break;
                case 215:
                    activity.openMenuFunction2(null, pageIdx);
                    break;

                case 909:
                    intent = new Intent(activity, GTChat.class);
                    activity.startActivity(intent);
                    break;

                case 914:
                    String title = "";
                    String content = "";
                    // Logout runs before logging and before the confirmation dialog; title and
                    // content start empty and are replaced by string resources before the dialog
                    // is shown.
                    activity.logout(activity);
                    AnalyticsHelper.sendScreenView(activity, "2F 登出");
                    UserBehaviorLogger.logUserBehavior(activity, "2F 登出", "", "", "");
                    title = activity.getString(R.string.msg_title);
                    content = activity.getString(R.string.msg_logout_successfully);

                    DialogUtils.showSimpleDialog(activity, title, content);
                    break;
            }

        }
    }
}
