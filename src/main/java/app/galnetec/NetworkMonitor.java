/*
 * Gathers mobile-network readings for a SignalCallback: LTE and 3G cell identifiers read from the
 * telephony service, rx/tx throughput sampled on a background task, and signal readings pushed by
 * a SignalStrengthListener once startSignalListening registers it. The constructor snapshots the
 * active network info and the GSM cell location once, and the 3G identifier getters read that
 * snapshot. attachLocator wires GpsLocator to the same callback and keeps the locator in a static
 * field for requestLocationDialog. The sampling baseline fields are static, so every instance
 * shares them.
 */
package app.galnetec;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.os.AsyncTask;
import android.telephony.CellInfo;
import android.telephony.CellInfoLte;
import android.telephony.CellSignalStrengthLte;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.util.Log;

public class NetworkMonitor {

    /**
     * Baseline for the next throughput sample. Every NetworkMonitor instance shares and overwrites
     * it.
     */
    private static long lastSampleTime;
    private static long lastRxBytes;
    private static long lastTxBytes;
    private Context context = null;
    private ConnectivityManager connectivityManager = null;
    private NetworkInfo activeNetwork = null;
    private TelephonyManager telephonyManager = null;
    private GsmCellLocation cellLocation = null;
    private SignalStrengthListener signalListener = null;
    /**
     * Running sum of per-sample rx rates. With samples about one second apart, this approximates
     * the kilobytes received during a burst; it is logged and reset when a sample sees no rx
     * traffic.
     */
    static double totalKilobytes;
    private boolean running = true;
    private SpeedSampleTask sampleTask = null;
    private static GpsLocator locationHelper;
    private SignalCallback callback;

