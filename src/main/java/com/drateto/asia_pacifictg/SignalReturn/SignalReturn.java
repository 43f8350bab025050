/*
 * Runs a screen where the user rates their mobile reception and files a report built from live
 * radio readings, transfer speeds and position. Start-up checks for a SIM, binds the views, lists
 * recent report history from preferences, then asks for phone-state and fine-location permissions
 * one at a time. A NetworkMonitor whose callbacks fill string fields per network type is started
 * once they allow it. A GoogleApiClient feeds one-second location updates into the latitude and
 * longitude fields. When the location permission result arrives, submitReport appends a new entry
 * to the shared reportList, and then either saveReport stores everything and the result screen
 * opens, or a dialog appears because no position has arrived yet.
 */
package com.drateto.asia_pacifictg.SignalReturn;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.aptg.gtapp.R;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.drateto.asia_pacifictg.ActivityBase;
import com.drateto.asia_pacifictg.UserBehaviorLogger;
import com.drateto.asia_pacifictg.conn.Bean_Reception_Report_RQ;
import com.drateto.asia_pacifictg.util.AnalyticsHelper;
import com.drateto.asia_pacifictg.util.DialogUtils;
import com.drateto.asia_pacifictg.util.PrefsHelper;
import app.galnetec.NetworkMonitor;
import app.galnetec.SignalCallback;
import com.google.gson.Gson;
import app.log.LogUtils;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as its own monitor callback, API client callback and location listener, so every reading
 * and fix lands in this instance's fields.
 */
