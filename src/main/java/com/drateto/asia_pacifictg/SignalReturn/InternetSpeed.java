/*
 * Runs a mobile speed test page. It first checks for a SIM card and for accepted test terms, then
 * fetches speed-test info from the server and shows stored past results. Once the location page
 * returns an address, it starts the download task on a single worker thread, which startPingTest
 * and startUploadTest later replace with the ping and upload tasks. Signal readings and transfer
 * rates arrive through NetworkMonitor callbacks, and the position arrives through fused location
 * updates; all of these are kept in string fields. uploadSpeedReport packs those fields and the
 * shown results into a report, adds it to the static history and unsent lists, and posts every
 * unsent report as JSON.
 */
package com.drateto.asia_pacifictg.SignalReturn;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.aptg.gtapp.R;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.gson.Gson;
import com.drateto.asia_pacifictg.ActivityBase;
import com.drateto.asia_pacifictg.Locker.DeleteNumber;
import com.drateto.asia_pacifictg.UserBehaviorLogger;
import com.drateto.asia_pacifictg.config.AppConfig;
import com.drateto.asia_pacifictg.conn.Bean_SpeedInfo_RS;
import com.drateto.asia_pacifictg.conn.Bean_Speed_Report_RQ;
import com.drateto.asia_pacifictg.conn.Bean_Speed_Report_RS;
import com.drateto.asia_pacifictg.swipe.SpeedHistoryAdapter;
import com.drateto.asia_pacifictg.util.DialogUtils;
import com.drateto.asia_pacifictg.util.HttpUtils;
import com.drateto.asia_pacifictg.util.PrefsHelper;
import com.drateto.asia_pacifictg.util.AnalyticsHelper;

import app.galnetec.NetworkMonitor;
import app.galnetec.SignalCallback;
import app.log.LogUtils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * The activity is its own NetworkMonitor callback, Google API connection callback and location
 * listener, so every reading lands directly in its fields; the task objects and listeners also
 * receive this instance.
 */
public class InternetSpeed extends ActivityBase implements SignalCallback, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {
    protected String logTag =  InternetSpeed.class.getSimpleName();

    private final String serverUrl= "http://203.0.113.10:8080/";
    private final String downloadPath= "APTGMobileWeb/rest/downloadspeedtest";
    private final String uploadPath= "APTGMobileWeb/rest/uploadspeedtest";

    private final String uploadFileName= "SpeedTestUp1M.zip";
    /**
     * The one worker thread; startPingTest and startUploadTest interrupt it and swap in a new
     * thread, so startSpeedTest must have created it before either is called.
     */
    Thread workerThread;

    private Button submitButton;
    /**
     * Each task object is built once and reused, with every test run wrapping the same instance in
     * a new Thread, so any state a task holds carries over between runs.
     */
    Runnable pingRunnable = new PingTask(this);
    Runnable speedTestRunnable = new DownloadTask(this);
    Runnable uploadRunnable = new UploadTask(this);

    GoogleApiClient googleApiClient;
    /**
     * Test length as text; it must stay declared above countdownTimer, because field initializers
     * run in order and parsing a still-null string would throw.
     */
    String testDurationSeconds = "20";

    /**
     * Both counters are reset to zero at the start of each run by startSpeedTest.
     */
    int downloadProgress = 0;
    int uploadProgress = 0;

    boolean testRunning = false;
    boolean testSucceeded = false;
    boolean uploadSucceeded = false;
    boolean timerRunning = false;
    int remainingSeconds = 0;

    long pingStartTime;
    long downloadStartTime;
    long endTime;
    long uploadStartTime;
    long uploadEndTime;
    double downloadSpeedMbps;
    double uploadSpeedMbps;
    double averageSpeed = 0.0;
    /**
     * Rate samples are emptied by startSpeedTest, so each run starts with no samples.
     */
    ArrayList<Double> downloadSamples = new ArrayList<>();
    ArrayList<Double> uploadSamples = new ArrayList<>();
    /**
     * Counts down from "20" × 1000 = 20000 ms with a tick every 1000 ms; it is built once, when
     * the activity object is created.
     */
    CountDownTimer countdownTimer = new SpeedCountdownTimer(this, Integer.parseInt(testDurationSeconds) * 1000, 1000L);

