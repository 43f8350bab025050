/*
 * Runs the home screen. It builds a draggable menu grid from a stored layout merged with defaults,
 * fetches version, banner, marquee, coupon and roaming data through HttpUtils with a callback
 * object for each request, and routes menu taps to web or native screens after checks on pattern
 * lock, network, offline mode and account status. Banner images flow one way: loadBanners fills
 * imgurls and imgLinkUrls, BannerImageLoader tasks download each URL, and every successful bitmap
 * goes into imgBannerResult before showSKIBanner rebuilds the gallery. Static flags such as
 * bShouldCheckVersion and bSaveHistory outlive any one instance and decide, on creation and on
 * resume, whether to check the version, send the stored history or start the marquee. bindViews
 * has to run before setGridAdapter, which uses the bound views and creates the collections that
 * onResume and the loaders read.
 */
package com.drateto.asia_pacifictg;

import com.google.gson.Gson;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.aptg.gtapp.R;
import com.google.firebase.iid.FirebaseInstanceId;
import com.drateto.asia_pacifictg.GCM.GCMTelegraph;
import com.drateto.asia_pacifictg.Locker.DeleteNumber;
import com.drateto.asia_pacifictg.Locker.EditLockActivity;
import com.drateto.asia_pacifictg.Locker.UnLockActivity;
import com.drateto.asia_pacifictg.Locker.WrongPatternActivity;
import com.drateto.asia_pacifictg.Login.Login;
import com.drateto.asia_pacifictg.SignalReturn.InternetSpeed;
import com.drateto.asia_pacifictg.SignalReturn.SignalReturn;
import com.drateto.asia_pacifictg.config.AppConfig;
import com.drateto.asia_pacifictg.conn.Bean_Advertisement_RS;
import com.drateto.asia_pacifictg.conn.Bean_Banner_RS;
import com.drateto.asia_pacifictg.conn.Bean_CheckVer_RS;
import com.drateto.asia_pacifictg.conn.Bean_Cupon_RQ;
import com.drateto.asia_pacifictg.conn.Bean_Cupon_RS;
import com.drateto.asia_pacifictg.conn.Bean_Marquee_RS;
import com.drateto.asia_pacifictg.conn.Bean_RoamWeb_RS;
import com.drateto.asia_pacifictg.swipe.GalleryAdapter;
import com.drateto.asia_pacifictg.swipe.MainGridAdapter;
import com.drateto.asia_pacifictg.util.AnalyticsHelper;
import com.drateto.asia_pacifictg.util.AppInfoUtil;
import com.drateto.asia_pacifictg.util.DialogUtils;
import com.drateto.asia_pacifictg.util.HttpUtils;
import com.drateto.asia_pacifictg.util.PrefsHelper;
import com.mm.android.pushlibrary.MMPush;
import app.dialog.EmulatorWarning;
import app.log.LogUtils;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import vc.android.baselibrary.thread.CancelableCirculatingThread;
import vc.android.widget.draggablegridviewpager.obj.ShakingMenuIconObj;
import vc.android.widget.draggablegridviewpager.obj.ShakingMenuIconUtil;
import vc.android.widget.draggablegridviewpager.vcDraggableGridViewPager;
import vc.android.widget.gallery.vcGallery;
import vc.android.widget.indicator.vcIndicatorView;
import vc.android.widget.marquee.vcMarquee;
import vc.android.widget.marquee.vcMarqueeTextView;

