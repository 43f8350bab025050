/*
 * Drives the signal report flow under Robolectric against a local CarrierServer, with the
 * telephony shadow standing in for the modem. Each test opens SignalReturn through open, which
 * records the controller so tearDown can pause, stop and destroy every screen before the server
 * stops. follow then builds whichever screen the current one started. Modem readings are pushed
 * with modemReports, and what reached the server is read back through sentReports. Permission
 * answers and dialog buttons are given in the order the screens ask for them, since each answer
 * moves the flow on by one step.
 */
package com.drateto.asia_pacifictg.SignalReturn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.telephony.CellSignalStrengthCdma;
import android.telephony.CellSignalStrengthGsm;
import android.telephony.CellSignalStrengthLte;
import android.telephony.CellSignalStrengthNr;
import android.telephony.CellSignalStrengthTdscdma;
import android.telephony.CellSignalStrengthWcdma;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.aptg.gtapp.R;
import com.drateto.asia_pacifictg.Await;
import com.drateto.asia_pacifictg.MyApplication;
import com.drateto.asia_pacifictg.TestHost;
import com.drateto.asia_pacifictg.config.AppConfig;
import com.drateto.asia_pacifictg.util.HttpUtils;
import com.drateto.asia_pacifictg.util.PrefsHelper;

import app.galnetec.NetworkMonitor;

import carrier.CarrierServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.CellIdentityLteBuilder;
import org.robolectric.shadows.CellInfoLteBuilder;
import org.robolectric.shadows.CellSignalStrengthLteBuilder;
import org.robolectric.shadows.CellSignalStrengthWcdmaBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowTelephonyManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

/** The signal report (menu 801): SignalReturn, its address picker and result, NetworkMonitor and GpsLocator. */
@RunWith(RobolectricTestRunner.class)
public class SignalReturnTest {
    private CarrierServer server;
    private Application app;
    private ShadowTelephonyManager telephony;
    /**
     * Holds the controllers of every screen opened through open, so closeAll can take each one to
     * destroy; it is cleared afterwards, so a second closeAll does nothing.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = CarrierServer.start(0).pointAppHere();
        app = RuntimeEnvironment.getApplication();
        TestHost.prepare(app);
        MyApplication.sessionState = 0; // as Welcome leaves it for the later screens
        HttpUtils.init(AppConfig.getBaseUrl());
        telephony = shadowOf(app.getSystemService(TelephonyManager.class));
        // Both a GSM cell location and an LTE cell list are set, so either network type finds a
        // cell. In the LTE report the expected enb 100000 is 25600001 / 256 rounded down, and
        // cellid 205 is 0xCD, the low byte of 0x0123ABCD.
        GsmCellLocation cell = new GsmCellLocation();
        cell.setLacAndCid(4660, 0x0123ABCD);
        telephony.setCellLocation(cell);
        telephony.setNetworkType(TelephonyManager.NETWORK_TYPE_LTE);
        telephony.setAllCellInfo(Arrays.asList(CellInfoLteBuilder.newBuilder()
                .setCellIdentity(CellIdentityLteBuilder.newBuilder().setCi(25600001).setTac(12345).build())
                .setCellSignalStrength(CellSignalStrengthLteBuilder.newBuilder().setRsrp(-95).setRsrq(-11).build()).build()));
    }

    @After
    public void tearDown() {
        // Screens are closed before the server stops, so their monitors stop first.
        closeAll();
        server.stop();
    }

    private void closeAll() {
        for (ActivityController<?> c : opened) {
            c.pause().stop().destroy(); // stops the monitor's listening and sampling
        }
        opened.clear();
    }

    /**
     * True while any thread has a stack frame in NetworkMonitor or in a class whose name starts
     * with it, such as its nested or anonymous classes; used to check that sampling ends once the
     * screens are destroyed.
     */
    private static boolean sampling() {
        return Thread.getAllStackTraces().values().stream().flatMap(Arrays::stream)
                .anyMatch(frame -> frame.getClassName().startsWith(NetworkMonitor.class.getName()));
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        return c.get();
    }

    /**
     * Skips started intents that name no component, then asserts the first one that does opens the
     * expected screen and builds it. Some screen must have been started, or the queue runs dry and
     * next is null.
     */
    private <T extends Activity> T follow(Class<T> type) {
        Intent next;
        do {
            next = shadowOf(app).getNextStartedActivity();
        } while (next.getComponent() == null); // the permission controller
        assertEquals(type.getName(), next.getComponent().getClassName());
        return open(type, next);
    }