    public NetworkMonitor(Context context, SignalCallback callback) {
        this.context = context;
        this.connectivityManager = (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        this.activeNetwork = this.connectivityManager.getActiveNetworkInfo();
        this.telephonyManager = (TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE);
        // Cast to the GSM form and taken once, so the LAC and cell-id getters never see later cell
        // changes.
        this.cellLocation = (GsmCellLocation) this.telephonyManager.getCellLocation();
        this.signalListener = new SignalStrengthListener(this.context, callback);
        this.callback = callback;
    }

    /**
     * Replaces the callback the constructor was given. The new listener only takes effect from the
     * next startSignalListening, so call this before starting.
     */
    public void setCallback(SignalCallback callback) {
        this.callback = callback;
        this.signalListener = new SignalStrengthListener(this.context, callback);
    }

    /**
     * Configures GpsLocator before getInstance, because GpsLocator's field initializer reads the
     * stored context. Each call replaces the static locator and stops the previous one's updates.
     */
    public void attachLocator(Activity activity) {
        GpsLocator.configure(activity, callback);
        locationHelper = GpsLocator.getInstance();
    }

    /**
     * Splits val into four bytes, least significant first; for example, 0x00123456 gives {0x56,
     * 0x34, 0x12, 0x00}.
     */
    public byte[] toLittleEndianBytes(int val) {
        byte[] bytes = new byte[4];
        for (short i = 0; i <= 3; i++) {
            bytes[i] = (byte) ((val >> (i * 8)) & 0xff);
        }
        return bytes;
    }

    /**
     * Rebuilds an unsigned 16-bit value from bytes 2 and 3, low byte first, so after
     * toLittleEndianBytes it yields the upper half of an int. For the bytes above, 0x12 + (0x00 <<
     * 8) = 18. buf needs at least four entries.
     */
    public int readLittleEndianShort(byte[] buf) {
        return (buf[2] & 0x00ff) + ((buf[3] & 0x00ff) << 8);
    }

    public boolean isNetworkLte() {
        if (this.telephonyManager != null && this.telephonyManager.getNetworkType() == TelephonyManager.NETWORK_TYPE_LTE) {
            Log.e("isNetWorkTypeLTE", "Y");
            return true;
        } else {
            Log.e("isNetWorkTypeLTE", "N");
            return false;
        }
    }

    /**
     * Nine data-network types count as 3G; any other type, or a missing telephony service, gives
     * false.
     */
    public boolean isNetwork3G() {
        if (this.telephonyManager != null) {
            switch (this.telephonyManager.getNetworkType()) {
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    Log.e("isNetWorkType3G", "Y");
                    return true;
            }
        }
        Log.e("isNetWorkType3G", "N");
        return false;
    }

    /**
     * Takes the "mTac=" token from the first LTE cell's identity text and strips "}". Returns ""
     * when not on LTE, when the phone gives no cell list or when no token is found.
     */
    public String getTrackingAreaCode() {
        if (this.telephonyManager != null && isNetworkLte() && this.telephonyManager.getAllCellInfo() != null) {
            for (final CellInfo info : this.telephonyManager.getAllCellInfo()) {
                if (info instanceof CellInfoLte) {
                    String signalStr = ((CellInfoLte) info).getCellIdentity().toString();
                    String[] parts = signalStr.split(" ");
                    Log.e("ssignal", "" + signalStr);
                    for (int ml = 0; ml < parts.length; ml++) {
                        if (parts[ml].contains("mTac")) {
                            String[] partss = parts[ml].split("mTac=");
                            Log.e("tac ", "" + partss[1].replace("}", ""));
                            return partss[1].replace("}", "");
                        }
                    }
                }
            }
        } else {
            Log.e("telephonyManager", "telephonyManager is null");
        }
        return "";
    }

    /**
     * Uses the same token search as getTrackingAreaCode, but on the LTE signal-strength text. It
     * returns what follows "rsrq=" with "}" removed, so "rsrq=-10" gives "-10". If a cell has no
     * such token, the loop moves on to the next LTE cell.
     */
    public String getRsrq() {
        if (this.telephonyManager != null && isNetworkLte() && this.telephonyManager.getAllCellInfo() != null) {
            for (final CellInfo info : this.telephonyManager.getAllCellInfo()) {
                if (info instanceof CellInfoLte) {
                    String signalStr = ((CellInfoLte) info).getCellSignalStrength().toString();
                    String[] parts = signalStr.split(" ");
                    Log.e("ssignal", "" + signalStr);
                    for (int ml = 0; ml < parts.length; ml++) {
                        if (parts[ml].contains("rsrq")) {
                            String[] partss = parts[ml].split("rsrq=");
                            Log.e("rsrq ", "" + partss[1].replace("}", ""));
                            return partss[1].replace("}", "");
                        }
                    }
                }
            }
        } else {
            Log.e("telephonyManager", "telephonyManager is null");
        }
        return "";
    }

    /**
     * Returns the dBm of the first LTE cell as text, read through the API rather than parsed from
     * text. It returns "" when not on LTE or when there is no cell list.
     */
    public String getRsrp() {
        if (this.telephonyManager != null && isNetworkLte() && this.telephonyManager.getAllCellInfo() != null) {
            for (final CellInfo info : this.telephonyManager.getAllCellInfo()) {
                if (info instanceof CellInfoLte) {
                    final CellSignalStrengthLte signalStrength = ((CellInfoLte) info).getCellSignalStrength();
                    int signalStrengthDbm = signalStrength.getDbm();
                    Log.e("getRSRP", "" + signalStrengthDbm);
                    return "" + signalStrength.getDbm();
                }
            }
        } else {
            Log.e("telephonyManager", "telephonyManager is null");
        }
        return "";
    }

    /**
     * Parses "mCi=" from the first LTE cell's identity text and divides it by 256, which drops the
     * low 8 bits; mCi=12345678 gives "48225". It returns "-1" if that cell has no such token, and
     * a non-numeric value throws NumberFormatException.
     */
    public String getEnbId() {
        if (this.telephonyManager != null && isNetworkLte() && this.telephonyManager.getAllCellInfo() != null) {
            for (final CellInfo info : this.telephonyManager.getAllCellInfo()) {
                if (info instanceof CellInfoLte) {
                    String enbStr = ((CellInfoLte) info).getCellIdentity().toString();
                    String[] parts = enbStr.split(" ");
                    int mc = -1;
                    for (int ml = 0; ml < parts.length; ml++) {
                        if (parts[ml].contains("mCi")) {
                            String[] partss = parts[ml].split("mCi=");
                            mc = Integer.parseInt(partss[1].replace("}", ""));
                            Log.e("ci ", "" + mc);
                            mc = mc / 256;
                            Log.e("ci 256", "" + mc);
                            // Ends the token loop after the first match.
                            ml = parts.length;
                        }
                    }
                    Log.e("enb", "" + mc);
                    return "" + mc;
                }
            }
        } else {
            Log.e("telephonyManager", "telephonyManager is null");
        }
        return "";
    }

    /**
     * Returns the LAC from the constructor's cell-location snapshot, or -1 when not on 3G or when
     * there is no snapshot.
     */
    public int getLocationAreaCode() {
        if (isNetwork3G() && cellLocation != null) {
            Log.e("getLac", "" + cellLocation.getLac());
            return cellLocation.getLac();
        }
        return -1;
    }

    public int getRncId() {
        if (isNetwork3G() && cellLocation != null) {
            // Takes the upper 16 bits of the cell id, so cid 0x00123456 gives 18.
            int rncId = readLittleEndianShort(toLittleEndianBytes(cellLocation.getCid()));
            Log.e("getRNC", "" + rncId);
            return rncId;
        }
        return -1;
    }

    /**
     * On 3G this keeps the lower 16 bits of the cid (0x00123456 gives 0x3456 = 13398); on LTE it
     * keeps only the lowest 8 bits (0x56 = 86). Otherwise it returns -1. Both branches read the
     * constructor's snapshot.
     */
    public int getCellId() {
        if (isNetwork3G() && cellLocation != null) {
            return cellLocation.getCid() & 0xffff;
        } else if (isNetworkLte() && cellLocation != null) {
            return cellLocation.getCid() & 0xff;
        }
        return -1;
    }

    /**
     * attachLocator must run first; otherwise this only logs.
     */
    public void requestLocationDialog() {
        if (locationHelper != null) {
            locationHelper.showGpsDialog();
        } else {
            Log.e("Error", "MyLocationManager is null");
        }
    }

    /**
     * If a task is live, it is stopped first, so repeated calls restart sampling with a fresh
     * baseline instead of running two loops. The baseline is taken before the task starts, so the
     * first report covers the time since this call.
     */
    public void startSpeedSampling() {
        if (this.sampleTask != null && !this.sampleTask.isCancelled()) {
            stopSpeedSampling();
        }
        if (this.sampleTask == null) {
            this.running = true;
            this.lastSampleTime = System.currentTimeMillis();
            this.lastTxBytes = TrafficStats.getTotalTxBytes();
            this.lastRxBytes = TrafficStats.getTotalRxBytes();
            this.sampleTask = new SpeedSampleTask();
            this.sampleTask.execute();
        }
    }

    public void stopSpeedSampling() {
        // The loop checks this flag and its task's cancel, so either ends sampling.
        this.running = false;
        if (this.sampleTask != null) {
            this.sampleTask.cancel(true);
            this.sampleTask = null;
        }
    }

    /**
     * Registers the current listener for three event types. Readings then reach the callback
     * passed to the constructor or to the latest setCallback.
     */
    public void startSignalListening() {
        if (this.telephonyManager != null && this.signalListener != null) {
            this.telephonyManager.listen(this.signalListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS |
                    PhoneStateListener.LISTEN_DATA_CONNECTION_STATE | PhoneStateListener.LISTEN_CELL_LOCATION);
        }
    }

    /**
     * Unregisters the object currently held in signalListener.
     */
    public void stopSignalListening() {
        if (this.telephonyManager != null && this.signalListener != null) {
            this.telephonyManager.listen(this.signalListener, PhoneStateListener.LISTEN_NONE);
        }
    }

    // Polls the traffic counters and reports rx/tx rates about once a second while running
    private class SpeedSampleTask extends AsyncTask<Void, Void, Void> {
        final int sampleIntervalMs = 1000;

        @Override
        protected Void doInBackground(Void... voids) {
            // Loops without sleeping and reports only once at least sampleIntervalMs has passed
            // since lastSampleTime.
            while (running && !isCancelled()) {

                long tot_tx = TrafficStats.getTotalTxBytes();
                long tot_rx = TrafficStats.getTotalRxBytes();

                long timeDeltaInMs = System.currentTimeMillis() - lastSampleTime;
                if (timeDeltaInMs >= sampleIntervalMs) {

                    long rxInLast1Sec = tot_rx - lastRxBytes;
                    long txInLast1Sec = tot_tx - lastTxBytes;

                    // Rates use the actual elapsed seconds: 2048 bytes over 1250 ms gives 2048 /
                    // 1024 / 1.25 = 1.6 KB/s.
                    double timeDeltaInSec = (double) timeDeltaInMs / 1000d;

                    double rxKBPS = rxInLast1Sec / 1024d / timeDeltaInSec;
                    double txKBPS = txInLast1Sec / 1024d / timeDeltaInSec;

                    if (rxKBPS == 0) {
                        Log.e("file size about", "" + totalKilobytes);
                        totalKilobytes = 0;
                    } else {
                        totalKilobytes = rxKBPS + totalKilobytes;
                    }

                    // These callbacks run on the AsyncTask's background thread. They read the
                    // callback field at each report, so setCallback redirects later samples.
                    callback.onRxRate(rxKBPS);
                    callback.onTxRate(txKBPS);

                    Log.e("rxKBPS", "" + rxKBPS);
                    Log.e("txKBPS", "" + txKBPS);

                    // The counters are read again here instead of reusing tot_tx and tot_rx, so
                    // the next delta starts from this moment.
                    lastSampleTime = System.currentTimeMillis();
                    lastTxBytes = TrafficStats.getTotalTxBytes();
                    lastRxBytes = TrafficStats.getTotalRxBytes();
                }
            }
            return null;
        }
    }
}