    long elapsedTime;
    int retryCount;
    /**
     * Null until setupSignalAndLocation or a granted permission creates it; each lifecycle method
     * that uses it checks for null first.
     */
    NetworkMonitor cellInfoMonitor= null;

    /* -------------------
     * UI元件
     * -------------------*/
    private LinearLayout pingLayout;
    private ImageView pingIconView;
    private TextView pingTitleView;
    /**
     * Its text is cleared by startSpeedTest and later copied into the report as the ping time, so
     * whatever is shown at submit time is what gets sent.
     */
    TextView pingValueView;
    private TextView pingUnitView;

    private LinearLayout uploadLayout;
    private ImageView uploadIconView;
    private TextView uploadTitleView;
    /**
     * The shown upload text is sent as the report's uploadkval.
     */
    TextView uploadValueView;
    private TextView uploadUnitView;


    private LinearLayout downloadLayout;
    private ImageView downloadIconView;
    private TextView downloadTitleView;
    /**
     * The shown download text is sent as the report's downloadkval.
     */
    TextView downloadValueView;
    private TextView downloadUnitView;

    /* -------------------
     * 測試結果資料
     * -------------------*/
    String pingResult = "";
    String serverDomain = "";
    String downloadKval = "";
    String uploadKval = "";

    /**
     * Both sizes are reset per run and sent as text; uploadFileSize is a double, so it goes out as
     * "0.0", while downloadFileSize goes out as "0".
     */
    int downloadFileSize = 0;
    double uploadFileSize = 0;

    /**
     * Both coordinates stay empty until the first location fix; onRequestPermissionsResult treats
     * an empty latitude as no position yet.
     */
    String latitude = "";
    private String longitude = "";
    /**
     * Signal readings as text; the NetworkMonitor callbacks set each one only while the matching
     * network type is active and clear it to "" otherwise.
     */
    private String rscpValue = "";
    private String wwanRssi = "";
    private String lteRssi = "";
    private String snrValue = "";
    private String rsrp = "";
    private String rsrq = "";
    String dlValue ="";
    String ulValue ="";

    /* -------------------
     * 地點資訊
     * -------------------*/
    private String city = "";
    /**
     * Address parts are copied from the location page's result in onActivityResult and sent
     * unchanged in the report.
     */
    private String area = "";
    private String road = "";
    private String inoutdoor = "";
    private String addressFooter = "";

    /* -------------------
     * 工具
     * -------------------*/
    final DecimalFormat decimalFormat = new DecimalFormat("#.###");

    /* -------------------
     * 頁面狀態
     * -------------------*/
    /**
     * 	確認收到 Permission Request
     */
    private final int permissionRequestCode = 12345;
    /**
     * 	確認是否要執行進測試網速流程
     */
    private final int speedTestRequestCode = 142;
    /**
     * 	確認從定位設定頁回來
     */
    private final int locationResultRequestCode = 1421;
    /**
     * 	是否取得定位權限
     */
    public Boolean locationEnabled = true;

    /**
     * Created again in onConnected each time the client connects.
     */
    private LocationRequest locationRequest;
    /**
     * Holds the last fix from onLocationChanged and may be null.
     */
    public Location currentLocation;

    boolean pendingSubmit = false;

    @Override
    protected int getLayoutResId() {
        return R.layout.internet_speed;
    }