public class MainActivity
  extends ActivityBase
  implements AdapterView.OnItemClickListener
{
  /**
   * Static, so it survives the activity being recreated within the process; initViews clears it
   * before the version request, and the exit path through Back sets it again so the next launch
   * checks once more. While it is true, onResume neither sends history nor starts the marquee.
   */
  public static boolean bShouldCheckVersion = true;
  /**
   * When true and no version check is pending, both initViews and onResume read the
   * "allHistoryString" preference and pass it to sendReceptionReport.
   */
  public static boolean bSaveHistory = false;
  public static boolean bTapPush = false;
  public static boolean needsReload = false;
  public static String sActionUrl = null;
  public static String sMsg = null;
  public static Bean_Advertisement_RS.AdvertisementRSData mAdvertisementData;
  /**
   * Holds the thread from the most recent startAutoScroll call in showSKIBanner; onDestroy cancels
   * and interrupts it.
   */
  private CancelableCirculatingThread bannerThread;
  private GridView mainMenuGrid;
  private LinearLayout bannerIndicator;
  private ImageView bannerImageDefault;
  private vcGallery bannerImage;
  /**
   * Banner image URLs in the order loadBanners received them; the index of each URL is the
   * position handed to its BannerImageLoader. Null until setGridAdapter creates it.
   */
  ArrayList<String> imgurls;
  /**
   * Bitmaps keyed by banner position; a new key is appended, so iteration follows the order in
   * which loads finished. Its size drives the indicator count and auto-scroll.
   */
  LinkedHashMap<Integer, Bitmap> imgBannerResult;
  /**
   * Maps the same banner positions to their content URLs, so a gallery position can be matched to
   * its link.
   */
  LinkedHashMap<Integer, String> imgLinkUrls;
  protected final String tag = MainActivity.class.getSimpleName();
  private final int ACTION_NONE = 0;
  private final int ACTION_FIRST = 1;
  private final int ACTION_SECOND = 2;
  private final int ACTION_THIRD = 3;
  private final int BannerProduceInterval = 6000;
  private final int BannerAniscrollDuration = 6000;
  private final int MarqueeStopTime = 3000;
  private final String LINE_PACKAGE_NAME = "jp.naver.line.android";
  private final String LINE_ADD_FRIEND_URL = "https://line.me/ti/p/%40example";
  private final String EVENT_LINE_URL = "http://events.example/line/index_line.htm";
  /**
   * Counts successful image loads only; failures leave it unchanged, and onResume uses it as the
   * index where it restarts downloads.
   */
  private int countCurrentImag = 0;
  private LinearLayout mainmenu_inner_viewpager_container = null;
  private vcDraggableGridViewPager draggable_grid_view_pager = null;
  FrameLayout flo_marquee_container = null;
  vcMarquee mMarquee = null;
  vcMarqueeTextView mMarqueeTextView = null;
  /**
   * onResume starts the marquee only when this list is non-empty.
   */
  ArrayList<String> lstMarquee = null;
  ArrayList<String> lstMarqueeTag = null;
  /**
   * Set by mMarquee.start in onResume and handed back to mMarquee.stop in onPause.
   */
  CancelableCirculatingThread mCancelableCirculatingThread = null;
  String extraText = "";
  /**
   * RouteMessageCallback receives grid click positions from onItemClick as the message's what
   * value.
   */
  private final Handler handler = new Handler(new RouteMessageCallback(this));
  Handler marqueeHandler = new ItemClickHandler(this);
  private AdapterView.OnItemSelectedListener selectedListener = new BannerSelectListener(this);
  private AdapterView.OnItemClickListener clickListener = new BannerClickListener(this);
  DialogInterface.OnClickListener dialogOnclickListener = new ExitConfirmListener(this);
  /**
   * Passed to the draggable pager's initMenu; initViews also sends it message 14 when a pattern
   * lock is stored.
   */
  final Handler itemHandler = new MainMessageHandler(this);
  
  public MainActivity() {}
  
  /**
   * A scale of 1.0 on both axes keeps the full width and height, so the result has the input's
   * dimensions.
   */
  private Bitmap scaleBitmap(Bitmap input)
  {
    Matrix matrix = new Matrix();
    
    matrix.setScale(1.0F, 1.0F);
    
    return Bitmap.createBitmap(input, 0, 0, input.getWidth(), input
      .getHeight(), matrix, true);
  }
  
  /**
   * Registers the menu function as known; returns whether it was already registered.
   */
  private Boolean setFunctionEnabled(MenuFunction menu)
  {
    Boolean isFirst = Boolean.valueOf(false);
    

    Gson jc = new Gson();
    
    // The preference holds a JSON array of function ids, such as [11,12].
    String enabledArrayJson = PrefsHelper.getString(this, "CUSTOM_MENU_ICON_KEY");
    
    Integer[] intList = jc.fromJson(enabledArrayJson, 
      Integer[].class);
    // A missing or empty array becomes an empty array, so the id is then added as the first entry.
    if ((intList == null) || (intList.length <= 0))
    {
      intList = new Integer[0];
    }
    else
    {
      Integer[] arrayOfInteger1;
      int j = (arrayOfInteger1 = intList).length;
      for (int i = 0; i < j; i++)
      {
        // Worked case: stored [11,12] and GT_PAY (15) finds no match, so isFirst stays false,
        // [11,12,15] is written back and false is returned; a second call for 15 returns true and
        // writes nothing.
        Integer i2 = Integer.valueOf(arrayOfInteger1[i].intValue());
        if (i2.intValue() == menu.functionId)
        {
          isFirst = Boolean.valueOf(true);
          break;
        }
      }
    }
    if (!isFirst.booleanValue())
    {
      // Arrays.asList returns a fixed-size list, so it is copied into an ArrayList before the add.
      List<Integer> menuIconList = new ArrayList(Arrays.asList(intList));
      
      menuIconList.add(Integer.valueOf(menu.functionId));
      
      enabledArrayJson = jc.toJson(menuIconList);
      PrefsHelper.putString(this, "CUSTOM_MENU_ICON_KEY", enabledArrayJson);
    }
    return isFirst;
  }
  
  private void openPaymentPage2(Intent intent, int tag)
  {
    // A status text of "20" shows a dialog instead of the page; any other value opens WebviewUtil
    // with the function id as PageRoot.
    if ("20".equals(AppConfig.statusText)) {
      DialogUtils.showSimpleDialog(this, 
        getString(R.string.msg_title), 
        getString(R.string.msg_paymenttype_not_enough));
    } else {
      startActivity(new Intent(this, 
        WebviewUtil.class).putExtra("PageRoot", tag));
    }
  }
  
  void openEmmbeddedWebView(String url, String title, String type)
  {
    Intent intentPage = new Intent(this, EmbeddedWebView.class);
    intentPage.putExtra("PageUrl", url);
    intentPage.putExtra("PageTitle", title);
    // PageType is added only when non-empty, so the receiving screen finds no extra rather than an
    // empty one.
    if ((type != null) && (!type.isEmpty())) {
      intentPage.putExtra("PageType", type);
    }
    startActivity(intentPage);
  }
  
  void loadBanners(List<Bean_Banner_RS.BannerRSData.Bannerlist> dataBanner)
  {
    // Each banner's image URL and content URL share index i across imgurls and imgLinkUrls.
    for (int i = 0; i < dataBanner.size(); i++)
    {
      String tmpImgurl = ((Bean_Banner_RS.BannerRSData.Bannerlist)dataBanner.get(i)).getImgurl();
      String tmpCrl = ((Bean_Banner_RS.BannerRSData.Bannerlist)dataBanner.get(i)).getContenturl();
      
      this.imgurls.add(tmpImgurl);
      this.imgLinkUrls.put(Integer.valueOf(i), tmpCrl);
    }
    // The auto-scroll task is posted 500 ms later on a Handler bound to the calling thread's
    // looper.
    new Handler().postDelayed(
      new BannerAutoScrollTask(this), 500L);
  }
  
  final void showLoginDialog(Intent intent, int tag)
  {
    // "Yes" runs RetryIntentClickListener with the original intent and function id; "No" runs
    // InternetSpeedClickListener.
    DialogUtils.createAlertBuilderWithNegative(this, 
      getString(R.string.msg_normal_title), 
      getString(R.string.msg_ask_login), 
      getString(R.string.msg_ask_login_yes), 
      new RetryIntentClickListener(this, intent, tag), 
      getString(R.string.msg_ask_login_no), 
      new InternetSpeedClickListener(this))
      .show();
  }
  
  final void setPush(String UserID, String UserName, String UserEmail)
  {
    // Sends the user's id, name and email to the push service registration; PushConnectionListener
    // receives the outcome.
    MMPush.getInstance().PH_RegUpdatePushService("11", UserID, 
      UserName, UserEmail, new PushConnectionListener(this));
  }
  
  private void openMenuFunction(Intent intent, int i)
  {
    // Ids are grouped by the checks they need: the first group goes only through the account
    // status check in openPaymentPage2, the second also needs isRoamingBlocked to return false,
    // and the rest open a screen directly or after their own check. For example, 208 with offline
    // mode on shows the offline dialog and opens nothing; with it off and status "20" it shows the
    // not-enough dialog instead.
    switch (i)
    {
    case 105: 
    case 2: 
    case 4: 
    case 102: 
    case 104: 
    case 201: 
    case 202: 
    case 203: 
    case 205: 
    case 206: 
    case 207: 
    case 209: 
    case 211: 
    case 212: 
    case 213: 
    case 214: 
      openPaymentPage2(intent, i);
      
      break;
    case 103: 
    case 208: 
    case 210: 
    case 215: 
      if (!isRoamingBlocked()) {
        openPaymentPage2(intent, i);
      }
      break;
    case 7: 
      // The offline check happens inside requestRoamingIndex, so nothing else is needed here.
      requestRoamingIndex();
      
      break;
    case 17: 
      startActivity(new Intent(this, 
        WebviewUtil.class).putExtra("PageRoot", i));
      
      break;
    case 217: 
    case 702: 
      if (!isRoamingBlocked())
      {
        intent = new Intent(this, WebviewUtil.class);
        intent.putExtra("PageRoot", i);
        
        startActivity(intent);
      }
      break;
    case 703: 
      if (!isRoamingBlocked())
      {
        intent = new Intent(this, WebviewUtil.class);
        intent.putExtra("PageRoot", i);
        
        startActivity(intent);
      }
      break;
    case 801: 
      intent = new Intent(this, SignalReturn.class);
      startActivity(intent);
      
      break;
    case 903: 
      intent = new Intent(this, EditLockActivity.class);
      startActivity(intent);
      
      break;
    case 911: 
      intent = new Intent(this, DeleteNumber.class);
      startActivity(intent);
      
      break;
    case 913: 
      intent = new Intent(this, ChatAppSatisfy.class);
      startActivity(intent);
      
      break;
    case 802: 
      intent = new Intent(this, InternetSpeed.class);
      startActivity(intent);
      
      break;
    case 204: 
      // Besides status "20", a version text of "3G" also blocks this id with the same dialog.
      if (("20".equals(AppConfig.statusText)) || 
        ("3G".equals(AppConfig.versionText))) {
        DialogUtils.showSimpleDialog(this, 
          getString(R.string.msg_title), 
          getString(R.string.msg_paymenttype_not_enough));
      }
      else {
        startActivity(new Intent(this, 
          WebviewUtil.class).putExtra("PageRoot", i));
      }
      break;
    default: 
      startActivity(new Intent(this, 
        WebviewUtil.class).putExtra("PageRoot", i));
    }
  }
  
  final void openMenuFunction2(Intent intent, int tag)
  {
    Intent newintent = null;
    // The checks run in order, so a stored WrongPattern of "5" leads to WrongPatternActivity even
    // when no pattern is set; only then does an empty PatternLock lead to Login. Neither of these
    // two paths carries the tag, so the chosen function is not passed on.
    if ("5".equals(PrefsHelper.getString(this, "WrongPattern")))
    {
      newintent = new Intent(this, WrongPatternActivity.class);
    }
    else if ("".equals(PrefsHelper.getString(this, "PatternLock")))
    {
      newintent = new Intent(this, Login.class);
    }
    else
    {
      // Only a connected device with no unlock required opens the function directly. Every other
      // case goes through UnLockActivity with the tag as PageRoot.
      if (AppConfig.hasNetwork)
      {
        if (!AppConfig.unlockRequired)
        {
          openMenuFunction(intent, tag);
          return;
        }
        newintent = new Intent(this, UnLockActivity.class);
      }
      else
      {
        newintent = new Intent(this, UnLockActivity.class);
      }
      newintent.putExtra("PageRoot", tag);
    }
    startActivity(newintent);
  }
  
  final void changeIndicator(int position)
  {
    // All indicators are rebuilt on each call, one per loaded bitmap. With 3 bitmaps and position
    // 1 the row reads off, on, off.
    if (this.bannerIndicator.getChildCount() > 0) {
      this.bannerIndicator.removeAllViews();
    }
    for (int i = 0; i < this.imgBannerResult.size(); i++)
    {
      vcIndicatorView indicotorView = new vcIndicatorView(this);
      if (position == i) {
        indicotorView.setIndicator(true);
      } else {
        indicotorView.setIndicator(false);
      }
      this.bannerIndicator.addView(indicotorView);
    }
  }
  
  private void loadDefaultMenu()
  {
    // Used when the stored layout is missing or lacks any of the registered functions.
    this.draggable_grid_view_pager.loadDefaultIcons(this, this.draggable_grid_view_pager, false);
  }
  
  final void showOpenGtPayDialog()
  {
    // Confirm runs EmptyArgClickListener; a null listener on cancel lets the dialog simply close.
    DialogUtils.createAlertBuilderWithNegative(this, 
      getString(R.string.msg_normal_title), 
      getString(R.string.msg_ask_open_gtpay), 
      getString(R.string.btn_text_confirm), 
      new EmptyArgClickListener(this), 
      getString(R.string.btn_text_cancel), 
      null).show();
  }
  
  final void requestCoupon()
  {
    doCupon();
  }
  
  final void doRequestBanner()
  {
    // The result arrives in BannerLoadCallback through Bean_Banner_RS.
    showLoading();
    
    String URLText = "APTGMobileWeb/rest/banner";
    Bean_Banner_RS bannerRS = new Bean_Banner_RS(this, new BannerLoadCallback(this));
    HttpUtils.send(this, URLText, "GET", "", bannerRS, "");
  }
  
  /**
   * Runs after every successful image load, so the adapter, selection and indicators are rebuilt
   * each time a new bitmap arrives. The indicator row shows only with more than one bitmap.
   */
  final void showSKIBanner()
  {
    this.bannerImageDefault.setVisibility(View.GONE);
    this.bannerImage.setVisibility(View.VISIBLE);
    if (this.imgBannerResult.size() > 1) {
      this.bannerIndicator.setVisibility(View.VISIBLE);
    } else {
      this.bannerIndicator.setVisibility(View.GONE);
    }
    GalleryAdapter imgAdapter = 
      new GalleryAdapter(this, this.imgBannerResult);
    
    this.bannerImage.setAdapter(imgAdapter);
    
    // approximateFraction returns a pair: the first value becomes the gallery selection and the
    // second the highlighted indicator.
    int[] index = this.bannerImage.approximateFraction(
      imgAdapter.getCount(), this.imgBannerResult.size());
    this.bannerImage.setSelection(index[0]);
    
    changeIndicator(index[1]);
    this.bannerImage.setOnItemClickListener(this.clickListener);
    this.bannerImage.setOnItemSelectedListener(this.selectedListener);
    

    // Auto-scroll needs at least one bitmap; the adapter and listeners are still set before this
    // check.
    if (this.imgBannerResult.size() <= 0) {
      return;
    }
    this.bannerThread = this.bannerImage.startAutoScroll(6000, 
      this.imgBannerResult);
  }
  
  private void doRequestVersionCheck()
  {
    showLoading();
    
    String URLText = "APTGMobileWeb/rest/checkver";
    // CheckVerListener handles the reply to this GET, which sends an empty body.
    Bean_CheckVer_RS versionCHeckRespone = new Bean_CheckVer_RS(this, new CheckVerListener(this));
    String JSON = "";
    HttpUtils.send(this, URLText, "GET", JSON, versionCHeckRespone, "");
  }
  
  private void doCupon()
  {
    showLoading();
    
    // CouponListener handles the reply to the POST below.
    Bean_Cupon_RS aptgad_RS = new Bean_Cupon_RS(this, new CouponListener(this));
    Bean_Cupon_RQ rq = new Bean_Cupon_RQ();
    // The request body is the Gson serialization of this object: the device id as uid and page
    // "1".
    rq.setUid(AppInfoUtil.getDeviceId(this));
    rq.setMsgpage("1");
    
    Gson jc = new Gson();
    String jsonText = jc.toJson(rq);
    LogUtils.debug(this.tag, "@@!!!!!!!!!!!!!!!!doCupon jsonText= " + jsonText);
    
    String URLText = "APTGMobileWeb/rest/gcoupon/";
    HttpUtils.send(this, URLText, "POST", jsonText, aptgad_RS, "");
  }
  
  final void doRequestMarquee()
  {
    showLoading();
    
    String URLText = "APTGMobileWeb/rest/marquee";
    // MarqueeListener handles the reply to this GET.
    Bean_Marquee_RS GlongRSData = new Bean_Marquee_RS(this, new MarqueeListener(this));
    LogUtils.debug(this.tag, "@@!!!!!!!!!!!!!!!!onMarquee= " + URLText);
    HttpUtils.send(this, URLText, "GET", "", GlongRSData, "");
  }
  
  final void doRequest4ADPicture()
  {
    // One AsyncTask per URL; execute uses the shared serial executor, so downloads run one after
    // another in index order, and each success updates the banner on the main thread.
    for (int i = 0; i < this.imgurls.size(); i++)
    {
      new BannerImageLoader(this, i).execute(new String[] { (String)this.imgurls
        .get(i) });
      LogUtils.debug(this.tag, "@@!!!!!!!!!!!!!!!!doRequest4ADPicture= " + (String)this.imgurls.get(i));
    }
  }
  
  /**
   * Every later setup step dereferences these views, so this must run first in initViews.
   */
  private void bindViews()
  {
    this.mainMenuGrid = 
      ((GridView)findViewById(R.id.mainmenu));
    
    this.bannerIndicator = 
      ((LinearLayout)findViewById(R.id.ski_banner_indicator));
    
    this.bannerImageDefault = 
      ((ImageView)findViewById(R.id.ski_banner_image_default));
    

    this.bannerImage = 
      ((vcGallery)findViewById(R.id.ski_banner_image));
    
    this.mainmenu_inner_viewpager_container = ((LinearLayout)findViewById(R.id.mainmenu_inner_viewpager_container));
    this.draggable_grid_view_pager = ((vcDraggableGridViewPager)findViewById(R.id.draggable_grid_view_pager));
  }
  
  private void registerDeviceToken()
  {
    // A stored, non-empty flag is removed before the Firebase instance id is requested;
    // PushTokenCompleteListener receives the result.
    if (!"".equals(PrefsHelper.getString(
      this, "sentDeviceIDToServer").trim())) {
      PrefsHelper.remove(this, "sentDeviceIDToServer");
    }
    FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new PushTokenCompleteListener(this));
  }
  
  private void requestRoamingIndex()
  {
    // When offline mode is on, isRoamingBlocked has already shown its dialog and no request is
    // sent; otherwise RoamWebListener handles the reply.
    if (!isRoamingBlocked())
    {
      String URLText = "APTGMobileWeb/rest/roam/indexPage";
      Bean_RoamWeb_RS roamWebRS = new Bean_RoamWeb_RS(this, new RoamWebListener(this));
      HttpUtils.send(this, URLText, "GET", "", roamWebRS, "");
    }
  }
  
  private void showDialog4FristPush()
  {
    // The question appears only while "mFristOpenFlag" is empty; AgreeClickListener and
    // DisagreeClickListener handle the answers.
    if ("".equals(PrefsHelper.getString(this, 
      "mFristOpenFlag"))) {
      DialogUtils.createAlertBuilderWithNegative(this, 
        getString(R.string.msg_push_title), 
        getString(R.string.msg_push_content), 
        getString(R.string.btn_push_yes), 
        new AgreeClickListener(this), 
        getString(R.string.btn_push_no), 
        new DisagreeClickListener(this)).show();
    }
    // The dialog does not block, so token registration starts at once, whatever the user answers.
    registerDeviceToken();
  }
  
  private void setGridAdapter()
  {
    // The plain grid gets an adapter and click listener but is hidden; the draggable pager below
    // is the visible menu.
    this.mainMenuGrid.setAdapter(new MainGridAdapter(this));
    this.mainMenuGrid.setOnItemClickListener(this);
    
    // The banner collections are created here, so any code reading them must run after this
    // method.
    this.imgurls = new ArrayList();
    this.imgBannerResult = new LinkedHashMap();
    this.imgLinkUrls = new LinkedHashMap();
    
    this.mainMenuGrid.setVisibility(View.GONE);
    
    this.draggable_grid_view_pager.setVisibility(View.VISIBLE);
    

    boolean isInited = false;
    
    ShakingMenuIconObj.ShakingMenuList list = ShakingMenuIconUtil.loadMenuList(this);
    
    // The stored list is merged with the default functions; a null result skips all insertion and
    // leads to the default menu below.
    list = ShakingMenuIconUtil.mergeDefaultFunctions(this, list);
    if (list != null)
    {
      Boolean bParkedCar = setFunctionEnabled(MenuFunction.PARKING_CHARGE);
      if (!bParkedCar.booleanValue())
      {
        ShakingMenuIconObj.ShakingFunction menu11 = new ShakingMenuIconObj().new ShakingFunction();
        
        menu11.setIconResource(R.drawable.icon_menu11);
        menu11.setName(getString(R.string.title_parking_charge));
        menu11.setType(MenuFunction.PARKING_CHARGE.functionId);
        menu11.setEnabled(false);
        
        ShakingMenuIconObj.ShakingMenuInfo menu1 = new ShakingMenuIconObj().new ShakingMenuInfo();
        menu1.setFunction(menu11);
        menu1.setFolderFlag(false);
        
        List<ShakingMenuIconObj.ShakingMenuInfo> menuinfos1 = list.getMenuInfos();
        // The parking entry takes index 2 and the displaced entry moves to index 9. With ten
        // entries A to J the list becomes A B P D E F G H I C J; with fewer than nine entries the
        // entry is not inserted, though its id is still recorded.
        if (menuinfos1.size() >= 9)
        {
          ShakingMenuIconObj.ShakingMenuInfo temp = (ShakingMenuIconObj.ShakingMenuInfo)menuinfos1.get(2);
          menuinfos1.set(2, menu1);
          menuinfos1.add(9, temp);
        }
        list.setMenuInfos(menuinfos1);
      }
      Boolean bGTVIP = setFunctionEnabled(MenuFunction.GT_VIP);
      if (!bGTVIP.booleanValue())
      {
        ShakingMenuIconObj.ShakingFunction menu11 = new ShakingMenuIconObj().new ShakingFunction();
        
        menu11.setIconResource(R.drawable.icon_menu12);
        menu11.setName(getString(R.string.title_gt_vip));
        menu11.setType(MenuFunction.GT_VIP.functionId);
        menu11.setEnabled(false);
        
        ShakingMenuIconObj.ShakingMenuInfo menu1 = new ShakingMenuIconObj().new ShakingMenuInfo();
        menu1.setFunction(menu11);
        menu1.setFolderFlag(false);
        
        List<ShakingMenuIconObj.ShakingMenuInfo> menuinfos1 = list.getMenuInfos();
        
        // With exactly ten entries the VIP entry is appended; with more it goes to index 10,
        // pushing later entries back; with fewer than ten it is not inserted.
        int MenuSize = menuinfos1.size();
        if (MenuSize == 10) {
          menuinfos1.add(menu1);
        } else if (MenuSize > 10) {
          menuinfos1.add(10, menu1);
        }
        list.setMenuInfos(menuinfos1);
      }
      // The adjusted list is stored in ShakingMenuIconUtil before the pager's initMenu call reads
      // the menu.
      ShakingMenuIconUtil.setMainMenuList(list);
      

      // stops at the first function that was not registered yet
      isInited = setFunctionEnabled(MenuFunction.PAYMENT_GOOGLE_APPLE_MERGE)
        && setFunctionEnabled(MenuFunction.ENTERTAINMENT)
        && setFunctionEnabled(MenuFunction.GT_PAY)
        && setFunctionEnabled(MenuFunction.COLLECTION_PAYMENT_SERVICE)
        && setFunctionEnabled(MenuFunction.FIVE_GENERATION_MOBILE_NETWORKS);
    }
    // When the stored list is null or any of the five functions was new, the default menu loads
    // and all seven ids are recorded, so the next launch takes the stored path.
    if (!isInited)
    {
      loadDefaultMenu();
      
      setFunctionEnabled(MenuFunction.PARKING_CHARGE);
      setFunctionEnabled(MenuFunction.GT_VIP);
      setFunctionEnabled(MenuFunction.GT_PAY);
      setFunctionEnabled(MenuFunction.ENTERTAINMENT);
      setFunctionEnabled(MenuFunction.PAYMENT_GOOGLE_APPLE_MERGE);
      setFunctionEnabled(MenuFunction.COLLECTION_PAYMENT_SERVICE);
      setFunctionEnabled(MenuFunction.FIVE_GENERATION_MOBILE_NETWORKS);
    }
    

    // Runs after either the merged list or the default icons are in place; the pager reports item
    // events through itemHandler.
    this.draggable_grid_view_pager.initMenu(this, this.draggable_grid_view_pager, 3, 3, ShakingMenuIconObj.ShowIconNameType.All, ShakingMenuIconObj.IconNameSizeType.Medium, ShakingMenuIconObj.IconShapeType.Circle, false, this.itemHandler);
    
    findViewById(R.id.new_home).setOnClickListener(
      new MessageSendClickListener(this));
    
    this.flo_marquee_container = ((FrameLayout)findViewById(R.id.mainmenu_flo_marquee_container));
    

    this.mMarquee = new vcMarquee();
    this.lstMarquee = new ArrayList();
    this.lstMarqueeTag = new ArrayList();
    
    // Inflated without attaching to the container; the text view is handed to the marquee when
    // onResume starts it.
    View marqueeView = getLayoutInflater().inflate(R.layout.marquee_item, this.flo_marquee_container, false);
    
    this.mMarqueeTextView = ((vcMarqueeTextView)marqueeView.findViewById(R.id.marquee_item));
    this.mMarqueeTextView.setAlwaysRun(false);
    this.mMarqueeTextView.setNeedPicture(false);
    this.mMarqueeTextView.setUseEllipsis(false);
    this.mMarqueeTextView.setStopMillisecond(3000);
  }
  
  /**
   * Checks only AppConfig.offlineMode; when set it shows the dialog itself and returns true, so
   * callers just skip their action.
   */
  final boolean isRoamingBlocked()
  {
    if (AppConfig.offlineMode)
    {
      DialogUtils.showSimpleDialog(this, 
        getString(R.string.msg_title), 
        getString(R.string.msg_roaming_is_x_role));
      
      return true;
    }
    return false;
  }
  
  @Override
  protected int getLayoutResId()
  {
    return R.layout.activity_mainactivity_new;
  }
  
  @Override
  protected void initViews()
  {
    // The views are bound before setGridAdapter, which uses them, and before any banner or marquee
    // work.
    EmulatorWarning.showWarning(this);
    bindViews();
    setGridAdapter();
    setActivity(this);
    
    this.bannerImageDefault.setVisibility(View.GONE);
    this.bannerImage.setVisibility(View.VISIBLE);
    AnalyticsHelper.sendScreenView(this, "0 首頁");
    UserBehaviorLogger.logUserBehavior(this, "0 首頁", "", "", "");
    
    GCMTelegraph.init(this);
    

    GCMTelegraph.oldVersionUpdate();
    

    showDialog4FristPush();
    if (bShouldCheckVersion)
    {
      // The flag is cleared before the request, so a failed check is not repeated until the exit
      // path sets the flag again.
      bShouldCheckVersion = false;
      


      doRequestVersionCheck();
    }
    else if (bSaveHistory) {
      LogUtils.debug(this.tag, "@@!!!!!!! " + bSaveHistory);
      Gson jc = new Gson();
      
      String getHistoryStringMap = PrefsHelper.getString(this, "allHistoryString");
      Map historyMap = new HashMap();
      
      // getType supplies the Type that Gson deserializes the stored JSON map into.
      historyMap = (Map)jc.fromJson(getHistoryStringMap, new MapResultHandler(this).getType());
      
      ActivityBase.sendReceptionReport(this, historyMap);
    }
    // Message 14 goes to itemHandler only when a pattern lock is stored.
    if (!"".equals(PrefsHelper.getString(this, "PatternLock"))) {
      this.itemHandler.sendEmptyMessage(14);
    }
  }
  
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // Back closes an open popup first, then leaves folder edit mode, and
    // only then exits. Back returns true as handled; other keys get the default handling.
    if (keyCode == KeyEvent.KEYCODE_BACK)
    {
      if (this.draggable_grid_view_pager != null) {
        if ((this.draggable_grid_view_pager.getPopupWindow() != null) && 
          (this.draggable_grid_view_pager.getPopupWindow().isShowing())) {
          this.draggable_grid_view_pager.getPopupWindow().dismiss();
        } else if (ShakingMenuIconUtil.isFolderOpened()) {
          this.draggable_grid_view_pager.setEditMode(false);
        } else {
          bShouldCheckVersion = true;
          // finishAffinity closes this activity and those below it in the task with the same
          // affinity, leaving the app's stack empty.
          androidx.core.app.ActivityCompat.finishAffinity(this);
        }
      } else {
        bShouldCheckVersion = true;
        androidx.core.app.ActivityCompat.finishAffinity(this);
      }
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }
  
  @Override
  public void onBackPressed()
  {
    // Same first two steps as the Back key in onKeyDown, but the last step uses the default
    // handling instead of finishAffinity.
    if (this.draggable_grid_view_pager != null) {
      if ((this.draggable_grid_view_pager.getPopupWindow() != null) && 
        (this.draggable_grid_view_pager.getPopupWindow().isShowing())) {
        this.draggable_grid_view_pager.getPopupWindow().dismiss();
      } else if (ShakingMenuIconUtil.isFolderOpened()) {
        this.draggable_grid_view_pager.setEditMode(false);
      } else {
        super.onBackPressed();
      }
    } else {
      super.onBackPressed();
    }
  }
  
  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    // Clears the shared menu state held by ShakingMenuIconUtil so a new instance rebuilds it.
    ShakingMenuIconUtil.clearMenus(true);
    // The banner's auto-scroll ends with the screen; the interrupt cuts its wait short.
    if (this.bannerThread != null) {
      this.bannerThread.setCancelled(true);
      this.bannerThread.interrupt();
    }
  }
  
  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    // The grid position becomes the message's what value for RouteMessageCallback.
    this.handler.sendEmptyMessage(position);
  }
  
  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
  {
    // The PDF download starts only for request code 100 when the first permission is granted.
    if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED) && 
      (requestCode == 100))
    {
      // The download task receives the full PDF address as its only argument.
      showLoading();
      
      // The setting gtapp.downloadSite (scheme://host:port) points this download host at another server.
      new PdfDownloadTask(this).execute(new String[] { System.getProperty("gtapp.downloadSite", "https://downloads.example") + "/export/my/download/MobileNews.pdf" });
    }
  }
  
  @Override
  protected void onResume()
  {
    super.onResume();
    // The HTTP base URL is set again on every resume from AppConfig.getBaseUrl.
    HttpUtils.init(AppConfig.getBaseUrl());
    // countCurrentImag counts successful loads, not positions, so the retry starts at that count.
    // With 4 URLs and 1 loaded, positions 1 to 3 are requested again. An empty URL list gives
    // size 0, so nothing runs.
    if (this.countCurrentImag < this.imgurls.size()) {
      for (int i = this.countCurrentImag; i < this.imgurls.size(); i++)
      {
        new BannerImageLoader(this, i).execute(new String[] {
          (String)this.imgurls.get(i) });
        LogUtils.debug(this.tag, "@@!!!!!!!!!!!!!!!!doRequest4ADPicture= " + (String)this.imgurls.get(i));
      }
    }
    // Same history report as in initViews, sent only when no version check is pending.
    if ((!bShouldCheckVersion) && (bSaveHistory)) {
      LogUtils.debug(this.tag, "@@!!!!!!! " + bSaveHistory);
      Gson jc = new Gson();
      
      String getHistoryStringMap = PrefsHelper.getString(this, "allHistoryString");
      Map historyMap = new HashMap();
      
      historyMap = (Map)jc.fromJson(getHistoryStringMap, new ActivityMapCallback(this).getType());
      
      ActivityBase.sendReceptionReport(this, historyMap);
    }
    LogUtils.debug(this.tag, "onResume!!!!!!   lstMarquee.size()= " + 
      this.lstMarquee.size());
    
    // The marquee starts only once the version check has been done and texts exist; onPause stops
    // it, so each resume starts a new thread.
    if (!bShouldCheckVersion) {
      if ((this.lstMarquee != null) && (this.lstMarquee.size() > 0)) {
        this.mCancelableCirculatingThread = this.mMarquee.start(this, 6000, this.lstMarquee, this.flo_marquee_container, this.mMarqueeTextView, this.marqueeHandler);
      }
    }
    String url = sActionUrl;
    if (url != null) {
      if (!"".equalsIgnoreCase(url)) {}
    }
  }
  
  @Override
  protected void onPause()
  {
    super.onPause();
    // Stops the thread from the last onResume; a null field means the marquee never started.
    if (this.mCancelableCirculatingThread != null) {
      this.mMarquee.stop(this.mCancelableCirculatingThread);
    }
  }
  
  /**
   * An inner class, so onPostExecute writes straight into the activity's banner fields; position
   * is the URL's index in imgurls.
   */
  public class BannerImageLoader
    extends AsyncTask<String, Integer, Bitmap>
  {
    /**
     * Seconds; multiplied by 1000 this gives 30000 ms for both the connect and read timeouts.
     */
    private int imgtimeout = 30;
    private Context context;
    private int position;
    
    public BannerImageLoader(Context context, int paramInt)
    {
      this.context = context;
      this.position = paramInt;
    }
    
    @Override
    protected Bitmap doInBackground(String... urls)
    {
      Bitmap bitmap = null;
      
      HttpURLConnection urlConnection = null;
      try
      {
        URL url = new URL(urls[0]);
        urlConnection = (HttpURLConnection)url.openConnection();
        urlConnection.setRequestMethod("GET");
        urlConnection.setConnectTimeout(this.imgtimeout * 1000);
        urlConnection.setReadTimeout(this.imgtimeout * 1000);
        int status = urlConnection.getResponseCode();
        boolean redirect = false;
        // Only 301, 302 and 303 are followed, and only one hop, because the second connection's
        // status is never checked. For other statuses of 400 and above, getInputStream throws an
        // IOException, which is caught and gives a null bitmap.
        if ((status != 200) && (
          (status == 302) || 
          (status == 301) || 
          (status == 303))) {
          redirect = true;
        }
        if (redirect)
        {
          String newUrl = urlConnection.getHeaderField("Location");
          
          LogUtils.debug("@@!!!!!!!!!!newUrl=  " + newUrl);
          url = new URL(newUrl);
          // The first connection is closed before its variable is reassigned, so the finally block
          // closes the redirected one.
          urlConnection.disconnect();
          urlConnection = (HttpURLConnection)url
            .openConnection();
          urlConnection.setConnectTimeout(this.imgtimeout * 1000);
          urlConnection.setReadTimeout(this.imgtimeout * 1000);
          InputStream in = new BufferedInputStream(
            urlConnection.getInputStream());
          bitmap = BitmapFactory.decodeStream(in);
        }
        else
        {
          InputStream in = new BufferedInputStream(
            urlConnection.getInputStream());
          bitmap = BitmapFactory.decodeStream(in);
        }
      }
      catch (MalformedURLException e)
      {
        LogUtils.debug(Log.getStackTraceString(e));
      }
      catch (IOException e)
      {
        LogUtils.debug(Log.getStackTraceString(e));
      }
      finally
      {
        if (urlConnection != null) {
          urlConnection.disconnect();
        }
      }
      // Null when the URL fails, the connection fails or decodeStream cannot decode the data.
      return bitmap;
    }
    
    @Override
    protected void onPostExecute(Bitmap result)
    {
      // Failed loads change nothing here, so the count stays low and onResume retries from it.
      if (result != null)
      {
        // The bitmap is stored under its own position, then the gallery is rebuilt with the new
        // entry.
        MainActivity.this.imgBannerResult.put(
          Integer.valueOf(this.position), 
          MainActivity.this.scaleBitmap(result));
        
        MainActivity.this.countCurrentImag += 1;
        LogUtils.debug(MainActivity.this.tag, 
          "@@!!!!!!!!!!!!!!!!onPostExecute= " + result + " ,finishedPicCount= " + 
          MainActivity.this.countCurrentImag);
        MainActivity.this.showSKIBanner();
      }
    }
    
    @Override
    protected void onProgressUpdate(Integer... values)
    {
      super.onProgressUpdate(values);
    }
  }
  
  /**
   * Ids are recorded in the "CUSTOM_MENU_ICON_KEY" array by setFunctionEnabled and used as menu
   * entry types; 217 is also one of the ids openMenuFunction checks against offline mode.
   */
  public static enum MenuFunction
  {
    PARKING_CHARGE(11),
    GT_VIP(12),
    INDEX_NEW(14),
    GT_PAY(15),
    ENTERTAINMENT(16),
    PAYMENT_GOOGLE_APPLE_MERGE(217),
    COLLECTION_PAYMENT_SERVICE(17),
    FIVE_GENERATION_MOBILE_NETWORKS(18);
    
    public final int functionId;
    
    private MenuFunction(int functionId)
    {
      this.functionId = functionId;
    }
  }
}
