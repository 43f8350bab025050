/*
 * Full-screen web page host: it builds a page address from a numeric page code (or takes a ready
 * address), loads it with login cookies and an access-token header, and turns the page's special
 * links into native actions. Every link the page follows passes through the inner client's
 * override hook, which dials numbers, opens other screens, shows dialogs, sends mail, downloads
 * files or records analytics instead of letting the browser handle the scheme. When a permission
 * is missing, the pending value is kept in a field and the permission callback finishes the same
 * action. Page start and finish events drive the loading indicator, the action bar and the address
 * that the left button returns to.
 */
package com.drateto.asia_pacifictg;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.log.LogUtils;
import app.media.storage.FileSaver.BitmapSaver;
import app.media.storage.FileSaver.FileDetail;
import app.media.storage.FileSaver.MimeType;

import com.aptg.gtapp.R;
import com.drateto.asia_pacifictg.Coupon.Coupon;
import com.drateto.asia_pacifictg.GCM.GCMOverviewQ3;
import com.drateto.asia_pacifictg.Locker.DeleteNumber;
import com.drateto.asia_pacifictg.Locker.EditLockActivity;
import com.drateto.asia_pacifictg.StoreSearch.StoreSearchRoot;
import com.drateto.asia_pacifictg.config.AppConfig;
import com.drateto.asia_pacifictg.slide.ScreenSlideActivity;
import com.drateto.asia_pacifictg.util.AnalyticsHelper;
import com.drateto.asia_pacifictg.util.AppInfoUtil;
import com.drateto.asia_pacifictg.util.DialogUtils;
import com.drateto.asia_pacifictg.util.PrefsHelper;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Activity that shows one web page and answers its bridge links; the field values set by links
 * (file path, call code, mail fields, return page, brightness flag) are read again by the
 * permission callback, button clicks and lifecycle methods.
 */
public class WebviewUtil extends ActivityBase implements View.OnClickListener {
    /**
     * Host that every route below is appended to; buildPageUrl later puts the full API URL in
     * front of the whole result.
     */
    private final String baseUrl = AppConfig.getWwwHost();
    private final String mynumberIndex = baseUrl + "/#mynumber-index";
    /* 秘書 */
    private final String secretaryIndex = baseUrl + "/#secretary-index";
    /* 繳費 */
    private final String paymentIndex = baseUrl + "/#payment-index";
    /* 優惠 */
    private final String promotionPath = baseUrl + "/#promotionevent-index";
    /* 手機與資費 */
    private final String mobileAndTariffIndex = baseUrl + "/#mobileandtariff-index";
    /* 智慧生活 */
    private final String smartLifeIndex = baseUrl + "/#smartlife-index";
    /* 加值服務 */
    private final String valueAddedPath = baseUrl + "/#valueaddedservice-index";
    /* 類Billing首頁 */
    private final String payRulePath = baseUrl + "/#payment-payRule";             //1004
    /**
     * The route fields are hash-fragment addresses for the single-page site; buildPageUrl maps
     * page codes to them, and onPageFinished compares loaded addresses against three of them.
     */
    private final String payAccountSearchPath = baseUrl + "/#payment-payAccountSearch"; //1003
    private final String historyBillPath = baseUrl + "/#payment-historyBill";      //1002
    private final String currentBillPath = baseUrl + "/#payment-currentBill";      //1001
    /* 類myNumber首頁 */
    private final String installedPath = baseUrl + "/#mynumber-installed";         //101
    private final String contractPath = baseUrl + "/#mynumber-contract";           //102
    private final String basicSetupPath = baseUrl + "/#mynumber-basicsetup";       //103
    private final String happyPackPath = baseUrl + "/#mynumber-happyPack";        //104
    private final String happyPackApplyPath = baseUrl + "/#mynumber-happyPackApply";   //105
    /* 繳費 */
    private final String rapidPaidPath = baseUrl + "/#payment-rapidPaid";     //132, 201
    private final String serviceRestorationPath = baseUrl + "/#payment-serviceRestoration";    //208
    private final String invoiceSearchPath = baseUrl + "/#payment-invoiceSearch";     //209
    private final String properFeePath = baseUrl + "/#payment-properFee";     //210
    private final String paymentLogPath = baseUrl + "/#payment-paymentLog";    //211
    private final String autoPayPath = baseUrl + "/#payment-autoPay";     //212
    private final String autoPayApplyPath = baseUrl + "/#payment-autoPayApply";
    /**
     * The four transfer routes already carry a query string, so buildPageUrl appends the revision
     * with "&" rather than "?".
     */
    private final String transferG13Path = baseUrl + "/#payment-paymenttransferservice?servicetype=G";
    private final String transferAPath = baseUrl + "/#payment-paymenttransferservice?servicetype=A";
    private final String transferAllPath = baseUrl + "/#payment-paymenttransferservice?servicetype=all";
    private final String transferMPath = baseUrl + "/#payment-paymenttransferservice?servicetype=M";
    private final String paperlessPath = baseUrl + "/#payment-paperlessinfo";   //216
    private final String paymentTransferFundPath = baseUrl + "/#payment-paymenttransferfund";
    private final String resendBillPath = baseUrl + "/#payment-resendBill";     //202
    private final String unSettlementSearchPath = baseUrl + "/#payment-unSettlementSearch";//203
    private final String usagePath = baseUrl + "/#payment-usage";//204
    private final String billLogPath = baseUrl + "/#payment-billLog";//205
    private final String billLogOncePath = baseUrl + "/#payment-billLogOnce";    //206
    private final String creditCardRenewalPath = baseUrl + "/#payment-validityOfCraditCardRenewal"; //207
    /*秘書*/
    private final String userProfilePath = baseUrl + "/#secretary-userprofile"; //902
    private final String custSrvPath = baseUrl + "/#secretary-custsrv"; //905
    private final String neededIdSearchPath = baseUrl + "/#secretary-neededIdSearch"; //907
    private final String applyOnlinePath = baseUrl + "/#secretary-applyonline"; //901
    /* 類im Main */
    private final String warrantyInfoPath = baseUrl + "/#mobileandtariff-warrantyInfo";   //603
    private final String repairProgressPath = baseUrl + "/#mobileandtariff-repairProgressSearch";   //604
    private final String internetSettingPath = baseUrl + "/#mobileandtariff-internetSetting"; //605
    private final String mainTariffPath = baseUrl + "/#mobileandtariff-mainTariff"; //606
    private final String memberSearchPath = baseUrl + "/#secretary-memberSearch";  //910
    /* 類國際網路 */
    private final String speechSettingPath = baseUrl + "/#roaming-speechsetting";
    private final String dataSettingPath = baseUrl + "/#roaming-datasetting";
    /* gthome */
    private final String gtHomePath = baseUrl + "/#gthome";
    /* transfer service 13G */
    private final String transferService13GPath = baseUrl + "/#payment-transferservice_13G";