    @Override
    protected void initViews() {
        setActivity(this);
        // The same listener handles both action bar buttons and the page's submit button.
        setupActionBar(getString(R.string.home_internet_speed), submitClickListener, submitClickListener, true, true, false,  null);
        AnalyticsHelper.sendScreenView(this,"142 測速");
        UserBehaviorLogger.logUserBehavior(this, "142 測速", "", "", "");
        bindViews();
        bindResultLabels();

        TelephonyManager telephonyManager =(TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // 判斷手機有無SIM卡
        int simState = telephonyManager.getSimState();
        // Without a SIM card, only a dialog that finishes the page is shown. Otherwise a terms
        // flag that is missing, empty or "N" sends the user to the terms page, and any other value
        // loads the speed info at once.
        if (simState != TelephonyManager.SIM_STATE_ABSENT) {
            String status = PrefsHelper.getString(InternetSpeed.this, "SpeedTestTerm");
            if(status==null || "".equals(status) || "N".equals(status)){
                Intent intent = new Intent(InternetSpeed.this, InternetSpeedTestTerm.class);
                this.startActivityForResult(intent, speedTestRequestCode);
            }else{
                loadSpeedInfo();
            }

        }else{

            DialogUtils.showInfoDialog(InternetSpeed.this, getString(R.string.msg_normal_title),
                    getString(R.string.signal_return_no_simcard), new FinishOnClickListener(InternetSpeed.this));
        }

    }


    /**
     * Shows the loading indicator and sends a GET whose response goes to SpeedInfoListener, then
     * fills the history list from local storage without waiting for that response.
     */
    private void loadSpeedInfo(){
        showLoading();
        Bean_SpeedInfo_RS rs = new Bean_SpeedInfo_RS(this, new SpeedInfoListener(this));
        // The current time in milliseconds is appended as a query value, so each request URL
        // differs from the last.
        String reportUrl =  "APTGMobileWeb/rest/speedinfo"+"?time="+System.currentTimeMillis() ;

        // Both request paths in this class are relative; the base URL is set here before the first
        // of them is sent.
        HttpUtils.init(AppConfig.getBaseUrl());
        HttpUtils.send(InternetSpeed.this, reportUrl, "GET", "", rs, "");


        loadSpeedHistory();

    }
    /**
     * 處理子頁面回傳的結果
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Branches on the result code the child page sets, not on the request code. 142 from the
        // terms page loads the speed info, 1421 from the location page starts the test if a City
        // came back, and any other code closes this page.
        if(resultCode == speedTestRequestCode) {
            LogUtils.debug(logTag ,"onActivityResult= "+resultCode);
            loadSpeedInfo();
        }else if(resultCode == locationResultRequestCode) {
            LogUtils.debug(logTag ,"onActivityResult= "+resultCode);
            // data is read without a null check in this branch, so the location page must return
            // an Intent together with this result.
            LogUtils.debug(logTag ,"data.getStringExtra(\"City\")= "+data.getStringExtra("City"));

            // Without a City, the address fields keep their old values and no test starts.
            if(data.getStringExtra("City")!=null){
                this.city = data.getStringExtra("City");
                this.area = data.getStringExtra("Area");
                this.road = data.getStringExtra("Road");
                this.addressFooter = data.getStringExtra("Addressfooter");
                this.inoutdoor = data.getStringExtra("Inoutdoor");
                startSpeedTest();
            }
        }else {
            LogUtils.debug(logTag ,"onActivityResult= "+resultCode);
            this.finish();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reconnects the location client and restarts the monitor when they exist, resuming what
        // onStop disconnected and onPause stopped.
        if (googleApiClient != null) {
            googleApiClient.connect();
        }
        if(cellInfoMonitor!=null) {
            cellInfoMonitor.startSignalListening();
            cellInfoMonitor.startSpeedSampling();
        }
    }

    /**
     * Clears the previous run's numbers, shown values and samples, shows the loading dialog, and
     * starts the download task on a fresh worker thread; the results stay empty until the tasks
     * fill them.
     */
    final void startSpeedTest() {
        this.downloadProgress = 0;
        this.uploadProgress = 0;
        this.downloadFileSize = 0;
        this.uploadFileSize = 0 ;
        this.pingValueView.setText("");
        this.uploadValueView.setText("");
        this.downloadValueView.setText("");
        downloadSamples.clear();
        uploadSamples.clear();
        DialogUtils.showLoading(InternetSpeed.this,getString(R.string.msg_speed_test_loading_msg));
       workerThread = new Thread(speedTestRunnable);
        workerThread.start();
    }


    /**
     * From Build.VERSION_CODES.M on, phone-state and fine-location permissions are checked at
     * runtime. With both granted, it starts a new NetworkMonitor and connects a location client;
     * otherwise it asks for both under code 12345 and onRequestPermissionsResult carries on. Below
     * M, permissions are granted at install, so it starts both directly.
     */
    final void setupSignalAndLocation() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if ((checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) &&
                    (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
                cellInfoMonitor = new NetworkMonitor(this.getBaseContext(), this);

                if (cellInfoMonitor != null) {
                    // Stops, sets the callback, then starts, so listening begins only after this
                    // activity is set as the monitor's callback.
                    cellInfoMonitor.stopSignalListening();
                    cellInfoMonitor.stopSpeedSampling();
                    cellInfoMonitor.setCallback(this);

                    cellInfoMonitor.startSignalListening();
                    cellInfoMonitor.startSpeedSampling();
                }
                googleApiClient = new GoogleApiClient.Builder(this).addApi(LocationServices.API).addConnectionCallbacks((GoogleApiClient.ConnectionCallbacks) this).addOnConnectionFailedListener((GoogleApiClient.OnConnectionFailedListener) this).build();
                if (googleApiClient == null) {
                    return;
                }
                googleApiClient.connect();
            } else {
                requestPermissions(new String[] { Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION }, permissionRequestCode);
            }
        } else {
            cellInfoMonitor = new NetworkMonitor(this.getBaseContext(), this);
            if (cellInfoMonitor != null) {
                cellInfoMonitor.stopSignalListening();
                cellInfoMonitor.stopSpeedSampling();
                cellInfoMonitor.setCallback(this);

                cellInfoMonitor.startSignalListening();
                cellInfoMonitor.startSpeedSampling();
            }
            googleApiClient = new GoogleApiClient.Builder(this).addApi(LocationServices.API).addConnectionCallbacks((GoogleApiClient.ConnectionCallbacks) this).addOnConnectionFailedListener((GoogleApiClient.OnConnectionFailedListener) this).build();
            if (googleApiClient == null) {
                return;
            }
            googleApiClient.connect();
        }
    }


