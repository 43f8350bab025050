/*
 * Drives WebviewUtil under Robolectric against a CarrierServer that the app is pointed at, feeding
 * URLs and titles straight to the screen's own WebViewClient and WebChromeClient. Each test then
 * asserts on the intents, dialogs and loaded URLs that follow. setUp resets process state through
 * TestHost.prepare and fills the server and app fields that every helper shares. Bridge commands
 * travel as mtkschema: URLs whose arguments are key=value pairs joined by @@@, and bridge builds
 * them. Started activities are read one at a time from the application's queue by next, so each
 * call consumes one launch and later checks depend on earlier ones.
 */
package com.drateto.asia_pacifictg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.aptg.gtapp.R;
import com.drateto.asia_pacifictg.Coupon.Coupon;
import com.drateto.asia_pacifictg.GCM.GCMOverviewQ3;
import com.drateto.asia_pacifictg.Locker.DeleteNumber;
import com.drateto.asia_pacifictg.Locker.EditLockActivity;
import com.drateto.asia_pacifictg.Locker.UnLockActivity;
import com.drateto.asia_pacifictg.StoreSearch.StoreSearchRoot;
import com.drateto.asia_pacifictg.config.AppConfig;
import com.drateto.asia_pacifictg.slide.ScreenSlideActivity;
import com.drateto.asia_pacifictg.util.HttpUtils;
import com.drateto.asia_pacifictg.util.PrefsHelper;
import com.google.android.gms.analytics.GoogleAnalytics;