    /**
     * Found in initViews; buildPageUrl (code -1) and onPageFinished show or hide it, so it must be
     * set before the first page loads.
     */
    private RelativeLayout actionBarLayout;

    /**
     * Read from the launch intent in onCreate; decides whether the action bar shows on ordinary
     * pages.
     */
    private boolean showTitleBar ;
    /**
     * Sent as extra request headers on the first load (holding the access token), and handed to
     * the confirm and ID-input dialogs.
     */
    private Map<String, String> pageExtras = new HashMap<>();
    /**
     * Filled by an openEmail link and read again by captureAndShare, including when the share runs
     * later from the permission callback.
     */
    private Map<String, String> emailParams = new HashMap<>();
    protected WebView webView;
    /**
     * Remembered so the storage-permission callback (code 100) can start the same download the
     * link asked for.
     */
    protected String pdfPath = "";
    /**
     * Remembered so the phone-permission callback (code 200) can dial the number that was pending.
     */
    protected String callCode = "";
    /**
     * Address the action bar's left button reloads; set only when one of three payment pages
     * finishes loading, and empty until then.
     */
    private String navigationPage = "";
    /**
     * True while a page has asked for full brightness; onResume re-applies it after onPause has
     * reset the window.
     */
    private boolean brightnessAdjusted = false;

    /**
     * Page code -1 makes buildPageUrl return the given URL unchanged instead of building one, and
     * sets the action bar from the flag.
     */
    public static Intent newIntent(Context packageContext, String url, boolean showTitleBar) {
        return new Intent(packageContext, WebviewUtil.class)
                .putExtra("PageRoot",-1)
                .putExtra("EXTRA_KEY_URL", url)
                .putExtra("EXTRA_KEY_IS_SHOW_TITLE_BAR",showTitleBar);
    }

    /**
     * Routes each link the page follows: tel links dial, web links load in the same view, bridge
     * links run native actions only for the app's own pages, and analytics links report events.
     */
    public class PageWebViewClient extends WebViewClient {
        final WebviewUtil webviewUtil = WebviewUtil.this;