    /**
     * Interrupts the current worker and starts the ping task on a new thread; this must only be
     * called after startSpeedTest has created a worker.
     */
    final void startPingTest() {
        workerThread.interrupt();
        workerThread = null;
        workerThread = new Thread(pingRunnable);
        workerThread.start();
    }

    /**
     * Same hand-over as startPingTest, but with the upload task.
     */
    final void startUploadTest() {
        workerThread.interrupt();
        workerThread = null;
        workerThread = new Thread(uploadRunnable);
        workerThread.start();
    }

    /**
     * 設定 view
     */
    private void bindViews() {
        // pingLayout
        pingLayout = findViewById(R.id.layout_ping);
        uploadLayout = findViewById(R.id.layout_upload);
        downloadLayout = findViewById(R.id.layout_download);

        // The three result blocks reuse one item layout, so each child view is looked up inside
        // its own block; a lookup on the activity would return only the first match.
        pingIconView = pingLayout.findViewById(R.id.icon_internet_speed);
        pingTitleView = pingLayout.findViewById(R.id.tv_internet_speed_title);
        pingValueView = pingLayout.findViewById(R.id.tv_internet_speed_value);
        pingUnitView = pingLayout.findViewById(R.id.tv_internet_speed_unit);

        uploadIconView = uploadLayout.findViewById(R.id.icon_internet_speed);
        uploadTitleView = uploadLayout.findViewById(R.id.tv_internet_speed_title);
        uploadValueView = uploadLayout.findViewById(R.id.tv_internet_speed_value);
        uploadUnitView = uploadLayout.findViewById(R.id.tv_internet_speed_unit);

        downloadIconView = downloadLayout.findViewById(R.id.icon_internet_speed);
        downloadTitleView = downloadLayout.findViewById(R.id.tv_internet_speed_title);
        downloadValueView = downloadLayout.findViewById(R.id.tv_internet_speed_value);
        downloadUnitView = downloadLayout.findViewById(R.id.tv_internet_speed_unit);

        submitButton = findViewById(R.id.btn_speed);
        historyListView = (ListView)findViewById(R.id.speed_test_history_listview);

    }