import carrier.CarrierServer;
import device.MediaStoreProvider;
import device.PageRenderer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * WebviewUtil as the menu opens it (PageRoot) and its page bridge. A WebView loads nothing here,
 * so each test plays the page's part: it hands the screen's own WebViewClient and WebChromeClient
 * the links and titles a carrier page would give them.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {
    /**
     * A new server is started by setUp for each test and stopped in tearDown; its baseUrl()
     * prefixes every page and API URL the tests expect, and its reports list collects the
     * operation-log posts that the analytics test reads.
     */
    private CarrierServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // The server is started with 0 and pointed at by the app before the app's state is reset,
        // so the same server serves the whole test.
        server = CarrierServer.start(0).pointAppHere();
        app = RuntimeEnvironment.getApplication();
        TestHost.prepare(app);
        // prepare sets sessionState to -1, so this override must come after it.
        MyApplication.sessionState = 0; // Welcome's part
        // TestHost.prepare nulls HttpUtils.baseUrl, so the base URL is set again here from
        // AppConfig for this test's requests.
        HttpUtils.init(AppConfig.getBaseUrl());
    }

    @After
    public void tearDown() {
        // Stopping here lets the next setUp start its own server.
        server.stop();
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start, resume and visible, so the first page
        // load has already been asked for when this returns.
        T screen = Robolectric.buildActivity(type, intent).setup().get();
        // Await.step runs before the screen is handed back, so callers assert on the state after
        // the screen's start-up work.
        Await.step();
        return screen;
    }

    private WebviewUtil page(int pageRoot) {
        // PageRoot picks the route WebviewUtil loads; for example, 9 gives the
        // www34/#secretary-index route that the first test expects, and 201 gives rapid payment.
        return open(WebviewUtil.class, new Intent(app, WebviewUtil.class).putExtra("PageRoot", pageRoot));
    }

    private void signIn() {
        // The stored token is one the server issued for this number and ID, so bridge actions that
        // call the server run signed in; the bill file name in the download test carries the same
        // number.
        PrefsHelper.putString(app, "Accesstoken", server.signIn("0912345678", "A123456789"));
    }

    static WebView web(Activity screen) {
        return screen.findViewById(R.id.webView);
    }

    /** A link the page follows: the screen's WebViewClient decides. */
    static void link(Activity screen, String url) {
        WebView web = web(screen);
        // The assertion requires a true return, meaning the screen handled the URL itself; a false
        // return fails at this point rather than at a later, less clear check.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url));
        // Await.step runs after each link, so whatever the link started is in place for the next
        // assertion.
        Await.step();
    }

    private Intent next() {
        // Returns and removes the oldest started activity not yet read, or null when there is
        // none, which is how the tests check that nothing was launched.
        return shadowOf(app).getNextStartedActivity();
    }

    static AlertDialog alert() {
        // This is the latest dialog of any kind, cast to AlertDialog, so callers use it only when
        // the newest dialog is an alert.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static String message() {
        return String.valueOf(shadowOf(alert()).getMessage());
    }

    static void ok() {
        // Tapping the positive button runs the alert's own action (reload, go home, open the
        // unlock screen) before the next check.
        alert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Await.step();
    }

    private static void grant(Activity screen, int requestCode) {
        // Fails unless the screen's last permission request used this code: 100 for the file
        // download, 200 for the phone call and 300 for the screenshot.
        assertEquals(requestCode, shadowOf(screen).getLastRequestedPermission().requestCode);
        shadowOf(screen.getApplication()).clearNextStartedActivities(); // the system's permission dialog
        // The names array holds one empty string, so only the request code and the grant result
        // mean anything to the screen here.
        screen.onRequestPermissionsResult(requestCode, new String[] {""}, new int[] {PackageManager.PERMISSION_GRANTED});
        Await.step();
    }

    private static String loaded(Activity screen) {
        // Gives the URL most recently passed to the WebView's loadUrl, which is where bridge
        // reloads and forwards appear.
        return shadowOf(web(screen)).getLastLoadedUrl();
    }

    private static void assertOpened(Class<?> type, Intent intent) {
        // Needs an explicit intent, because an intent with no component has nothing to compare.
        assertEquals(type.getName(), intent.getComponent().getClassName());
    }

    private static String bridge(String command, String args) {
        // The characters =, @ and & are kept literal so the pair separators survive and only the
        // values are percent-encoded; for example, title=GT VIP becomes title=GT%20VIP.
        return "mtkschema:?" + command + "?" + Uri.encode(args, "=@&"); // values encoded, as pages send them
    }

    @Test
    public void pageRootLoadsItsRouteWithTheTokenInCookieAndHeader() {
        PrefsHelper.putString(app, "Accesstoken", "A-token");
        PrefsHelper.putString(app, "PatternLock", "pattern-sha1");
        WebView web = web(page(9));

        // The rev value is a number of any size, so the URL is matched as a pattern; islogin=Y is
        // expected because a token is stored.
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl()
                .matches(server.baseUrl() + "www34/#secretary-index\\?islogin=Y&rev=\\d+"));
        assertEquals("A-token", shadowOf(web).getLastAdditionalHttpHeaders().get("accesstoken"));
        // The token and the client facts must also reach the page as cookies on the server's host,
        // not only as the accesstoken header.
        String cookies = CookieManager.getInstance().getCookie(server.baseUrl());
        for (String cookie : new String[] {"accesstoken=A-token", "platform=G", "appid=11", "appver=1.0"}) {
            assertTrue(cookies, cookies.contains(cookie));
        }
    }

    @Test
    public void titleBarBackStepsThroughHistoryAndPaymentHostsShowTheBar() {
        String url = "https://www.telecom.example/roaming/index";
        WebviewUtil roam = open(WebviewUtil.class, WebviewUtil.newIntent(app, url, true));
        assertEquals(url, loaded(roam));
        // The page is reported finished, as a loaded page would be, before the title bar is
        // checked.
        shadowOf(web(roam)).getWebViewClient().onPageFinished(web(roam), url);
        assertEquals(View.VISIBLE, roam.findViewById(R.id.layout_action_bar).getVisibility());
        assertEquals(roam.getString(R.string.roam_title), ((TextView) roam.findViewById(R.id.action_bar_title)).getText().toString());
        // With history, the back button calls goBack once; without history, the same button
        // finishes the screen.
        shadowOf(web(roam)).setCanGoBack(true);
        roam.findViewById(R.id.action_bar_left_btn).performClick();
        assertEquals(1, shadowOf(web(roam)).getGoBackInvocations());
        shadowOf(web(roam)).setCanGoBack(false);
        roam.findViewById(R.id.action_bar_left_btn).performClick();
        assertTrue(roam.isFinishing());

        WebviewUtil pay = page(201); // rapid payment hands over to the card gateway
        assertEquals(View.GONE, pay.findViewById(R.id.layout_action_bar).getVisibility());
        WebView web = web(pay);
        shadowOf(web).getWebViewClient().onPageFinished(web, loaded(pay));
        // A page finishing on the card gateway's host shows the bar that was hidden for the
        // carrier's own payment page, and back then loads the rapidPaid route again.
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://nccnet-ec.nccc.com.tw/pay");
        assertEquals(View.VISIBLE, pay.findViewById(R.id.layout_action_bar).getVisibility());
        assertEquals(pay.getString(R.string.home_payment_gateway), ((TextView) pay.findViewById(R.id.action_bar_title)).getText().toString());
        pay.findViewById(R.id.action_bar_left_btn).performClick();
        assertEquals(server.baseUrl() + "www34/#payment-rapidPaid", loaded(pay));
    }

    @Test
    public void goHomeAndAuthFail() {
        WebviewUtil page = page(1);
        link(page, "mtkschema:?GoHome");
        Intent home = next();
        assertOpened(MainActivity.class, home);
        // The mask tolerates other flags; only REORDER_TO_FRONT has to be set.
        assertEquals(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, home.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

        // AuthFail sets AppConfig.unlockRequired and shows its msg; after ok, UnLockActivity opens
        // with PageRoot 9999 and this page finishes.
        link(page, bridge("AuthFail", "msg=請重新解鎖"));
        assertTrue(AppConfig.unlockRequired);
        assertEquals("請重新解鎖", message());
        ok();
        Intent unlock = next();
        assertOpened(UnLockActivity.class, unlock);
        assertEquals(9999, unlock.getIntExtra("PageRoot", 0));
        assertTrue(page.isFinishing());
    }

    @Test
    public void telAndCallForwardDial() {
        WebviewUtil page = page(905);
        link(page, "tel:0800080123"); // no call permission yet: asked, then dialled
        grant(page, 200);
        assertEquals("tel:0800080123", next().getData().toString());

        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        // %23 arrives as #, so the code is #21#, while a code starting with * gets a trailing #
        // added, as the *62* case shows.
        link(page, "mtkschema:?CallForward?code=%2321%23");
        Intent call = next();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("#21#", call.getData().getSchemeSpecificPart());
        link(page, "mtkschema:?CallForward?code=*62*0906123456");
        assertEquals("*62*0906123456#", next().getData().getSchemeSpecificPart());

        link(page, "mtkschema:?CallForward?code=0912000111"); // other codes: the call dialog
        assertNull(next());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(dialog.findViewById(R.id.etDialog) instanceof EditText);

        link(page, "https://shop.example/offer"); // a third-party page, loaded in place
        link(page, "mtkschema:?CallForward?code=%2321%23");
        assertNull(next()); // the bridge answers only the carrier's pages
    }

    @Test
    public void appWorkOpensItsScreens() {
        WebviewUtil page = page(902);
        // Each AppWork type is paired with the screen it must start, and the loop reads one launch
        // per type, so an extra or a missing launch shifts every check after it.
        Object[][] works = {{"editgesture", EditLockActivity.class}, {"notifylist", GCMOverviewQ3.class},
                {"rapidLoginManagement", FastLoginManagementActivity.class}, {"storeSearch", StoreSearchRoot.class},
                {"appver", AppVerInfo.class}, {"introduction", ScreenSlideActivity.class}, {"gtchat", GTChat.class},
                {"deleteNumber", DeleteNumber.class}, {"coupon", Coupon.class},
                {"satisfactionSurvey", ChatAppSatisfy.class}, {"systemError", SuspendServiceAnnouncement.class}};
        for (Object[] work : works) {
            link(page, "mtkschema:?AppWork?type=" + work[0]);
            assertOpened((Class<?>) work[1], next());
        }
        // logout leaves the token as an empty string, finishes the page and sends
        // getResultFromLogout as the first broadcast recorded in this test.
        PrefsHelper.putString(app, "Accesstoken", "A-token");
        link(page, "mtkschema:?AppWork?type=logout");
        assertEquals("", PrefsHelper.getString(app, "Accesstoken"));
        assertTrue(page.isFinishing());
        assertEquals("getResultFromLogout", shadowOf(app).getBroadcastIntents().get(0).getAction());
    }

    @Test
    public void loadingAndAlertWithItsNavigation() {
        WebviewUtil page = page(2);
        // StartLoading shows a dialog and StopLoading hides it; both are checked through the
        // latest dialog.
        link(page, "mtkschema:?StartLoading");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        link(page, "mtkschema:?StopLoading");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // In ShowAlert, msg is the text and btn the positive label; target=forward together with
        // page makes ok load that route under www34/#.
        link(page, bridge("ShowAlert", "msg=申請已完成@@@btn=前往@@@target=forward@@@page=payment-billLog"));
        assertEquals("申請已完成", message());
        assertEquals("前往", alert().getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        ok();
        assertEquals(server.baseUrl() + "www34/#payment-billLog", loaded(page));

        link(page, bridge("ShowAlert", "msg=返回@@@btn=確定@@@target=goback"));
        ok(); // no history to go back to: home
        assertOpened(MainActivity.class, next());
    }

    @Test
    public void openFileDownloadsThePdfAndOpensItThroughTheFileProvider() throws Exception {
        signIn();
        WebviewUtil page = page(1001);
        // The path names the server's bill for period 202612, which is saved under the external
        // Downloads directory in APTG as bill_<number>_<period>.pdf and shared as a content URI of
        // the app's provider.
        link(page, "mtkschema:?OpenFile?path=" + server.baseUrl() + "APTGMobileWeb/rest/billpdf/202612");
        grant(page, 100);
        // The download runs off the main thread, so the test waits until the done alert's message
        // appears.
        Await.until(() -> page.getString(R.string.msg_download_file).equals(message()));
        ok();
        Intent view = next();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        assertEquals("content://com.aptg.gtapp.provider/downloads/bill_0912345678_202612.pdf", view.getData().toString());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        File saved = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "APTG/bill_0912345678_202612.pdf");
        // Reading the saved bytes and finding the text the server put in the bill shows that the
        // body was written, not only the file name.
        assertTrue(new String(Files.readAllBytes(saved.toPath()), "US-ASCII").contains("(Bill 202612 0912345678 NT$599)"));

        link(page, "mtkschema:?checkPdfReader");
        // checkPdfReader is expected to open a market details URL for a PDF reader app.
        assertEquals("market://details?id=com.adobe.reader", next().getData().toString());
    }

    @Test
    public void openBrowserWebviewAndEmail() {
        WebviewUtil page = page(3);
        link(page, "mtkschema:?openBrowser?url=https://www.telecom.example/5G/");
        Intent browser = next();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.telecom.example/5G/", browser.getData().toString());

        // url, title and type reach EmbeddedWebView as string extras, so type=1 stays the string
        // "1".
        link(page, bridge("openWebview", "url=https://www.telecom.example/vip@@@title=GT VIP@@@type=1"));
        Intent embedded = next();
        assertOpened(EmbeddedWebView.class, embedded);
        assertEquals("https://www.telecom.example/vip", embedded.getStringExtra("PageUrl"));
        assertEquals("GT VIP", embedded.getStringExtra("PageTitle"));
        assertEquals("1", embedded.getStringExtra("PageType"));

        link(page, bridge("openEmail", "emailto=service@telecom.example@@@subject=意見回饋"));
        // The started intent wraps the mail intent in EXTRA_INTENT, as a chooser does, so the
        // SENDTO intent is read from there.
        Intent mail = next().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals("service@telecom.example", mail.getData().getSchemeSpecificPart());
        assertEquals("service@telecom.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("意見回饋", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void emailWithScreenshotSavesTheCaptureAndSharesIt() throws Exception {
        WebviewUtil page = page(905);
        WebView web = web(page);
        PageRenderer.render(web); // the page has loaded and has its rendered size
        Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // With this provider registered, the capture can be inserted into MediaStore; as the first
        // image, its URI ends in 1.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        link(page, bridge("openEmail", "emailto=service@telecom.example@@@subject=畫面回報@@@screenshot=Y"));
        // Code 300 is asked for before the capture is saved and shared.
        grant(page, 300);
        Intent share = next().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/jpeg", share.getType());
        Uri shared = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(Uri.withAppendedPath(images, "1"), shared);
        assertEquals(0xFF, app.getContentResolver().openInputStream(shared).read()); // a JPEG
        assertEquals("service@telecom.example", share.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }

    @Test
    public void roamAndServiceStatusConfirmsPostThenReload() {
        signIn();
        WebviewUtil page = page(703);
        // roam with act=apply asks with the double-apply message from resources, while
        // servicestatus asks with its own msg; after ok the server call runs off the main thread,
        // so the test waits for the reply text.
        link(page, bridge("showConfirm", "apiname=roam@@@act=apply@@@roamtype=data"));
        assertEquals(page.getString(R.string.msg_roaming_datasetting_double_apply), message());
        ok();
        Await.until(() -> "國際漫遊已申請完成".equals(message()));
        ok();
        // After the reply is closed, the route reloads in the form www34#route?rev=<n>, which the
        // pattern matches.
        assertTrue(loaded(page), loaded(page).matches(server.baseUrl() + "www34#roaming-index\\?rev=\\d+"));

        link(page, bridge("showConfirm", "apiname=servicestatus@@@serviceid=VOLTE@@@status=Y@@@forwardPage=mynumber-basicsetup@@@msg=確定開啟 VoLTE？"));
        assertEquals("確定開啟 VoLTE？", message());
        ok();
        Await.until(() -> "服務設定已完成".equals(message()));
        ok();
        assertTrue(loaded(page), loaded(page).matches(server.baseUrl() + "www34#mynumber-basicsetup\\?rev=\\d+"));
    }

    @Test
    public void autopayLoadsTheCardPageAndFncodeGoesHome() {
        WebviewUtil page = page(212);
        // The card URL keeps its own ?no=1 query and is loaded exactly as given once ok is tapped.
        link(page, "mtkschema:?showConfirm?apiname=autopay@@@creditcardurl=https://pg.gtcloud.net.tw/auth?no=1");
        assertEquals(page.getString(R.string.msg_autopay_creditcard), message());
        ok();
        assertEquals("https://pg.gtcloud.net.tw/auth?no=1", loaded(page));

        // With fncode=gohome, ok goes home whatever the msg says.
        link(page, bridge("showConfirm", "fncode=gohome@@@msg=回首頁？"));
        ok();
        assertOpened(MainActivity.class, next());
    }

    @Test
    public void barcodeOpensThePaymentPageThatResizesWhenLoaded() throws Exception {
        WebviewUtil page = page(201);
        link(page, "mtkschema:?barcode?barcode1=111@@@barcode2=222@@@barcode3=333@@@mdn=0912345678");
        Intent intent = next();
        assertOpened(BarcodePayment.class, intent);
        BarcodePayment barcode = open(BarcodePayment.class, intent);
        WebView web = barcode.findViewById(R.id.wv_barcode);
        // The barcode pairs, joined with & and URL-encoded as one string, become the
        // BarcodeServlet query.
        assertEquals(server.baseUrl() + "APTGMobileWeb/BarcodeServlet?"
                + URLEncoder.encode("barcode1=111&barcode2=222&barcode3=333&mdn=0912345678", "UTF-8"), shadowOf(web).getLastLoadedUrl());
        // Brightness is forced to full while the barcode shows.
        assertEquals(1f, barcode.getWindow().getAttributes().screenBrightness, 0f);

        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        // The resize script is loaded within a second after the page finishes, so the looper is
        // idled past that point before the check.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals("javascript:mobile.resize(document.body.getBoundingClientRect().height)", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void idInputRefusesBadIdsAndRecoversWithAValidOne() {
        signIn();
        WebviewUtil page = page(208);
        // An empty ID and one that fails the check each close the dialog and show
        // msg_idinput_fail; only the last, valid ID goes to the server.
        for (String id : new String[] {"", "A123456780", "A123456789"}) {
            link(page, bridge("idInput", "title=復話@@@type=pid"));
            Dialog input = ShadowDialog.getLatestDialog();
            ((EditText) input.findViewById(R.id.etDialog)).setText(id);
            input.findViewById(R.id.btConfirm).performClick();
            assertFalse(input.isShowing());
            if (!id.equals("A123456789")) {
                assertEquals(page.getString(R.string.msg_idinput_fail), message());
            }
        }
        // The server's reply appears as a pageresult route carrying wfid, result and returnmsg.
        Await.until(() -> loaded(page).contains("pageresult"));
        assertTrue(loaded(page), loaded(page).matches(server.baseUrl()
                + "www34/#pageresult\\?wfid=13A1&result=1&returnmsg=復話申請已受理&rev=\\d+"));
    }

    @Test
    public void gtpayOpensThePayAppOrItsStorePageAndBrightnessFollowsThePage() {
        WebviewUtil page = page(15);
        link(page, "mtkschema:?gtpay?mdn=0912345678");
        // At first activities are not checked, so the gtpay: intent starts as is; once resolution
        // is checked and only a market-handling activity exists, the same link goes to the store
        // page instead.
        assertEquals("gtpay://event_action/payBill?mdn=0912345678", next().getData().toString());
        shadowOf(app).checkActivities(true); // no pay app on this device, only the store
        ComponentName store = new ComponentName("com.android.vending", "Store");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(store);
        IntentFilter market = new IntentFilter(Intent.ACTION_VIEW);
        market.addCategory(Intent.CATEGORY_DEFAULT);
        market.addDataScheme("market");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(store, market);
        link(page, "mtkschema:?gtpay?mdn=0912345678");
        assertEquals("market://details?id=com.apt.gtpay", next().getData().toString());

        // resume=N forces brightness to 1, and resume=Y puts back -1, the window value that
        // follows the system setting.
        link(page, "mtkschema:?adjustScreenBrightness?resume=N");
        assertEquals(1f, page.getWindow().getAttributes().screenBrightness, 0f);
        link(page, "mtkschema:?adjustScreenBrightness?resume=Y");
        assertEquals(-1f, page.getWindow().getAttributes().screenBrightness, 0f);
    }

    @Test
    public void analyticsLinksReachAnalyticsAndTheOperationLog() {
        WebviewUtil page = page(1001);
        // trackPageview sends its x value as the screen name (&cd), and event sends category,
        // action and label (&el); each also posts to the server's operation log.
        link(page, "analytics:?trackPageview?x=" + Uri.encode("1311 本期帳單"));
        link(page, "analytics:?event?" + Uri.encode("category=payment&action=click&label=rapidPaid"));
        List<Map<String, String>> hits = GoogleAnalytics.getInstance(app).getHits();
        assertEquals("1311 本期帳單", hits.get(hits.size() - 2).get("&cd"));
        assertEquals("rapidPaid", hits.get(hits.size() - 1).get("&el"));
        Await.until(() -> server.reports.size() == 2); // in either order
        Set<String> logged = new HashSet<>();
        server.reports.forEach(report -> logged.add(report.get("category") + "/" + report.get("action")));
        // A page view is logged with its name as the category and an empty action.
        assertEquals(new HashSet<>(Arrays.asList("1311 本期帳單/", "payment/click")), logged);
    }

    @Test
    public void errorTitleOpensTheSuspendScreenWhoseButtonGoesHome() {
        WebviewUtil page = page(4);
        WebView web = web(page);
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "加值服務");
        // An ordinary title starts nothing; only "Runtime Error" opens the suspend screen.
        assertNull(next());
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "Runtime Error");
        Intent suspend = next();
        assertOpened(SuspendServiceAnnouncement.class, suspend);

        SuspendServiceAnnouncement screen = open(SuspendServiceAnnouncement.class, suspend);
        // Back is ignored on this screen, so its button is the only way out, and it leads home.
        screen.onBackPressed();
        assertFalse(screen.isFinishing());
        screen.findViewById(R.id.btn_suspend_service_announcement).performClick();
        assertOpened(MainActivity.class, next());
    }

    @Test
    public void bridgeLinksWithMissingOrWrongArguments() {
        signIn();
        WebviewUtil page = page(1);
        for (String bare : new String[] {"mtkschema:", "mtkschema:?openBrowser", "mtkschema:?openWebview",
                "mtkschema:?openEmail", "mtkschema:?AuthFail?msg", bridge("idInput", "title=復話")}) {
            // Each bare or incomplete link is still handled (link asserts true), but it must start
            // nothing and show no dialog; idInput without a type is one of these.
            link(page, bare);
            assertNull(bare, next());
            assertNull(bare, ShadowDialog.getLatestDialog());
        }

        // OpenFile without a path shows the no-PDF message at once, while the 201001 bill is
        // expected to reach the download and end with the error message.
        link(page, "mtkschema:?OpenFile?file=bill.pdf");
        assertEquals(page.getString(R.string.msg_download_no_pdf_file), message());
        link(page, "mtkschema:?OpenFile?path=" + server.baseUrl() + "APTGMobileWeb/rest/billpdf/201001");
        grant(page, 100);
        Await.until(() -> page.getString(R.string.msg_download_pdf_error).equals(message()));

        link(page, bridge("ShowAlert", "msg=已送出@@@btn=確定")); // no target: the button only closes
        ok();
        assertNull(next());
        assertFalse(alert().isShowing());

        PrefsHelper.putString(app, "Accesstoken", server.signIn("0987654321", "04595257")); // roaming barred
        // Cancelling asks with the delete-appointment message, and the server's refusal for this
        // number is shown as it is sent.
        link(page, bridge("showConfirm", "apiname=roam@@@act=cancel@@@roamtype=data@@@serviceitem=D1"));
        assertEquals(page.getString(R.string.msg_roaming_datasetting_delete_appointment), message());
        ok();
        Await.until(() -> "此門號無法使用國際漫遊服務".equals(message()));
        // With a token the server does not know, servicestatus is expected to show the
        // login-timeout message and send the page to mynumber-index.
        PrefsHelper.putString(app, "Accesstoken", "stale");
        link(page, bridge("showConfirm", "apiname=servicestatus@@@serviceid=VOLTE@@@status=N@@@forwardPage=x@@@msg=關閉？"));
        ok();
        Await.until(() -> "登入逾時，請重新登入".equals(message()));
        assertTrue(loaded(page).contains("#mynumber-index"));
    }
}
