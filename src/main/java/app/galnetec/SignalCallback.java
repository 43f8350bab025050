/*
 * Receives network readings from NetworkMonitor and SignalStrengthListener, and the outcome of
 * GpsLocator's GPS prompt; rates are in kilobytes per second.
 */
package app.galnetec;

import android.telephony.SignalStrength;

public interface SignalCallback {

    void onRxRate(double kbps);

    void onTxRate(double kbps);

    void onRsrp(int dbm);

    void onDbm(int dbm);

    void onAsuLevel(int asu);

    void onSignalLevel(int level);

    void onSignalStrength(SignalStrength signalStrength);

    void onRssnr(double db);

    void onRssi(int dbm);

    void onRsrq(int dbm);

    void onGpsAccepted();

    void onGpsDeclined();
}