    ListView historyListView;
    SpeedHistoryAdapter historyAdapter;
    /**
     * 取得測速歷史資料
     */
    public static List<Bean_Speed_Report_RQ.ReportList> speedHistory;
    /**
     * Both lists are static, so they are shared by every instance. loadSpeedHistory replaces them
     * and uploadSpeedReport appends to them, so uploadSpeedReport needs loadSpeedHistory to have
     * run first.
     */
    public static List<Bean_Speed_Report_RQ.ReportList> unsuccessfulReports;
    /**
     * Rebuilds both lists from the JSON stored under "allSpeedHistoryItem". With nothing stored,
     * both lists stay empty and no adapter is set on the list view.
     */
    private void loadSpeedHistory(){
        unsuccessfulReports = new ArrayList<Bean_Speed_Report_RQ.ReportList>();
        speedHistory = new ArrayList<Bean_Speed_Report_RQ.ReportList>();

        String jsontext = PrefsHelper.getString(InternetSpeed.this, "allSpeedHistoryItem");
        // A missing preference passes the first test, since "".equals(null) is false, and is then
        // stopped by the null check.
        if((!"".equals(jsontext)) &&(jsontext!=null)) {
            Gson converter = new Gson();

            Bean_Speed_Report_RQ speedHistoryReportRQ = converter.fromJson(jsontext, Bean_Speed_Report_RQ.class);

            for(int i=0 ;i< speedHistoryReportRQ.getReportlist().length;i++){
                speedHistory.add(speedHistoryReportRQ.getReportlist()[i]);
                LogUtils.debug(logTag , "speedHistoryReportRQ getReportdate= "+speedHistoryReportRQ.getReportlist()[i].getReportdate());

                // A report with no success time is treated as unsent, and uploadSpeedReport
                // resends it together with the next new report.
                if(speedHistoryReportRQ.getReportlist()[i].getSuccessTime()==null)
                    unsuccessfulReports.add(speedHistoryReportRQ.getReportlist()[i]);
            }

            // The list is sorted in place before the adapter receives it, so the adapter shows the
            // comparator's order.
            Collections.sort(speedHistory, new ReportDateComparator(this));
            historyAdapter = new SpeedHistoryAdapter(this, speedHistory);
            historyListView.setAdapter(historyAdapter);
            DeleteNumber.fitListViewHeight(historyListView);
            LogUtils.debug(logTag , "mAllHistoryItem jsonText= "+jsontext);
        }


    }