        /**
         * Always returns true, so the WebView never loads a link by itself; web addresses load
         * through view.loadUrl here, and any other scheme, or a bridge link from another site, is
         * dropped.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtils.debug("shouldOverrideUrlLoading", url);

            // On API 23 and later without the call permission, the link is kept in callCode and
            // request 200 is raised; onRequestPermissionsResult then dials it once granted.
            if (url.startsWith("tel:")) {
                if (Build.VERSION.SDK_INT >= 23) {
                    if (ContextCompat.checkSelfPermission(WebviewUtil.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        callCode = url;
                        ActivityCompat.requestPermissions(WebviewUtil.this, new String[]{Manifest.permission.CALL_PHONE}, 200);
                        return true;
                    }
                }
                AppInfoUtil.dialNumber(WebviewUtil.this, url);
            } else if (url.startsWith("http:") || url
                    .startsWith("https:")) {
                view.loadUrl(url);
            } else if (url.startsWith("mtkschema:") && isOwnPage(view.getUrl())) {
                // A bridge link is split on "?" into scheme, command and argument; for example
                // "mtkschema:x?AuthFail?msg=abc" gives command "AuthFail" and argument "msg=abc".
                String[] schemaType = url.split("\\?");
                LogUtils.debug("@@!!!!!!!!mtkschema", "" + url);
                if (schemaType.length > 1 && "GoHome".equals(schemaType[1])) {
                    restartMainActivity(WebviewUtil.this);
                } else if (schemaType.length > 1 && "AuthFail".equals(schemaType[1])) {
                    String[] authFail = schemaType[2].split("=");
                    LogUtils.debug("AuthFail!!!!!!!!!!", "schemaType[2]= " + schemaType[2]);
                    // The unlock flag is set even when the argument has no value after "=", but
                    // the dialog only shows when one is present.
                    AppConfig.unlockRequired = true;
                    if (authFail != null && authFail.length > 1) {
                        LogUtils.debug("AuthFail!!!!!!!!!!", "authFail[1]= " + urlDecode(authFail[1]));
                        // Shows the URL-decoded text after "=" as the message; the listener
                        // decides what happens after it is closed.
                        DialogUtils.showInfoDialog(WebviewUtil.this, getString(R.string.msg_normal_title), urlDecode(authFail[1]), new UnlockRetryListener(this));
                    }
                } else if (schemaType.length > 1 && "CallForward".equals(schemaType[1])) {
                    // The code is kept still encoded; each check below decodes it before testing
                    // its first characters, but dialing uses the encoded form.
                    callCode = schemaType[2].split("=")[1];
                    LogUtils.debug("@@!!!!!!!!", "urlDecode(decodeCallCode)= " + urlDecode(callCode));
                    int permission = ContextCompat.checkSelfPermission(WebviewUtil.this, Manifest.permission.CALL_PHONE);
                    // Three cases: a code starting with "#" dials directly, one starting with the
                    // fixed prefix below dials with an encoded "#" appended, and anything else is
                    // offered in a call dialog.
                    if (urlDecode(callCode).startsWith("#")) {
                        if (Build.VERSION.SDK_INT >= 23) {
                            if (permission != PackageManager.PERMISSION_GRANTED) {
                                ActivityCompat.requestPermissions(WebviewUtil.this, new String[]{Manifest.permission.CALL_PHONE}, 200);
                                return true;
                            }
                        }
                        AppInfoUtil.dialNumber(WebviewUtil.this, callCode);
                    } else if (urlDecode(callCode).startsWith("*62*0906")){
                        if (Build.VERSION.SDK_INT >= 23) {
                            if (permission != PackageManager.PERMISSION_GRANTED) {
                                //需要權限
                                callCode = callCode + Uri.encode("#");
                                // The encoded "#" has just been added to callCode before the
                                // request, so the permission callback dials the completed code
                                // without repeating the suffix.
                                ActivityCompat.requestPermissions(WebviewUtil.this, new String[]{Manifest.permission.CALL_PHONE}, 200);
                                return true;
                            }
                            AppInfoUtil.dialNumber(WebviewUtil.this, callCode + Uri.encode("#"));
                        } else {
                            AppInfoUtil.dialNumber(WebviewUtil.this, callCode + Uri.encode("#"));
                        }
                    } else {
                        DialogUtils.showCallDialog(WebviewUtil.this, urlDecode(callCode));
                    }
                } else if (schemaType.length > 1 && "AppWork".equals(schemaType[1])) {
                    // The argument's value after "=" names the native screen to open; an
                    // unrecognized value does nothing.
                    String[] types = schemaType[2].split("=");
                    String type = types[1];
                    Intent intent;
                    if ("editgesture".equals(type)) {
                        intent = new Intent(view.getContext(), EditLockActivity.class);
                        startActivity(intent);
                    } else if ("notifylist".equals(type)) {
                        intent = new Intent(view.getContext(), GCMOverviewQ3.class);
                        startActivity(intent);
                    } else if ("rapidLoginManagement".equals(type)) {
                        intent = new Intent(view.getContext(), FastLoginManagementActivity.class);
                        startActivity(intent);
                    } else if ("logout".equals(type)) {
                        // Logout also closes this screen, unlike the other commands which leave it
                        // under the new screen.
                        logout(view.getContext());
                        finish();
                    } else if ("storeSearch".equals(type)) {
                        intent = new Intent(view.getContext(), StoreSearchRoot.class);
                        startActivity(intent);
                    } else if ("appver".equals(type)) {
                        intent = new Intent(view.getContext(), AppVerInfo.class);
                        startActivity(intent);
                    } else if ("introduction".equals(type)) {
                        intent = new Intent(view.getContext(), ScreenSlideActivity.class);
                        intent.putExtra("from", "Webview");
                        startActivity(intent);
                    } else if ("gtchat".equals(type)) {
                        intent = new Intent(view.getContext(), GTChat.class);
                        startActivity(intent);
                    } else if ("deleteNumber".equals(type)) {
                        intent = new Intent(view.getContext(), DeleteNumber.class);
                        startActivity(intent);
                    } else if ("coupon".equals(type)) {
                        intent = new Intent(view.getContext(), Coupon.class);
                        startActivity(intent);
                    } else if("satisfactionSurvey".equals(type)) {
                        intent = new Intent(view.getContext(), ChatAppSatisfy.class);
                        startActivity(intent);
                    } else if("systemError".equals(type)) {
                        intent = new Intent(view.getContext(), SuspendServiceAnnouncement.class);
                        startActivity(intent);
                    }
                } else if (schemaType.length > 1 && "StartLoading".equals(schemaType[1])) {
                    // StartLoading and StopLoading let the page drive the same loading indicator
                    // that page start and finish use.
                    showLoading();
                } else if (schemaType.length > 1 && "StopLoading".equals(schemaType[1])) {
                    dismissProgress();
                } else if (schemaType.length > 1 && "ShowAlert".equals(schemaType[1])) {
                    showResultDialog(schemaType[2], view);
                } else if (schemaType.length > 1 && "OpenFile".equals(schemaType[1])) {
                    // Everything after the first "path=" in the whole link is taken as the file
                    // path, including any later text.
                    String[] schema = url.split("path=");
                    LogUtils.debug("OpenFile", "url =  " + url);

                    if (schema != null && schema.length > 1) {
                        pdfPath = schema[1];
                        // Without storage permission the download waits for request 100; the
                        // callback repeats the same task with the stored pdfPath.
                        if (ContextCompat.checkSelfPermission(WebviewUtil.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            //需要權限
                            ActivityCompat.requestPermissions(WebviewUtil.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 100);
                            return true;
                        }

                        showLoading();
                        new PdfDownloadTask(WebviewUtil.this).execute(pdfPath, "needlogin");
                    }
                    else {
                        // A link without "path=" shows a no-file message instead of downloading.
                        DialogUtils.showSimpleDialog(WebviewUtil.this, getString(R.string.msg_title), getString(R.string.msg_download_no_pdf_file));
                    }
                } else if (schemaType.length > 1 && "checkPdfReader".equals(schemaType[1])) {

                    try {
                        // Opens a PDF reader's store listing; when no store app can take the
                        // intent the exception is ignored and nothing is shown.
                        Intent adobeIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "com.adobe.reader"));
                        WebviewUtil.this.startActivity(adobeIntent);
                    } catch (android.content.ActivityNotFoundException anfe) {
                    }
                } else if (schemaType.length > 1 && AppConfig.debug && "ShowVersion".equals(schemaType[1])) {
                    // Only in debug builds: the version text is written into a label that sits in
                    // the WebView's parent layout.
                    String[] version = schemaType[2].split("=");
                    if (version != null && version.length > 1) {
                        LogUtils.debug("mWebViewClient", "version= " + version[1]);
                        ((TextView) ((View) view.getParent()).findViewById(R.id.tv_version)).setText(version[1]);
                    }
                } else if (schemaType.length > 1 && "openBrowser".equals(schemaType[1])) {
                    if (schemaType.length > 2) {
                        // The address to open externally is everything after the first "url=" in
                        // the whole link.
                        String[] schema = url.split("url=");

                        if (schema.length > 1 && schema[1] != null) {
                            AppInfoUtil.openUrl(WebviewUtil.this, schema[1]);
                            LogUtils.debug("openBrowser @@!!!!!!!!!!!!!", schema[1]);
                        }
                    }
                } else if (schemaType.length > 1 && "openWebview".equals(schemaType[1])) {
                    if (schemaType.length > 2) {
                        LogUtils.debug("openEmail @@!!!!!!!!!!!!!", urlDecode(schemaType[2]));
                        // The decoded argument is a list of "key=value" items joined by "@@@"; a
                        // value containing "=" keeps only the part before that sign, and an item
                        // without "=" maps to an empty string.
                        String[] schema = urlDecode(schemaType[2]).split("@@@");
                        // This local map collects the pairs, leaving the field of the same name
                        // untouched; only url, title and type are passed on, and a missing key
                        // passes null.
                        Map<String, String> pageExtras = new HashMap<>();

                        for (int i = 0; i < schema.length; i++) {
                            String[] st = schema[i].split("=");
                            if (st.length > 1) {
                                LogUtils.debug("openEmail @@!!!!!!!!!!!!!", st[0] + "  ,  " + st[1]);
                                pageExtras.put(st[0], st[1]);
                            }
                            else {
                                pageExtras.put(st[0], "");
                            }
                        }
                        Intent webViewIntent = new Intent(WebviewUtil.this, EmbeddedWebView.class);
                        webViewIntent.putExtra("PageUrl", pageExtras.get("url"));
                        webViewIntent.putExtra("PageTitle", pageExtras.get("title"));
                        webViewIntent.putExtra("PageType", pageExtras.get("type"));

                        startActivity(webViewIntent);
                    }
                } else if (schemaType.length > 1 && "openEmail".equals(schemaType[1])) {
                    if (schemaType.length > 2) {
                        LogUtils.debug("openEmail @@!!!!!!!!!!!!!", urlDecode(schemaType[2]));
                        // Parsed the same way as openWebview, but into the emailParams field so a
                        // later screenshot share can read subject and recipient.
                        String[] schema = urlDecode(schemaType[2]).split("@@@");
                        // Cleared first so keys from an earlier mail link cannot carry over into
                        // this one.
                        emailParams.clear();

                        for (int i = 0; i < schema.length; i++) {
                            String[] st = schema[i].split("=");
                            if (st.length > 1) {
                                LogUtils.debug("openEmail @@!!!!!!!!!!!!!", st[0] + "  ,  " + st[1]);
                                emailParams.put(st[0], st[1]);
                            }
                            else {
                                emailParams.put(st[0], "");
                            }
                        }
                        // The presence of a screenshot key, whatever its value, switches from a
                        // plain mail to a captured image attachment.
                        if (emailParams.get("screenshot") != null) {
                            //判斷是否有寫入外部記憶體的權限
                            if ((Build.VERSION.SDK_INT > 22)&&(ContextCompat.checkSelfPermission(WebviewUtil.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
                                //需要權限
                                ActivityCompat.requestPermissions(WebviewUtil.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 300);
                                // On API 23 and later without write permission, request 300 is
                                // raised and the capture runs from onRequestPermissionsResult
                                // using the same emailParams.
                                return true;
                            }
                            else {
                                captureAndShare(view);
                            }
                        }
                        else {
                            // Plain mail uses a mailto address so only mail apps are offered; the
                            // recipient is also added as an extra.
                            Intent emailIntent = new Intent(Intent.ACTION_SENDTO,
                                    Uri.fromParts("mailto", emailParams.get("emailto"), null));
                            emailIntent.putExtra(Intent.EXTRA_SUBJECT, emailParams.get("subject"));
                            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{emailParams.get("emailto")});
                            startActivity(Intent.createChooser(emailIntent, "Send email..."));
                        }
                    }
                } else if (schemaType.length > 1 && "showConfirm".equals(schemaType[1])) {
                    // The decoded argument is the message; the raw link and the header map go with
                    // it to the dialog.
                    showConfirmDialog(urlDecode(schemaType[2]), view, pageExtras, url);
                } else if (schemaType.length > 1 && "barcode".equals(schemaType[1])) { //barcode payment
                    // For an argument like "k1=A@@@k2=B@@@k3=C@@@mdn=D", splitting on "=" gives
                    // "A@@@k2", "B@@@k3", "C@@@mdn"; cutting each at "@@@" yields A, B, C, and the
                    // text after "@@@mdn=" yields D.
                    String barcode1 = schemaType[2].split("=")[1].split("@@@")[0];
                    String barcode2 = schemaType[2].split("=")[2].split("@@@")[0];
                    String barcode3 = schemaType[2].split("=")[3].split("@@@")[0];
                    String mdn = schemaType[2].split("@@@mdn=")[1];
                    LogUtils.debug("shouldOverrideUrlLoading", "barcode1: " + barcode1);
                    LogUtils.debug("shouldOverrideUrlLoading", "barcode2: " + barcode2);
                    LogUtils.debug("shouldOverrideUrlLoading", "barcode3: " + barcode3);
                    LogUtils.debug("shouldOverrideUrlLoading", "mdn: " + mdn);

                    Intent barcodePayment = new Intent(view.getContext(), BarcodePayment.class);

                    Bundle barcode = new Bundle();
                    barcode.putString("barcode1", barcode1);
                    barcode.putString("barcode2", barcode2);
                    barcode.putString("barcode3", barcode3);
                    barcode.putString("mdn", mdn);

                    barcodePayment.putExtras(barcode);
                    startActivity(barcodePayment);

                } else if (schemaType.length > 1 && "idInput".equals(schemaType[1])) {
                    LogUtils.debug("@@!!!!!idInput  " + schemaType[2]);
                    // The argument is decoded for the ID dialog but passed raw to openPayBill
                    // below.
                    showIdInputDialog(urlDecode(schemaType[2]), view, pageExtras);
                } else if (schemaType.length > 1 && "gtpay".equals(schemaType[1])) {
                    LogUtils.debug("@@!!!!!gtpay  " + schemaType[2]);

                    openPayBill(schemaType[2]);
                } else if (schemaType.length > 1 && "adjustScreenBrightness".equals(schemaType[1])) {
                    LogUtils.debug("@@!!!!!Brightness  " + schemaType[2]);
                    // Only the exact value "resume=N" turns full brightness on; any other value
                    // restores the default and clears the flag.
                    String resume = schemaType[2].replace("resume=","").trim();
                    LogUtils.debug("@@!!!!!Brightness  " + brightnessAdjusted);

                    if (resume.equals("N")){
                        brightnessAdjusted = true;
                        setScreenBrightness(true);
                    }else {
                        brightnessAdjusted = false;
                        setScreenBrightness(false);
                    }
                }
            } else if (url.startsWith("analytics:")) {
                // Unlike bridge links, the whole analytics link is decoded first and then split on
                // "?", and no page-origin check is made.
                LogUtils.debug("shouldOverrideUrlLoading", ActivityBase.urlDecode(url));
                String[] splitUrl = ActivityBase.urlDecode(url).split("\\?");
                // A page view carries one "name=value" argument; any other command carries three
                // "&"-joined pairs whose values become category, action and label in that order.
                if("trackPageview".equals(splitUrl[1])) {
                    String[] splitParams = splitUrl[2].split("=");
                    AnalyticsHelper.sendScreenView(WebviewUtil.this, splitParams[1]);
                    UserBehaviorLogger.logUserBehavior(WebviewUtil.this, splitParams[1], "", "", "");
                } else {
                    String[] splitParams = splitUrl[2].split("&");
                    AnalyticsHelper.sendAnalyticsEvent(
                            WebviewUtil.this,
                            splitParams[0].split("=")[1],
                            splitParams[1].split("=")[1],
                            splitParams[2].split("=")[1]
                    );
                    UserBehaviorLogger.logUserBehavior(
                            WebviewUtil.this,
                            splitParams[0].split("=")[1],
                            splitParams[1].split("=")[1],
                            splitParams[2].split("=")[1],
                            ""
                    );
                }
            }
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // The loading indicator is skipped on payment pages, which drive it themselves through
            // StartLoading and StopLoading links.
            super.onPageStarted(view, url, favicon);

            if (isNotPaymentPage(url)) {
                showLoading();
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (isNotPaymentPage(url)) {
                dismissProgress();
            }

            LogUtils.debug("@@!!!!!!!!onPageFinished", url);
            // Remembers which of three payment pages was last shown so the left button can return
            // to it from an outside payment gateway page.
            if (url.contains(rapidPaidPath)) {
                navigationPage = AppConfig.getFullApiUrl() + rapidPaidPath;
            } else if (url.contains(autoPayPath)) {
                navigationPage = AppConfig.getFullApiUrl() + autoPayPath;
            } else if (url.contains(paymentTransferFundPath)) {
                navigationPage = AppConfig.getFullApiUrl() + paymentTransferFundPath;
            }
            LogUtils.debug("@@!!!!!!!!onPageFinished navigationPage", navigationPage);
            // Outside gateway pages always show the action bar with a gateway title and a left
            // button; any other page follows the launch flag.
            if (url.contains("acs.nccc.com.tw/acspage/")) {
                actionBarLayout.setVisibility(View.VISIBLE);
                setupActionBar(getString(R.string.home_payment_gateway), WebviewUtil.this, WebviewUtil.this, true, true, false, null);
            }
            /* 信用卡繳款 */
            else if(url.contains("nccnet-ec.nccc.com.tw")) {
                actionBarLayout.setVisibility(View.VISIBLE);
                setupActionBar(getString(R.string.home_payment_gateway), WebviewUtil.this, WebviewUtil.this, true, true, false, null);

                AnalyticsHelper.sendScreenView(view.getContext(), "1321 信用卡繳款");
                UserBehaviorLogger.logUserBehavior(view.getContext(), "1321 信用卡繳款", "", "", "");
            } else if (url.contains("pg.gtcloud.net.tw")) {
                actionBarLayout.setVisibility(View.VISIBLE);
                setupActionBar(getString(R.string.home_autopay_gateway), WebviewUtil.this, WebviewUtil.this, true, true, false, null);
                // The authorization events are only recorded when a return page is known, and its
                // route decides which event name is sent.
                if (TextUtils.isEmpty(navigationPage)) return;
                if (navigationPage.contains(autoPayPath)) {
                    AnalyticsHelper.sendScreenView(view.getContext(), "13D212 信用卡授權");
                    UserBehaviorLogger.logUserBehavior(view.getContext(), "13D212 信用卡授權", "", "", "");
                }
                if (navigationPage.contains(paymentTransferFundPath)) {
                    AnalyticsHelper.sendScreenView(view.getContext(), "13E4 信用卡授權");
                    UserBehaviorLogger.logUserBehavior(view.getContext(), "13E4 信用卡授權", "", "", "");
                }
            } else if (url.contains("pgdev.gtcloud.net.tw")
                    || url.contains("pgwtde.gtcloud.net.tw")
                    || url.contains("pgw.gtcloud.net.tw")) {
                actionBarLayout.setVisibility(View.VISIBLE);
                setupActionBar(getString(R.string.home_autopay_gateway), WebviewUtil.this, WebviewUtil.this, true, true, false, null);
            }