public class SignalReturn extends ActivityBase implements SignalCallback, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
        LocationListener {
    protected String logTag = SignalReturn.class.getSimpleName();

    /**
     * Stays null until permissions allow it to be created; while it is null, or monitorEnabled is
     * false, submitReport leaves the cell identifiers empty.
     */
    NetworkMonitor signalMonitor = null;
    final DecimalFormat decimalFormat = new DecimalFormat("#.###");
    private final String coverageUrl = "http://www.telecom-coverage.example/others/Coverage.htm";
    /**
     * Empty until the first location fix; the permission handler treats an empty latitude as
     * having no position and shows a dialog instead of saving.
     */
    String latitude = "";
    private String longitude = "";
    /**
     * Radio readings are kept as strings, each set by its callback only on the matching network
     * type and reset to empty on the next callback otherwise.
     */
    private String rscp = "";
    private String rssi3g = "";
    private String rssiLte = "";
    private String snr = "";
    private String lteLevel = "";
    private String ecno = "";
    String dlSpeed = "";
    String ulSpeed = "";
    /**
     * When left empty, submitReport fills in a default status.
     */
    String reportStatus = "";
    /**
     * Maps history message text to a timestamp or an empty value; decoded from preferences in
     * setupViews.
     */
    public static Map<String, String> allHistory;

    private LocationRequest locationRequest;
    GoogleApiClient googleClient;
    public Location currentLocation;
    /**
     * Static and recreated in initViews; it holds reports reloaded from preferences plus each one
     * submitReport adds, and saveReport writes the whole list back.
     */
    public static List<Bean_Reception_Report_RQ.ReportList> reportList;
    View.OnClickListener submitListener = new SubmitClickListener(this);
    private final int permissionRequestCode = 12345;
    /**
     * Cleared when location is denied, so submitReport then skips the monitor's cell identifiers.
     */
    public Boolean monitorEnabled = true;
    /**
     * Set only when onPause really stops sampling, so onResume restarts only what was stopped.
     */
    private boolean samplingPaused = false;

    /**
     * The UI fields
     */
    private RadioGroup signalGroup;
    private RadioButton slowButton;
    private RadioButton noneButton;
    private RadioButton goodButton;
    private TextView titleView;
    private Button submitButton;
    private TextView greenSignalView;
    private TextView singleGreenView;
    private TextView singleBlueView;
    private TextView singleYellowView;
    private TextView singleRedView;
    private TextView singleWhiteView;
    private TextView noteTitleView;
    private TextView noteView;
    private TextView obstacleTitleView;
    private TextView obstacleContentView;

    /**
     * Must run before setupViews and setListeners, which dereference these fields.
     */
    private void bindViews() {
        signalGroup = findViewById(R.id.radiogrooup);
        titleView = findViewById(R.id.radiobtn_title);
        slowButton = findViewById(R.id.rbtn_slow);
        noneButton = findViewById(R.id.rbtn_none);
        goodButton = findViewById(R.id.rbtn_good);
        submitButton = findViewById(R.id.btn_signal_return);
        greenSignalView = findViewById(R.id.tv_green_signal);
        singleGreenView = findViewById(R.id.tv_single_green);
        singleBlueView = findViewById(R.id.tv_single_blue);
        singleYellowView = findViewById(R.id.tv_single_yellow);
        singleRedView = findViewById(R.id.tv_single_red);
        singleWhiteView = findViewById(R.id.tv_single_white);
        noteTitleView = findViewById(R.id.tv_note_title);
        noteView = findViewById(R.id.tv_note);
        obstacleTitleView = findViewById(R.id.tv_obstacle_history);
        obstacleContentView = findViewById(R.id.tv_obstacle_history_content);
    }

    private void setupViews() {
        titleView.setText(R.string.signal_return_title);
        slowButton.setText(R.string.signal_return_slow);
        noneButton.setText(R.string.signal_return_none);
        goodButton.setText(R.string.signal_return_good);
        submitButton.setText(R.string.btn_text_submit);
        greenSignalView.setText(R.string.signal_return_green_signal);
        singleGreenView.setText(R.string.signal_return_single_green);
        singleBlueView.setText(R.string.signal_return_single_blue);
        singleYellowView.setText(R.string.signal_return_single_yellow);
        singleRedView.setText(R.string.signal_return_single_red);
        singleWhiteView.setText(R.string.signal_return_single_white);
        noteTitleView.setText(R.string.signal_return_note_title);
        // The flag overload of fromHtml exists only from N on; older releases use the
        // single-argument form.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N){
            noteView.setText(Html.fromHtml(getString(R.string.signal_return_note), Html.FROM_HTML_MODE_COMPACT));
        }else {
            noteView.setText(Html.fromHtml(getString(R.string.signal_return_note)));
        }
        // Without a movement method, links inside the HTML note would show but not respond to
        // taps.
        noteView.setMovementMethod(LinkMovementMethod.getInstance());
        obstacleTitleView.setText(R.string.signal_return_obstacle_history);

        // History is stored as a JSON map; a missing or empty string leaves the history view
        // blank.
        String mAllHistoryString = PrefsHelper.getString(this, "allHistoryString");
        LogUtils.debug("@@!!!!!!!!mAllHistoryString", mAllHistoryString + "");
        if (!"".equals(mAllHistoryString) && mAllHistoryString != null && mAllHistoryString.length() > 0) {
            allHistory = (Map<String, String>) new Gson().fromJson(mAllHistoryString, new SignalReturnMapCallback(this).getType());
            LogUtils.debug("@@!!!!!!!!mAllHistory", allHistory + "");
            if (allHistory != null) {
                String message = "";
                // count starts below zero when the map has more than ten entries, so the first
                // surplus entries are skipped: with 12 entries count starts at -2, and the first
                // two are never shown while the other ten can be.
                int count = 10 - allHistory.size();
                for (Map.Entry<String, String> entry : allHistory.entrySet()) {
                    if (!"".equals(entry.getValue())) {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                        Date curDate = new Date();
                        String str = sdf.format(curDate);
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                        long diff = 0;
                        try {
                            Date d1 = simpleDateFormat.parse(entry.getValue());
                            Date d2 = simpleDateFormat.parse(str);
                            long diff2 = d2.getTime() - d1.getTime();
                            // Whole days by integer division: a gap of 5 days 23 hours gives 5 and
                            // is shown, while 6 days gives 6 and is hidden.
                            diff = diff2 / (1000 * 60 * 60 * 24);
                            LogUtils.debug(logTag, "兩個時間之間的天數＝ " + diff);
                        } catch (ParseException e) {
                            LogUtils.debug(Log.getStackTraceString(e));
                        }
                        if (diff <= 5) {
                            if (count >= 0) {
                                message = message + entry.getKey() + "\n";
                            }
                        }
                    } else {
                        // Entries with an empty value skip the age check; saveReport writes every
                        // new entry this way.
                        if (count >= 0) {
                            message = message + entry.getKey() + "\n";
                        }

                    }
                    // Incremented for every entry, shown or not, so the ten-entry limit counts by
                    // position in the iteration.
                    count++;
                }
                LogUtils.debug("@@!!!!!!!!", message);

                obstacleContentView.setText(message);
            } else {
                obstacleContentView.setText("");
            }
        } else {
            obstacleContentView.setText("");
        }
        // Reports saved by saveReport are reloaded into reportList so the next submission carries
        // the earlier ones as well; reportList must already exist, which initViews ensures.
        String message = PrefsHelper.getString(this, "allHistoryItem");
        if (!"".equals(message) && message != null) {
            Bean_Reception_Report_RQ previewList = new Gson().fromJson(message, Bean_Reception_Report_RQ.class);
            for (int x = 0; x < previewList.getReportlist().length; x++) {
                reportList.add(previewList.getReportlist()[x]);
            }
        }
    }

    private void setListeners() {
        submitButton.setOnClickListener(submitListener);
        signalGroup.setOnCheckedChangeListener(new SignalLevelListener(SignalReturn.this));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.signal_return;
    }

    @Override
    protected void initViews() {
        setActivity(this);
        setupActionBar(getString(R.string.home_signal_return), submitListener, submitListener, true, true, false, null);
        AnalyticsHelper.sendScreenView(this, "141 收訊報馬仔");
        UserBehaviorLogger.logUserBehavior(this, "141 收訊報馬仔", "", "", "");

        // On M and later the client is only built here, when location is already granted; onStart
        // connects it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int hasFineLocationPermission = checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);
            if (hasFineLocationPermission == PackageManager.PERMISSION_GRANTED) {
                googleClient = new GoogleApiClient.Builder(this)
                        .addApi(LocationServices.API)
                        .addConnectionCallbacks((GoogleApiClient.ConnectionCallbacks) this)
                        .addOnConnectionFailedListener((GoogleApiClient.OnConnectionFailedListener) this)
                        .build();
            }
        }
        TelephonyManager telMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        int simState = telMgr.getSimState();
        // Without a SIM the dialog appears and the method returns before views are bound, so
        // neither the monitor nor the listeners are set up.
        switch (simState) {
            case TelephonyManager.SIM_STATE_ABSENT: {
                DialogUtils.showInfoDialog(SignalReturn.this,
                        getString(R.string.msg_normal_title),
                        getString(R.string.signal_return_no_simcard),
                        new FinishClickListener(this));
                return;
            }
        }
        // Must precede setupViews, which appends stored reports to this list.
        reportList = new ArrayList<>();
        bindViews();
        setupViews();
        setListeners();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int hasReadState = checkSelfPermission(Manifest.permission.READ_PHONE_STATE);
            // Each request asks for one permission and returns; onRequestPermissionsResult starts
            // the monitor once phone state is granted.
            if (hasReadState != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, permissionRequestCode);
                return;
            }

            // Reached only when phone state is already granted, so the location permission is
            // requested in its own pass.
            int hasFineLocationPermission = checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);
            if (hasFineLocationPermission != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, permissionRequestCode);
                return;
            }
            signalMonitor = new NetworkMonitor(getBaseContext(), this);
            if (signalMonitor != null) {
                signalMonitor.startSignalListening();
                signalMonitor.startSpeedSampling();
                signalMonitor.attachLocator(this);
                signalMonitor.requestLocationDialog();
            }
        } else {
            // Below M, permissions are granted at install, so the monitor and the client start
            // directly and the client is connected here rather than waiting for onStart.
            signalMonitor = new NetworkMonitor(getBaseContext(), this);
            if (signalMonitor != null) {
                signalMonitor.startSignalListening();
                signalMonitor.startSpeedSampling();
                signalMonitor.attachLocator(this);
                signalMonitor.requestLocationDialog();
            }

            googleClient = new GoogleApiClient.Builder(this)
                    .addApi(LocationServices.API)
                    .addConnectionCallbacks((GoogleApiClient.ConnectionCallbacks) this)
                    .addOnConnectionFailedListener((GoogleApiClient.OnConnectionFailedListener) this)
                    .build();
            if (googleClient != null) {
                googleClient.connect();
            }
        }

    }

    /**
     * Returns "ok" once any of the three status buttons is checked, otherwise a prompt message for
     * the user.
     */
    protected String enableWholeDocumentDraw() {
        return (slowButton.isChecked() || noneButton.isChecked() || goodButton.isChecked()) ? "ok" : "請選擇狀態";
    }

    @Override
    public void onGpsAccepted() {

    }

    @Override
    public void onGpsDeclined() {

    }

    @Override
    public void onSignalStrength(SignalStrength signalStrength) {

    }

    /**
     * Builds a bar string with one more character for each level from 1 to 5: level 3 yields three
     * characters, level 0 or below an empty string; the result is only logged.
     */
    @Override
    public void onSignalLevel(int level) {
        String message = "";
        if (level >= 1)
            message += (char) 0x2582;
        if (level >= 2)
            message += (char) 0x2583;
        if (level >= 3)
            message += (char) 0x2585;
        if (level >= 4)
            message += (char) 0x2587;
        if (level >= 5)
            message += (char) 0x2588;

        LogUtils.debug("onGetLevel", message + "");

    }

    @Override
    public void onAsuLevel(int asuLevel) {
        // Relies on signalMonitor being set, which holds because only a created monitor calls back
        // into this activity.
        if (signalMonitor.isNetwork3G()) {
            rssi3g = asuLevel + "";
        } else {
            rssi3g = "";
        }
    }

    @Override
    public void onDbm(int dbm) {
        if (signalMonitor.isNetwork3G()) {
            rscp = dbm + "";
        } else {
            rscp = "";
        }
    }

    @Override
    public void onRsrq(int ecio) {
        if (signalMonitor.isNetworkLte()) {
            ecno = ecio + "";
        } else {
            ecno = "";
        }
    }

    @Override
    public void onRssnr(double rssnr) {
        if (signalMonitor.isNetworkLte()) {
            snr = rssnr + "";
        } else {
            snr = "";
        }

    }

    @Override
    public void onRssi(int rssi) {
        if (signalMonitor.isNetworkLte()) {
            rssiLte = rssi + "";
        } else {
            rssiLte = "";
        }

    }

    @Override
    public void onRsrp(int rsrp) {
        if (signalMonitor.isNetworkLte()) {
            lteLevel = rsrp + "";
        } else {
            lteLevel = "";
        }
    }


    @Override
    public void onTxRate(double txRate) {
        // Rate callbacks are handed to the UI thread through a posted runnable, since views may be
        // changed only there.
        SignalReturn.this.runOnUiThread(new KbpsTextUpdater(this, txRate));

    }

    @Override
    public void onRxRate(double rxRate) {
        SignalReturn.this.runOnUiThread(new DownloadSpeedUpdater(this, rxRate));
    }

    /**
     * Builds one report from the current fields, appends it to reportList, and serializes the
     * whole list; the JSON is only logged here, while saveReport does the persisting.
     */
    public void submitReport() {
        Bean_Reception_Report_RQ data = new Bean_Reception_Report_RQ();
        Bean_Reception_Report_RQ.ReportList reports[];
        reports = new Bean_Reception_Report_RQ.ReportList[1];

        // The array has length one, so the loop body runs exactly once.
        for (int x = 0; x < reports.length; x++) {
            reports[x] = new Bean_Reception_Report_RQ().new ReportList();
            // Report date is a 17-digit stamp down to milliseconds.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
            Date curDate = new Date();
            String str = sdf.format(curDate);
            reports[x].setReportdate(str);
            reports[x].setLongitude(longitude);
            reports[x].setLatitude(latitude);

            reports[x].setCity("");
            reports[x].setArea("");
            reports[x].setRoad("");
            reports[x].setAddressfooter("");
            reports[x].setInoutdoor("");
            // With no status chosen, the report carries "50"; the chosen value is kept in the
            // field for later calls.
            if (reportStatus.length() == 0) {
                reportStatus = "50";
            }
            reports[x].setReportstatus(reportStatus);

            LogUtils.debug(this.logTag, "@@!!!!!!!!!!!!! init= " + signalMonitor);

            // The monitor's identifiers are read only when it exists and location was not denied.
            if (signalMonitor != null && monitorEnabled)// 收訊報馬仔的 signal Monitor
            {
                reports[x].setTac(signalMonitor.getTrackingAreaCode() + "");
                reports[x].setEnb(signalMonitor.getEnbId() + "");
                reports[x].setCellid(signalMonitor.getCellId() + "");
                reports[x].setRsrp(signalMonitor.getRsrp() + "");
                reports[x].setRsrq(signalMonitor.getRsrq() + "");
                reports[x].setSnr(snr);

                // RSSI comes from the 3G or LTE field according to the current network type; if it
                // is neither, the report carries an empty value.
                if (signalMonitor.isNetwork3G()) {
                    reports[x].setRssi(rssi3g);
                    LogUtils.debug(this.logTag, "m3GRSSI= " + rssi3g );
                } else if (signalMonitor.isNetworkLte()) {
                    reports[x].setRssi(rssiLte);
                    LogUtils.debug(this.logTag, "mLteRSSI= " + rssiLte );

                } else {
                    reports[x].setRssi("");
                    LogUtils.debug(this.logTag, "@@!!!!!!!!!!!!!!是wifi= " + rssiLte + " , " + rssi3g );

                }

                reports[x].setDl(dlSpeed);
                reports[x].setUl(ulSpeed);
                reports[x].setLac(signalMonitor.getLocationAreaCode() + "");
                reports[x].setRnc(signalMonitor.getRncId() + "");
                reports[x].setRscp(rscp);
                reports[x].setEcno("");

            } else {
                reports[x].setTac("");
                reports[x].setEnb("");
                reports[x].setCellid("");
                reports[x].setRsrp("");
                reports[x].setRsrq("");
                reports[x].setSnr(snr);
                reports[x].setRssi("");
                reports[x].setDl(dlSpeed);
                reports[x].setUl(ulSpeed);
                reports[x].setLac("");
                reports[x].setRnc("");
                reports[x].setRscp(rscp);
                reports[x].setEcno("");
            }
        }

        // Appended to the static list, so each call grows it and the array below includes every
        // report collected so far.
        reportList.add(reports[0]);

        Bean_Reception_Report_RQ.ReportList reports2[];
        reports2 = new Bean_Reception_Report_RQ.ReportList[reportList.size()];
        for (int x = 0; x < reportList.size(); x++) {
            reports2[x] = reportList.get(x);
        }
        data.setReportlist(reports2);
        Gson converter = new Gson();
        String jsonText = converter.toJson(data);

        LogUtils.debug("@@!!!!!!!!!!updateData", "jsonText= " + jsonText);
    }

    /**
     * Stores the collected reports and records a history entry for this report.
     */
    final void saveReport() {
        // Copies the list into an array because the request bean holds reports as an array.
        Bean_Reception_Report_RQ data2 = new Bean_Reception_Report_RQ();
        Bean_Reception_Report_RQ.ReportList reports2[];
        reports2 = new Bean_Reception_Report_RQ.ReportList[reportList.size()];
        for (int x = 0; x < reportList.size(); x++) {
            reports2[x] = reportList.get(x);
        }
        data2.setReportlist(reports2);
        Gson converter = new Gson();
        String jsonText = converter.toJson(data2);
        // Overwrites the stored report list with the full current list, which setupViews reloads
        // next time.
        PrefsHelper.putString(this, "allHistoryItem", jsonText);

        Map<String, String> history = new HashMap<String, String>();
        // A null result from parsing the stored history is replaced below by an empty map so the
        // put cannot fail.
        history = (Map<String, String>) converter.fromJson(PrefsHelper.getString(this, "allHistoryString"), new SignalReturnMapCallback(this).getType());

        if (history == null) {
            history = new HashMap<String, String>();
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        Date curDate = new Date();
        String str = sdf.format(curDate);
        // The key carries the time to the second and the value is empty, so setupViews lists it
        // without an age check; two saves within the same second share one key.
        history.put("您已於" + str + "回報資訊。", "");
        sendReceptionReport(SignalReturn.this, history);
        LogUtils.debug(this.logTag, "@@!!!!!!!!!!!!!!jsonText= " + jsonText);

    }

    @Override
    public void onLocationChanged(Location location) {
        // Every fix replaces the stored location; latitude and longitude change only for a
        // non-null fix.
        currentLocation = location;


        if (currentLocation != null) {
            latitude = currentLocation.getLatitude() + "";
            longitude = currentLocation.getLongitude() + "";
        }

        LogUtils.debug(logTag, "onLocationChanged=  " + currentLocation);

    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops monitor sampling and drops the client connection so neither outlives the screen.
        if (signalMonitor != null) {
            signalMonitor.stopSignalListening();
            signalMonitor.stopSpeedSampling();
        }
        if (googleClient != null) {
            googleClient.disconnect();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Listening is stopped on pause whenever a monitor exists, whatever the location
        // permission.
        int permissionCheck = getPackageManager().checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, getPackageName());
        if (signalMonitor != null || permissionCheck == PackageManager.PERMISSION_GRANTED) {
            if (signalMonitor != null) {
                signalMonitor.stopSignalListening();
                signalMonitor.stopSpeedSampling();
                samplingPaused = true;
            }
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // An interrupted request delivers empty arrays; otherwise only the first entry is read,
        // since every request here asks for a single permission.
        if (grantResults.length == 0 || permissions.length == 0) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
        LogUtils.debug(this.logTag, "@@!!!!!!!!!!!!! grantResults= " + grantResults[0]);
        LogUtils.debug(this.logTag, "@@!!!!!!!!!!!!! permissions= " + permissions[0]);

        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (permissions[0].equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
                LogUtils.debug(this.logTag, "@@!!!!!!!!!!onRequestPermissionsResult= " + signalMonitor);
                // The monitor started when phone state was granted is stopped before it is
                // replaced, or its sampling goes on after the screen is gone.
                if (signalMonitor != null) {
                    signalMonitor.stopSignalListening();
                    signalMonitor.stopSpeedSampling();
                }
                // A fresh monitor is started without attachLocator or the location dialog that
                // initViews uses.
                signalMonitor = new NetworkMonitor(getBaseContext(), this);
                if (signalMonitor != null) {
                    signalMonitor.startSignalListening();
                    signalMonitor.startSpeedSampling();
                }
                // Re-enables the monitor's cell identifiers in case an earlier denial had cleared
                // the flag.
                monitorEnabled = true;

                googleClient = new GoogleApiClient.Builder(this)
                        .addApi(LocationServices.API)
                        .addConnectionCallbacks((GoogleApiClient.ConnectionCallbacks) this)
                        .addOnConnectionFailedListener((GoogleApiClient.OnConnectionFailedListener) this)
                        .build();

                // Connecting leads to onConnected, which starts location updates, but the report
                // below is built from whatever position is already stored.
                googleClient.connect();

                // Builds the report right away; dismissProgress then closes the progress indicator
                // before the outcome is shown.
                submitReport();

                dismissProgress();

                // No fix yet: the user is asked through a yes/no dialog instead of saving.
                if ("".equals(latitude)) {
                    //show dialog
                    final String title = getString(R.string.msg_normal_title);
                    final String message = getString(R.string.msg_signal_return_no_gps);
                    final String yesText = getString(R.string.btn_text_yes);
                    final DialogInterface.OnClickListener yesListener = new SignalReturnConfirmListener(this);
                    final String noText = getString(R.string.btn_text_no);
                    final DialogInterface.OnClickListener noListener = new SignalReturnReceptionErrorListener(this);
                    DialogUtils.createAlertBuilderWithNegative(this, title, message, yesText, yesListener, noText, noListener).show();
                } else {
                    // With a position, the report is stored and sampling stops before the result
                    // screen opens.
                    saveReport();
                    if (signalMonitor != null) {
                        signalMonitor.stopSignalListening();
                        signalMonitor.stopSpeedSampling();
                    }
                    Intent intent = new Intent(SignalReturn.this, com.drateto.asia_pacifictg.SignalReturn.SignalReturnResult.class);
                    startActivity(intent);
                }

            } else if (permissions[0].equals(Manifest.permission.READ_PHONE_STATE)) {
                // Phone state granted: the monitor starts sampling, and location is left to a
                // later request.
                signalMonitor = new NetworkMonitor(getBaseContext(), this);
                signalMonitor.startSignalListening();
                signalMonitor.startSpeedSampling();
                LogUtils.debug(this.logTag, "@@!!!!!!!!!!!!! init= " + signalMonitor);
            }
        } else {
            if (permissions[0].equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
                LogUtils.debug(this.logTag, "@@!!!!!!!!!!onRequestPermissionsResult= " + signalMonitor);
                // Location denied: the report is still built and saved, but without cell
                // identifiers, and the same empty-latitude check decides between the dialog and
                // the result screen.
                monitorEnabled = false;

                submitReport();
                dismissProgress();

                if ("".equals(latitude)) {
                    //show dialog
                    final String title = getString(R.string.msg_normal_title);
                    final String message = getString(R.string.msg_signal_return_no_gps);
                    final String yesText = getString(R.string.btn_text_yes);
                    final DialogInterface.OnClickListener yesListener = new StartConfirmListener(this);
                    final String noText = getString(R.string.btn_text_no);
                    final DialogInterface.OnClickListener noListener = new ReceptionErrorListener(this);
                    DialogUtils.createAlertBuilderWithNegative(this, title, message, yesText, yesListener, noText, noListener).show();

                } else {
                    saveReport();
                    if (signalMonitor != null) {
                        signalMonitor.stopSignalListening();
                        signalMonitor.stopSpeedSampling();
                    }
                    Intent intent = new Intent(SignalReturn.this, com.drateto.asia_pacifictg.SignalReturn.SignalReturnResult.class);
                    startActivity(intent);
                }

            } else {
                // Any other denied permission goes to the base handler.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts sampling only if onPause stopped it, then clears the flag so a second resume
        // does nothing.
        if (samplingPaused && signalMonitor != null) {
            signalMonitor.startSignalListening();
            signalMonitor.startSpeedSampling();
            samplingPaused = false;
        }

    }

    @Override
    protected void onStart() {
        // Pairs with onStop so the client is connected only while the screen is visible; a null
        // client, when location was not granted at start-up, is skipped.
        super.onStart();
        if (googleClient != null) {
            googleClient.connect();
        }
    }

    @Override
    protected void onStop() {
        if (googleClient != null) {
            googleClient.disconnect();
        }
        super.onStop();
    }

    @Override
    public void onConnected(Bundle bundle) {

        // Once connected, updates are requested every 1000 ms, that is once a second, with this
        // activity as listener, so onLocationChanged keeps latitude and longitude current.
        locationRequest = LocationRequest.create();
        locationRequest.setPriority(100);
        locationRequest.setInterval(1 * 1000);

        LocationServices.FusedLocationApi.requestLocationUpdates(googleClient, locationRequest, this);

    }

    @Override
    public void onConnectionSuspended(int i) {
        // Suspension and failure are only logged, so the location fields keep their last values or
        // stay empty.
        LogUtils.debug(this.logTag, "GoogleApiClient connection has been suspend");
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        LogUtils.debug(this.logTag, "GoogleApiClient connection has failed");

    }
}