    /**
     * 設定 View 的初始化
     */
    private void bindResultLabels(){
        
        // Gives each block its title, unit (ms for ping, Mbps for both rates) and gray icon, and
        // binds the submit button to the shared listener.
        pingTitleView.setText(getString(R.string.internet_speed_ping_title));
        uploadTitleView.setText(getString(R.string.internet_speed_upload_title));
        downloadTitleView.setText(getString(R.string.internet_speed_download_title));

        pingUnitView.setText("ms");
        uploadUnitView.setText("Mbps");
        downloadUnitView.setText("Mbps");

        pingIconView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_ping_gray));
        uploadIconView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_upload_gray));
        downloadIconView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_download_gray));

        submitButton.setText(getString(R.string.internet_speed_btn_submit));
        submitButton.setOnClickListener(submitClickListener);
    }

    /**
     * 	上傳測試結果
     */
    View.OnClickListener submitClickListener = new InternetSpeedButtonListener(this);

    /*回傳測速結果*/
    public void uploadSpeedReport() {
        // Builds one new report from the current fields and shown values and adds it to both
        // static lists. It then posts every report in unsuccessfulReports, the new one included,
        // as one JSON array, and SpeedReportCallback handles the reply.
        Bean_Speed_Report_RQ rq = new Bean_Speed_Report_RQ();
        // The array holds exactly one entry, so the loop body runs once.
        Bean_Speed_Report_RQ.ReportList[] reportlist = new Bean_Speed_Report_RQ.ReportList[1];
        for (int i = 0; i < reportlist.length; i++) {
            reportlist[i] = new Bean_Speed_Report_RQ().new ReportList();
            // The pattern yields a 17-digit stamp of year, month, day, hour, minute, second and
            // milliseconds, in that order.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
            String strDate = sdf.format(new Date());

            reportlist[i].setReportdate(strDate);

            reportlist[i].setLongitude(longitude);
            reportlist[i].setLatitude(latitude);
            reportlist[i].setCity(city);
            reportlist[i].setArea(area);
            reportlist[i].setRoad(road);
            reportlist[i].setAddressfooter(addressFooter);
            reportlist[i].setInoutdoor(inoutdoor);
            reportlist[i].setStatus("0");
            reportlist[i].setDfilesize(this.downloadFileSize+"");
            reportlist[i].setUfilesize(this.uploadFileSize+"");

            LogUtils.debug(logTag , "prepareData mUploadFilesize= "+uploadFileSize);
            reportlist[i].setUkval(uploadKval);
            reportlist[i].setDkval(downloadKval);
            // Each speed is sent twice: as the raw double in text form, where 12.5 becomes "12.5",
            // and as the text shown in its value view.
            reportlist[i].setDownloadval(downloadSpeedMbps + "");
            reportlist[i].setDownloadkval(downloadValueView.getText().toString()+"");
            reportlist[i].setUploadval(uploadSpeedMbps+"");
            reportlist[i].setUploadkval(uploadValueView.getText().toString()+"");
            reportlist[i].setPingtime(pingValueView.getText().toString());
            LogUtils.debug(logTag , "@@!!!!!!!!!!!!! init= "+cellInfoMonitor);
            // Cell details are sent only when a monitor exists and location was not refused;
            // locationEnabled starts as true and becomes false only after the location permission
            // is denied.
            if ((cellInfoMonitor!=null)&&(locationEnabled)) {
                reportlist[i].setTac(cellInfoMonitor.getTrackingAreaCode()+"");
                reportlist[i].setEnb(cellInfoMonitor.getEnbId()+"");
                reportlist[i].setCellid(cellInfoMonitor.getCellId()+"");
                reportlist[i].setRsrp(cellInfoMonitor.getRsrp()+"");
                reportlist[i].setRsrq(cellInfoMonitor.getRsrq()+"");
                reportlist[i].setSnr(snrValue);
                // 3G is checked before LTE. The RSSI comes from the field that matches the network
                // type, and neither type means WIFI with an empty RSSI.
                if (cellInfoMonitor.isNetwork3G()) {
                    reportlist[i].setRssi(wwanRssi);
                    reportlist[i].setContype("WWAN");

                    LogUtils.debug( logTag , "m3GRSSI= "+wwanRssi);
                } else if (cellInfoMonitor.isNetworkLte() ) {
                    reportlist[i].setRssi(lteRssi);
                    reportlist[i].setContype("WWAN");
                    LogUtils.debug( logTag , "mLteRSSI= "+lteRssi);
                } else {
                    reportlist[i].setRssi("");

                    reportlist[i].setContype("WIFI");
                    LogUtils.debug( logTag , "@@!!!!!!!!!!!!!!是wifi= "+lteRssi+ " , "+wwanRssi);
                }

                reportlist[i].setDl(dlValue);
                reportlist[i].setUl(ulValue);
                reportlist[i].setLac(cellInfoMonitor.getLocationAreaCode()+"");
                reportlist[i].setRnc(cellInfoMonitor.getRncId()+"");
                reportlist[i].setRscp(rscpValue);

                reportlist[i].setEcno("");

            }else {
                // The cell identifiers are blanked, but SNR, RSCP, DL and UL still carry their
                // field values.
                reportlist[i].setTac("");
                reportlist[i].setEnb("");
                reportlist[i].setCellid("");
                reportlist[i].setRsrp("");
                reportlist[i].setRsrq("");
                reportlist[i].setSnr(snrValue);
                reportlist[i].setRssi("");
                reportlist[i].setDl(dlValue);
                reportlist[i].setUl(ulValue);
                reportlist[i].setLac("");
                reportlist[i].setRnc("");
                reportlist[i].setRscp(rscpValue);
                reportlist[i].setEcno("");
            }
        }
        // The batch below is built from unsuccessfulReports, so earlier unsent reports go out
        // again with the new one; for example, two stored unsent reports plus this one give a
        // three-entry array.
        unsuccessfulReports.add(reportlist[0]);
        speedHistory.add(reportlist[0]);

        Bean_Speed_Report_RQ.ReportList[] allUnsendHistoryItem = new Bean_Speed_Report_RQ.ReportList[unsuccessfulReports.size()];
        for(int i=0;i<unsuccessfulReports.size();i++){
            allUnsendHistoryItem[i] = unsuccessfulReports.get(i);
        }
        rq.setReportlist(allUnsendHistoryItem);
        Gson converter = new Gson();
        String jsonText = converter.toJson(rq);
        LogUtils.debug(logTag, "jsonText= " + jsonText);

        Bean_Speed_Report_RS rs = new Bean_Speed_Report_RS(this, new SpeedReportCallback(this));
        String reportUrl = "APTGMobileWeb/rest/speedreport";

        LogUtils.debug(logTag , "speedreportUrl= " + reportUrl);

        HttpUtils.send(InternetSpeed.this, reportUrl, "POST", jsonText, rs, "");

    }

    @Override
    protected void onPause() {
        super.onPause();
        // The listeners are stopped on pause whenever a monitor exists, whatever the location
        // permission.
        if (cellInfoMonitor != null || getPackageManager().checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, getPackageName()) == PackageManager.PERMISSION_GRANTED) {
            // The outer test can pass on the permission alone while no monitor exists, so this
            // null check is still needed.
            if(cellInfoMonitor!=null) {
                cellInfoMonitor.stopSignalListening();
                cellInfoMonitor.stopSpeedSampling();
            }
        }
    }

    /**
     * 從 NetworkMonitor 來的 CallBack
     */
    @Override
    public void onSignalLevel(int numLevels) {
        // Builds a bar string with one block character per level, capped at five: 3 gives three
        // bars, and 0 or less gives an empty string. The string is only logged.
        String signalTag = "";
        if (numLevels >= 1) {
            signalTag += "\u2582";
        }
        if (numLevels >= 2) {
            signalTag += "\u2583";
        }
        if (numLevels >= 3) {
            signalTag += "\u2585";
        }
        if (numLevels >= 4) {
            signalTag += "\u2587";
        }
        if (numLevels >= 5) {
            signalTag += "\u2588";
        }
        LogUtils.debug("onGetLevel", signalTag);
    }

    @Override
    public void onDbm( int dbm) {
        // These callbacks read cellInfoMonitor without a null check, so it must be assigned before
        // readings arrive. The dBm value is kept as the 3G RSSI; on other networks the field is
        // cleared, so an old 3G value is not sent.
        if(cellInfoMonitor.isNetwork3G()){
            wwanRssi = ""+dbm;;
        }else {
            wwanRssi = "";
        }
    }

    @Override
    public void onAsuLevel(int level) {

        // The ASU level is kept as the RSCP value on 3G only.
        if(cellInfoMonitor.isNetwork3G()){
            rscpValue = ""+level;;
        }else {
            rscpValue = "";
        }
    }

    @Override
    public void onRssi(int value) {
        // LTE-only, like the RSRP, SNR and RSRQ handlers below; after a switch away from LTE, the
        // next reading clears the field.
        if(cellInfoMonitor.isNetworkLte()){
            lteRssi = ""+value;;
        }else {
            lteRssi = "";
        }
    }

    @Override
    public void onRsrp(int value) {
        if(cellInfoMonitor.isNetworkLte()){
            rsrp= ""+value;;
        }else {
            rsrp = "";
        }
    }

    @Override
    public void onSignalStrength(SignalStrength ss) {

    }

    @Override
    public void onRssnr(double value) {
        // The SNR is stored as the text of a double, so 12.0 becomes "12.0".
        if(cellInfoMonitor.isNetworkLte()){
            snrValue = ""+value;;
        }else {
            snrValue = "";
        }
    }

    @Override
    public void onRsrq(int value) {
        if(cellInfoMonitor.isNetworkLte()){
            rsrq = ""+value;;
        }else {
            rsrq = "";
        }
    }

    @Override
    public void onRxRate(double rate) {
        // The updater runs through runOnUiThread, which runs it at once when already on the UI
        // thread and posts it there otherwise.
        this.runOnUiThread(new DownloadSpeedUpdater2(this,rate));
    }

    @Override
    public void onTxRate(double rate) {
        // Same hand-off to the UI thread, for the upload rate.
        this.runOnUiThread(new UploadSpeedUpdater(this, rate));
    }

    @Override
    public void onGpsDeclined() {

    }

    @Override
    public void onGpsAccepted() {

    }

    /**
     * 從 GoogleApiClient 來的 CallBack
     * @param bundle
     */
    @Override
    public void onConnected(Bundle bundle) {
        // Asks for fused location updates every 1000 ms, delivered to onLocationChanged; a new
        // request is built on every connect, and onStart and onResume both connect.
        locationRequest = LocationRequest.create();
        locationRequest.setPriority(100);
        locationRequest.setInterval(1000);

        LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, this);
    }

    @Override
    public void onConnectionSuspended(int i) {
        LogUtils.debug(logTag, "GoogleApiClient connection has been suspend");
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // Failures are only logged, so latitude and longitude keep their last values, or stay
        // empty.
        LogUtils.debug(logTag, "GoogleApiClient connection has failed");
    }

    /**
     * 從 LocationListener 來的 CallBack
     * @param location
     */
    @Override
    public void onLocationChanged(Location location) {
        // A null fix is stored but leaves the previous latitude and longitude strings in place.
        this.currentLocation = location;
        if(currentLocation!=null){
            latitude = currentLocation.getLatitude() + "";
            longitude = currentLocation.getLongitude() + "";
        }
        LogUtils.debug(logTag, "onLocationChanged=  " + currentLocation);
    }

    /**
     *     確認使用者開啟相關權限
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Handled only for two or more results, matching the two permissions asked for in
        // setupSignalAndLocation; the request code is not checked. One result or none goes to the
        // base class.
        if (grantResults.length >= 2) {
            for (int ii = 0; ii < grantResults.length; ++ii) {
                if (grantResults[ii] == PackageManager.PERMISSION_GRANTED) {				// Checks for GR
                    if (permissions[ii].equals(Manifest.permission.ACCESS_FINE_LOCATION)) {	// Checks for location access here
                        locationEnabled = true;
                        // A granted location builds and connects a new client, then replaces the
                        // monitor and leaves it stopped; onResume later restarts any existing
                        // monitor.
                        googleApiClient = new GoogleApiClient.Builder(this).addApi(LocationServices.API).addConnectionCallbacks((GoogleApiClient.ConnectionCallbacks) this).addOnConnectionFailedListener((GoogleApiClient.OnConnectionFailedListener) this).build();
                        googleApiClient.connect();
                        LogUtils.debug(logTag , "@@!!!!!!!!!!onRequestPermissionsResult= "+cellInfoMonitor);
                        cellInfoMonitor = new NetworkMonitor(this.getBaseContext(), this);

                        if (cellInfoMonitor != null) {
                            cellInfoMonitor.stopSignalListening();
                            cellInfoMonitor.stopSpeedSampling();
                        }
                    }else if(permissions[ii].equals(Manifest.permission.READ_PHONE_STATE)){
                        // This also replaces the monitor and leaves it stopped, so when both
                        // permissions are granted, the one later in the array supplies the final
                        // instance.
                        cellInfoMonitor = new NetworkMonitor(this.getBaseContext(), this);
                        cellInfoMonitor.stopSignalListening();
                        cellInfoMonitor.stopSpeedSampling();
                        LogUtils.debug(logTag , "@@!!!!!!!!!!!!! init= "+cellInfoMonitor);
                    }
                }else {									// Permission not granted
                    if (permissions[ii].equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
                        // A refused location drops cell details from reports; the dialog appears
                        // only when no position has arrived yet, and its two listeners decide what
                        // happens next.
                        locationEnabled = false;
                        if(("".equals(latitude))){
                            DialogUtils.createAlertBuilderWithNegative(
                                    InternetSpeed.this,
                                    getString(R.string.msg_normal_title),
                                    getString(R.string.msg_speed_test_no_gps),
                                    getString(R.string.btn_text_yes),
                                    new InternetSpeedConfirmListener(InternetSpeed.this),
                                    getString(R.string.btn_text_no),
                                    new InternetSpeedReceptionErrorListener(InternetSpeed.this))
                                    .show();
                        }
                    }
                }
            }
        }else {
            if (grantResults.length > 0) {
                LogUtils.debug(logTag , "@@!!!!!!!!!!!!! grantResults= "+grantResults[0]);
                LogUtils.debug(logTag , "@@!!!!!!!!!!!!! permissions= "+permissions[0]);
            }
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Connects only a client already built by setupSignalAndLocation or by a permission grant.
        if(googleApiClient!=null)
            googleApiClient.connect();
    }

    @Override
    protected void onStop() {
        // Disconnects while the page is not visible; onStart and onResume connect it again.
        if(googleApiClient!=null)
            googleApiClient.disconnect();

        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The monitor's signal listener and rate sampling are stopped when the page is destroyed.
        if(cellInfoMonitor!=null) {
            cellInfoMonitor.stopSignalListening();
            cellInfoMonitor.stopSpeedSampling();
        }
        if(googleApiClient!=null)
            googleApiClient.disconnect();
    }

}