            else
                actionBarLayout.setVisibility(showTitleBar ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            LogUtils.debug("onReceivedError", "errorCode= " + errorCode + ", " + description);
            // Only a failed page of the app's own hosts is hidden and replaced by the service
            // announcement screen; errors on other sites are just logged.
            if (isAptgHost(view.getUrl())) {
                view.setVisibility(View.GONE);
                Intent intent = new Intent(WebviewUtil.this, SuspendServiceAnnouncement.class);
                startActivity(intent);
            }
        }

        @TargetApi(android.os.Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // Redirect to deprecated method, so you can use it in all SDK versions
            if (!request.isForMainFrame()) {
                return;
            }
            onReceivedError(view,
                    error.getErrorCode(), error.getDescription().toString(),
                    request.getUrl().toString());
        }

    }

    /**
     * The app's mtkschema bridge answers only pages of the carrier's server, of the site that the
     * screen was opened on and of the carrier's payment gateway (gtcloud.net.tw), not a
     * third-party page that a link loaded in place.
     */
    private boolean isOwnPage(String url) {
        // A null address or one without a host never counts as the app's own page.
        String host = url == null ? null : Uri.parse(url).getHost();
        // The host of the address the screen was launched with also counts, so a page opened
        // through newIntent can use the bridge.
        String startUrl = getIntent().getStringExtra("EXTRA_KEY_URL");
        return host != null && (host.equals(Uri.parse(AppConfig.getBaseUrl()).getHost())
                || (startUrl != null && host.equals(Uri.parse(startUrl).getHost()))
                || host.endsWith(".gtcloud.net.tw"));
    }