    private static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Clicks a button of the newest dialog, then lets queued work run so the click has taken
     * effect before the next check.
     */
    private static void answer(int button) {
        dialog().getButton(button).performClick();
        Await.step();
    }

    /**
     * Arguments follow the six-part SignalStrength constructor order: CDMA, GSM, WCDMA, TD-SCDMA,
     * LTE, NR. Parts not under test stay default, and the step lets listeners see the new
     * strength.
     */
    private void modemReports(CellSignalStrengthLte lte, CellSignalStrengthWcdma wcdma) {
        telephony.setSignalStrength(new SignalStrength(new CellSignalStrengthCdma(), new CellSignalStrengthGsm(),
                wcdma, new CellSignalStrengthTdscdma(), lte, new CellSignalStrengthNr()));
        Await.step();
    }

    /**
     * Flattens the reportlist of each receptionreport call, in the order the server received them,
     * so one call carrying an older unsent report plus the new one yields two entries.
     */
    private List<Map<String, Object>> sentReports() {
        List<Map<String, Object>> sent = new ArrayList<>();
        for (Map<String, Object> r : server.reports) {
            if ("receptionreport".equals(r.get("call"))) {
                @SuppressWarnings("unchecked")
                List<Map<String, Object>> list = (List<Map<String, Object>>) r.get("reportlist");
                sent.addAll(list);
            }
        }
        return sent;
    }

    /**
     * Without a fix, the report goes through the address picker. The slow level is sent as status
     * 20, the modem's rssnr of 12 arrives as snr 1.2, and the report's time must fall between the
     * tap and the server's receipt.
     */
    @Test
    public void reportWithoutAFixIsPlacedThroughTheAddressPickerAndListed() throws Exception {
        SignalReturn screen = open(SignalReturn.class, new Intent(app, SignalReturn.class));
        // A first visit has no history, so the list starts empty.
        assertEquals("", ((TextView) screen.findViewById(R.id.tv_obstacle_history_content)).getText().toString());
        TestHost.answerPermissions(screen, true); // phone state, asked on opening
        modemReports(CellSignalStrengthLteBuilder.newBuilder().setRssi(-70).setRsrp(-95).setRsrq(-11).setRssnr(12).build(),
                new CellSignalStrengthWcdma());

        screen.findViewById(R.id.rbtn_slow).performClick();
        long before = new Date().getTime();
        screen.findViewById(R.id.btn_signal_return).performClick();
        TestHost.answerPermissions(screen, true); // location, asked on submitting
        assertEquals(screen.getString(R.string.msg_signal_return_no_gps), shadowOf(dialog()).getMessage());
        answer(AlertDialog.BUTTON_POSITIVE);

        SignalReturnConfirm picker = follow(SignalReturnConfirm.class);
        ((Spinner) picker.findViewById(R.id.sp_city).findViewById(R.id.spinner)).setSelection(1);
        // A step after the city and another after the area let the screen act on each pick before
        // the next spinner is set.
        Await.step();
        ((Spinner) picker.findViewById(R.id.sp_area).findViewById(R.id.spinner)).setSelection(1);
        Await.step();
        ((Spinner) picker.findViewById(R.id.sp_address).findViewById(R.id.spinner)).setSelection(1);
        ((Spinner) picker.findViewById(R.id.sp_in_or_out).findViewById(R.id.spinner)).setSelection(1);
        ((EditText) picker.findViewById(R.id.ed_place)).setText("捷運站出口");
        Await.step();
        picker.findViewById(R.id.btn_signal_return_submit).performClick();
        SignalReturnResult result = follow(SignalReturnResult.class);
        assertEquals(result.getString(R.string.msg_signal_return_success),
                ((TextView) result.findViewById(R.id.tv_signal_return_result)).getText().toString());

        // Sending happens after the result screen is built, so the test waits until the server
        // holds a report.
        Await.until(() -> !sentReports().isEmpty());
        long after = new Date().getTime();
        Map<String, Object> sent = sentReports().get(0);
        assertEquals(1, sentReports().size());
        assertEquals("20", sent.get("reportstatus"));
        assertEquals(Arrays.asList("新北市", "新莊區", "思源路", "I", "捷運站出口"), Arrays.asList(sent.get("city"),
                sent.get("area"), sent.get("road"), sent.get("inoutdoor"), sent.get("addressfooter")));
        assertEquals(Arrays.asList("12345", "100000", "205", "-95", "-11", "-70", "1.2"), Arrays.asList(sent.get("tac"),
                sent.get("enb"), sent.get("cellid"), sent.get("rsrp"), sent.get("rsrq"), sent.get("rssi"), sent.get("snr")));
        // Non-lenient parsing rejects out-of-range fields such as a thirteenth month, so a
        // malformed stamp fails instead of rolling over into a valid time.
        SimpleDateFormat reportDate = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        reportDate.setLenient(false);
        long at = reportDate.parse((String) sent.get("reportdate")).getTime();
        assertTrue(sent.get("reportdate") + " is the time of the report", before <= at && at <= after);

        // Reopening the screen shows the report in the history as one line carrying its time in
        // yyyy/MM/dd HH:mm:ss form.
        SignalReturn again = open(SignalReturn.class, new Intent(app, SignalReturn.class));
        String history = ((TextView) again.findViewById(R.id.tv_obstacle_history_content)).getText().toString();
        assertTrue(history, history.matches("您已於\\d{4}/\\d\\d/\\d\\d \\d\\d:\\d\\d:\\d\\d回報資訊。\n"));
        closeAll();
        Await.until(() -> !sampling()); // no monitor goes on sampling once its screens are gone
    }