    /**
     * True when the host contains the first fixed token or the full address contains the second;
     * an address without a host is false.
     */
    private boolean isAptgHost(String url) {
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        if (host != null) {
            LogUtils.debug("webviewUtil", "host" + uri.getHost());
            if (uri.getHost().contains("aptg") || url.contains("gtapp"))
                return true;
        }
        return false;
    }

    /**
     * A value of 1 forces full brightness for this window; a negative value hands brightness back
     * to the user's setting.
     */
    private void setScreenBrightness(boolean enable) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        if (enable) {
            lp.screenBrightness = 1f;
        } else {
            lp.screenBrightness = -1f;
        }
        getWindow().setAttributes(lp);
    }

    /**
     * The payment prefix depends on the build: debug builds match ".../www/#" and release builds
     * ".../www34/#"; a null address counts as not a payment page.
     */
    private boolean isNotPaymentPage(String url) {
        final String baseUrl = AppConfig.getFullApiUrl();
        final String payBaseUrl = AppConfig.debug ? baseUrl + "www/#" : baseUrl + "www34/#";
        return url != null ? !url.contains(payBaseUrl) : true;
    }

    /**
     * Maps a page code to a route; for example code 212 gives getFullApiUrl() + baseUrl +
     * "/#payment-autoPay?rev=" + current milliseconds, and the changing revision keeps each load
     * distinct.
     */
    private String buildPageUrl(int pageNo) {
        long rev = System.currentTimeMillis();
        String url = "";
        switch (pageNo) {
            case 1:
                url = mynumberIndex + "?rev=";
                break;
            case 9:
                // The secretary page is told whether a login exists: an empty stored token gives
                // islogin=N, any other value islogin=Y.
                if (PrefsHelper.getString(this, "Accesstoken").equals("")) {
                    url = secretaryIndex + "?islogin=N&rev=";
                } else {
                    url = secretaryIndex + "?islogin=Y&rev=";
                }
                break;
            case 2:
                url = paymentIndex + "?rev=";
                break;
            case 3:
                url = promotionPath + "?rev=";
                break;
            case 4:
                url = valueAddedPath + "?rev=";
                break;
            case 5:
                url = smartLifeIndex + "?rev=";
                break;
            case 6:
                url = mobileAndTariffIndex + "?rev=";
                break;
            case 17:
                url = transferService13GPath + "?rev=";
                break;
            case 703:
                url = dataSettingPath + "?rev=";
                break;
            /* 類im Main*/
            case 603:
                url = warrantyInfoPath + "?rev=";
                break;
            case 604:
                url = repairProgressPath + "?rev=";
                break;
            case 605:
                url = internetSettingPath + "?rev=";
                break;
            case 606:
                url = mainTariffPath +"?rev=";
                break;
            /* 類myNumber首頁 */
            case 101:
                url = installedPath +"?rev=";
                break;
            case 102:
                url = contractPath +"?rev=";
                break;
            case 103:
                url = basicSetupPath +"?rev=";
                break;
            case 104:
                url = happyPackPath +"?rev=";
                break;
            case 105:
                url = happyPackApplyPath +"?rev=";
                break;
            /* 類Billing首頁 */
            case 1001:
                url = currentBillPath +"?rev=";
                break;
            case 1002:
                url = historyBillPath +"?rev=";
                break;
            case 1003:
                url = payAccountSearchPath +"?rev=";
                break;
            case 1004:
                url = payRulePath +"?rev=";
                break;
            case 132:
            case 201:
                url = rapidPaidPath +"?rev=";
                break;
            /*繳費*/
            case 202:
                url = resendBillPath +"?rev=";
                break;
            case 203:
                url = unSettlementSearchPath +"?rev=";
                break;
            case 204:
                url = usagePath +"?rev=";
                break;
            case 205:
                url = billLogPath +"?rev=";
                break;
            case 206:
                url = billLogOncePath +"?rev=";
                break;
            case 207:
                url = creditCardRenewalPath +"?rev=";
                break;
            case 208:
                url = serviceRestorationPath + "?rev=";
                break;
            case 209:
                url = invoiceSearchPath + "?rev=";
                break;
            case 210:
                url = properFeePath + "?rev=";
                break;
            case 211:
                url = paymentLogPath + "?rev=";
                break;
            case 212:
                url = autoPayPath + "?rev=";
                break;
            case 213:
                // These routes already hold "?servicetype=", so the revision joins with "&".
                url = transferG13Path + "&rev=";
                break;
            case 214:
                url = transferAPath + "&rev=";
                break;
            case 217:
                url = transferAllPath + "&rev=";
                break;
            case 215:
                url = transferMPath + "&rev=";
                break;
            case 216:
                url = paperlessPath + "?rev=";
                break;
            case 1311:
                url = currentBillPath +"?rev=";
                break;
            case 907:
                url = neededIdSearchPath +"?rev=";
                break;
            case 901:
                url = applyOnlinePath + "?rev=";
                break;
            /* 會員資料 */
            case 902:
                url = userProfilePath + "?rev=";
                break;
            /* 客戶服務主選單 */
            case 905:
                url = custSrvPath + "?rev=";
                break;
            case 910:
                url = memberSearchPath + "?rev=";
                break;
            /* 通話設定 */
            case 702:
                url = speechSettingPath + "?rev=";
                break;
            case 14:
                url = gtHomePath + "?rev=";
                break;
            // Code -1 returns the launch URL as given, with no prefix or revision, and is the only
            // case that also sets up the action bar here.
            case -1:
                actionBarLayout.setVisibility(showTitleBar ? View.VISIBLE : View.GONE);
                setupActionBar(getString(R.string.roam_title), new BackButtonListener(this), this, true, true, false, null);
                return getIntent().getStringExtra("EXTRA_KEY_URL");
            default:
                break;
        }
        // An unknown code leaves the route empty, so the result is the API URL followed directly
        // by the revision number.
        return AppConfig.getFullApiUrl() + url + rev;
    }

    /**
     * Returns false without calling the superclass, so this activity does no handling of its own
     * for key presses.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * Cookies must be set before the first loadUrl in initViews so the first request to the base
     * URL already carries the token and device details.
     */
    public WebView configureWebView(WebView webView) {
        // Remote debugging of page contents is turned on only in debug builds on API 19 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (AppConfig.debug) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }
        /*
         * Cookie Configurations
         */
        CookieSyncManager.createInstance(webView.getContext());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        //inject cookie
        LogUtils.debug("@@!!!!!accesstoken");
        // The token comes from preferences at this moment; a token saved later is not seen until
        // the view is configured again.
        cookieManager.setCookie(AppConfig.getBaseUrl(), "accesstoken=" + PrefsHelper.getString(this, "Accesstoken") + "; ");
        cookieManager.setCookie(AppConfig.getBaseUrl(), "platform=G;");
        cookieManager.setCookie(AppConfig.getBaseUrl(), "osver=" + Build.VERSION.RELEASE + "; ");
        cookieManager.setCookie(AppConfig.getBaseUrl(), "appver=" + AppInfoUtil.getVersionName(this) + "; ");
        cookieManager.setCookie(AppConfig.getBaseUrl(), "appid=11; ");
        cookieManager.setCookie(AppConfig.getBaseUrl(), "devicename=" + Build.MODEL + "; ");
        // The legacy sync manager is created and synced so the cookies are written out on older
        // platform versions too.
        CookieSyncManager.getInstance().sync();
        LogUtils.debug("mWebViewClient@@!!!!!!!!!!!", "cookie set");

        /*
         * set web view client
         */
        webView.setWebViewClient(new PageWebViewClient());
        webView.setWebChromeClient(new WebViewChromeClient(this));
        // JavaScript and DOM storage are needed by the single-page site, while file access from
        // the page stays off.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setDomStorageEnabled(true);
        return webView;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.webview_util;
    }

    /**
     * Steps run in order: find the action bar, clear and configure the view, then build the
     * address and load it with the token header.
     */
    @Override
    protected void initViews() {
        setActivity(this);
        actionBarLayout = (RelativeLayout)findViewById(R.id.layout_action_bar);
        actionBarLayout.setVisibility(showTitleBar ? View.VISIBLE : View.GONE);

        webView = (WebView) findViewById(R.id.webView);

        // Clears the view before cookies and client are attached; onDestroy clears it again.
        clearWebView(webView);

        webView = configureWebView(webView);

        // Without a PageRoot extra the code defaults to -1, which loads the launch URL.
        int pageNo = getIntent().getIntExtra("PageRoot", -1);
        // Refreshed from preferences on each setup, so the header holds the current token.
        pageExtras.put("accesstoken", PrefsHelper.getString(this, "Accesstoken"));
        webView.loadUrl(buildPageUrl(pageNo), pageExtras);
    }

    /**
     * The left button does nothing until a payment page has set navigationPage.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.action_bar_left_btn:
                if (!TextUtils.isEmpty(navigationPage)) {
                    webView.loadUrl(navigationPage);
                }
                break;

            case R.id.action_bar_right_btn:
                // Leaving for the main screen also restores normal brightness, since this window
                // may have set it to full.
                restartMainActivity(this);
                setScreenBrightness(false);
                break;

        }
    }

    /**
     * showTitleBar is read only after the superclass onCreate has finished.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //取得是否顯示Title Bar的旗標
        showTitleBar = getIntent().getBooleanExtra("EXTRA_KEY_IS_SHOW_TITLE_BAR",false);
    }

    /**
     * Re-applies the page's brightness request, because onPause always resets it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.debug("onResume");
        setScreenBrightness(brightnessAdjusted);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        clearWebView(webView);
    }

    /**
     * Resetting here keeps full brightness from outlasting this screen.
     */
    @Override
    protected void onPause() {
        super.onPause();
        setScreenBrightness(false);
    }

    /**
     * Each request code resumes the action that asked for it, reading the value stored in its
     * field: 100 downloads pdfPath, 200 dials callCode, 300 shares a capture using emailParams; a
     * denial does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            switch (requestCode) {
                case 100:
                    showLoading();
                    new PdfDownloadTask(WebviewUtil.this).execute(pdfPath, "needlogin");
                    break;

                case 200:
                    AppInfoUtil.dialNumber(WebviewUtil.this, callCode);
                    break;
                case 300:
                    captureAndShare(webView);
                    break;
            }
        }
    }

    /**
     * Renders the whole page, not just the visible part, into one image, saves it, and offers it
     * to a mail chooser with the stored subject and recipient.
     */
    private void captureAndShare(WebView webView) {
        float scale = webView.getScale();
        // Content height is in page units, so it is scaled and rounded; for example 2000 at scale
        // 1.5 gives 3000.5, cast to 3000 pixels.
        int height = (int) (webView.getContentHeight() * scale + 0.5);
        Bitmap bitmap = Bitmap.createBitmap(webView.getWidth(), height, Bitmap.Config.ARGB_8888);

        webView.draw(new Canvas(bitmap));

        // The JPEG bytes are built in memory and handed to the saver, which writes the fixed
        // folder and file name, so each capture replaces the last.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Compress the bitmap to JPEG format with quality of 70%
        bitmap.compress(Bitmap.CompressFormat.JPEG, 70, bytes);

        FileDetail fileDetail = new FileDetail("APTG",
                "aptg_webview_capture.jpg", MimeType.JPEG);

        boolean ret = BitmapSaver.saveImageBytes(this, fileDetail, bytes.toByteArray(), 70);
        if (ret) {
            // The bitmap is only recycled on a successful save.
            bitmap.recycle();

            // A content URI from the file provider lets the receiving mail app read the image.
            Uri uri = BitmapSaver.getUri(this, fileDetail, "com.aptg.gtapp.provider");

            // Here ACTION_SEND with a JPEG type is used, since an attachment cannot go through the
            // mailto form used for plain mail.
            Intent emailIntent = new Intent(Intent.ACTION_SEND);
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, emailParams.get("subject"));
            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{emailParams.get("emailto")});
            emailIntent.putExtra(Intent.EXTRA_STREAM, uri);
            emailIntent.setType("image/jpeg");
            startActivity(Intent.createChooser(emailIntent, "Send email..."));
        }
        else
            DialogUtils.showSimpleDialog(this, getString(R.string.msg_title), getString(R.string.msg_not_suport_function));
    }
}