    /**
     * Without a SIM card, only the notice shows; OK finishes the screen, and no permission is ever
     * requested.
     */
    @Test
    public void withoutASimCardOnlyItsNoticeShowsAndTheScreenCloses() {
        telephony.setSimState(TelephonyManager.SIM_STATE_ABSENT);
        SignalReturn screen = open(SignalReturn.class, new Intent(app, SignalReturn.class));
        assertEquals(screen.getString(R.string.signal_return_no_simcard), shadowOf(dialog()).getMessage());
        answer(AlertDialog.BUTTON_POSITIVE);
        assertTrue(screen.isFinishing());
        assertNull(shadowOf(screen).getLastRequestedPermission());
    }

    /**
     * Submitting with no level chosen gives a prompt. After location is refused and the no-GPS
     * offer is declined, the cannot-report notice shows, and neither the server nor the stored
     * history receives anything.
     */
    @Test
    public void aReportNeedsALevelAndWithLocationRefusedNothingIsSent() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE); // granted on an earlier visit
        SignalReturn screen = open(SignalReturn.class, new Intent(app, SignalReturn.class));
        TestHost.answerPermissions(screen, false); // location, asked on opening as phone state is there
        screen.findViewById(R.id.btn_signal_return).performClick();
        assertEquals("請選擇狀態", shadowOf(dialog()).getMessage());
        answer(AlertDialog.BUTTON_POSITIVE);

        screen.findViewById(R.id.rbtn_good).performClick();
        screen.findViewById(R.id.btn_signal_return).performClick();
        TestHost.answerPermissions(screen, false);
        assertEquals(screen.getString(R.string.msg_signal_return_no_gps), shadowOf(dialog()).getMessage());
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(screen.getString(R.string.msg_signal_return_cannot_reception), shadowOf(dialog()).getMessage());
        Await.step();
        assertTrue(sentReports().isEmpty());
        assertEquals("", PrefsHelper.getString(screen, "allHistoryString"));
    }

    /**
     * With location granted and a fix at hand, the screen skips the picker and goes straight to
     * the result. The stored report with no sent time goes out first, ahead of the new one.
     */
    @Test
    public void withAFixTheReportGoesStraightOutCarryingThe3gCellAndTheUnsentOnes() throws Exception {
        // What earlier visits left: eleven reports, all sent but the last, the second a week old.
        SimpleDateFormat stamp = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        // history maps each notice line to the time it was sent, left empty for the eleventh.
        // stored holds the matching report list, whose eleventh entry is dated 20261221080000000,
        // the one the server should receive first.
        StringBuilder history = new StringBuilder("{");
        StringBuilder stored = new StringBuilder("{\"reportlist\":[");
        String expected = "";
        for (int i = 1; i <= 11; i++) {
            String key = "您已於2026/12/" + (10 + i) + " 08:00:00回報資訊。";
            // Report 2 is dated seven days back and the others one day back, each counted from
            // now.
            String sentAt = i == 11 ? "" : stamp.format(new Date(new Date().getTime() - (i == 2 ? 7 : 1) * 86400000L));
            history.append(i > 1 ? "," : "").append('"').append(key).append("\":\"").append(sentAt).append('"');
            stored.append(i > 1 ? "," : "").append("{\"reportdate\":\"202612").append(10 + i).append("080000000\",\"reportstatus\":\"20\"}");
            expected += i > 2 ? key + "\n" : ""; // the first is past the ten latest, the second past five days
        }
        PrefsHelper.putString(app, "allHistoryString", history.append('}').toString());
        PrefsHelper.putString(app, "allHistoryItem", stored.append("]}").toString());
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION);
        telephony.setNetworkType(TelephonyManager.NETWORK_TYPE_UMTS);

        SignalReturn screen = open(SignalReturn.class, new Intent(app, SignalReturn.class));
        assertEquals(expected, ((TextView) screen.findViewById(R.id.tv_obstacle_history_content)).getText().toString());
        CellSignalStrengthWcdma wcdma = CellSignalStrengthWcdmaBuilder.newBuilder().setRssi(-75).setRscp(-90).setEcno(-8).build();
        // The LTE part is left default, so only the WCDMA reading carries values.
        modemReports(new CellSignalStrengthLte(), wcdma);
        screen.findViewById(R.id.rbtn_none).performClick();
        Location fix = new Location("fused");
        fix.setLatitude(25.033);
        fix.setLongitude(121.5654);
        screen.onLocationChanged(fix); // the fused location's update (Play services can't connect here)
        screen.findViewById(R.id.btn_signal_return).performClick();
        follow(SignalReturnResult.class);

        Await.until(() -> sentReports().size() == 2);
        assertEquals("20261221080000000", sentReports().get(0).get("reportdate")); // the unsent one
        Map<String, Object> sent = sentReports().get(1);
        // Status 0 comes from the none level. The fix's coordinates are sent as given, and city
        // stays empty because no address was picked.
        assertEquals(Arrays.asList("0", "25.033", "121.5654", ""), Arrays.asList(sent.get("reportstatus"),
                sent.get("latitude"), sent.get("longitude"), sent.get("city")));
        // Under UMTS the expected lac is the 4660 set in setUp. rnc 291 is 0x0123, the upper 16
        // bits of 0x0123ABCD, and cellid 43981 is 0xABCD, its lower 16 bits. tac is empty, and
        // rscp and rssi follow the WCDMA strength pushed above.
        assertEquals(Arrays.asList("4660", "291", "43981", "", String.valueOf(wcdma.getDbm()), String.valueOf(wcdma.getAsuLevel())),
                Arrays.asList(sent.get("lac"), sent.get("rnc"), sent.get("cellid"), sent.get("tac"), sent.get("rscp"), sent.get("rssi")));
    }

    /**
     * A monitor built with no screen, no cell list and no cell location gives empty strings from
     * its LTE text getters and -1 as the cell id.
     */
    @Test
    public void withoutACellListOrCellLocationTheMonitorLeavesTheCellFieldsEmpty() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION);
        telephony.setAllCellInfo(null);
        telephony.setCellLocation(null);
        NetworkMonitor monitor = new NetworkMonitor(app, null);
        assertEquals(Arrays.asList("", "", "", "", "-1"), Arrays.asList(monitor.getTrackingAreaCode(), monitor.getRsrq(),
                monitor.getRsrp(), monitor.getEnbId(), String.valueOf(monitor.getCellId())));
        // After the network type switches to UMTS following construction, the 3G getters give -1
        // as well.
        telephony.setNetworkType(TelephonyManager.NETWORK_TYPE_UMTS);
        assertEquals(Arrays.asList(-1, -1, -1), Arrays.asList(monitor.getLocationAreaCode(), monitor.getRncId(), monitor.getCellId()));
    }

    /**
     * With GPS off, opening the screen asks to turn it on, and yes opens the location source
     * settings. A later network fix is logged under the lastLocation tag with six decimal places.
     */
    @Test
    public void gpsLocatorAsksToTurnGpsOnAndKeepsTheFixsItGets() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = app.getSystemService(LocationManager.class);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        open(SignalReturn.class, new Intent(app, SignalReturn.class));
        assertEquals("您尚未開啟GPS定位功能，\n請問是否開啟GPS定位功能？", shadowOf(dialog()).getMessage());
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());

        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(24.1626);
        fix.setLongitude(120.647);
        shadowOf(locations).simulateLocation(fix);
        // The step lets the simulated update reach its listener before the log is read.
        Await.step();
        List<ShadowLog.LogItem> logged = ShadowLog.getLogsForTag("lastLocation");
        assertTrue(logged.get(logged.size() - 1).msg.contains("24.162600,120.647000"));
    }
}
