/*
 * Turns each signal-strength change from the telephony service into calls on a SignalCallback.
 * From Android Q on, it reads the per-technology cell strengths. On older releases it derives
 * values from the GSM strength, from the object's text and, by reflection, from public
 * getLteRssnr, getLteRsrp and getLteRsrq methods when present. Exceptions are caught, and they cut
 * short the rest of that reading pass.
 */
package app.galnetec;

import android.content.Context;
import android.os.Build;
import android.telephony.CellSignalStrength;
import android.telephony.CellSignalStrengthLte;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;

import java.lang.reflect.Method;

public class SignalStrengthListener extends PhoneStateListener {

    private SignalCallback listener;

    public SignalStrengthListener(Context context, SignalCallback signalListener) {
        this.listener = signalListener;
    }

    /**
     * Each cell strength reports dBm, ASU and level. LTE entries also report RSSI, RSRP, RSRQ and
     * RSSNR, with RSSNR divided by ten (125 gives 12.5). An exception silently skips the remaining
     * cells.
     */
    private void readCellStrengths(SignalStrength signalStrength) {
        try {
            for (CellSignalStrength x : signalStrength.getCellSignalStrengths()) {
                listener.onDbm(x.getDbm());
                listener.onAsuLevel(x.getAsuLevel());
                listener.onSignalLevel(x.getLevel());
                if (x instanceof CellSignalStrengthLte) {
                    listener.onRssi(((CellSignalStrengthLte) x).getRssi());
                    listener.onRsrp(((CellSignalStrengthLte) x).getRsrp());
                    listener.onRsrq(((CellSignalStrengthLte) x).getRsrq());
                    listener.onRssnr(((CellSignalStrengthLte) x).getRssnr() / (double) 10);
                }
            }
        } catch (Exception e) {
        }
    }

    private void readLegacySignal(SignalStrength signalStrength) {
        //superior signal strength between -51 to -113
        int Dbm = signalStrength.getGsmSignalStrength() * 2 - 113;
        listener.onDbm(Dbm);
        // getLevel needs API 23 (M); below that, no level is reported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int bar = signalStrength.getLevel();
            listener.onSignalLevel(bar);
        }
        // Reads tokens 1 and 8 of toString by position; token 1 is reported as the ASU level and
        // token 8 is converted with the 2x-113 formula. A missing or non-numeric token skips the
        // remaining reports from these tokens.
        String ass = signalStrength.toString();
        String[] parts = ass.split(" ");
        try {
            int Asu = Integer.parseInt(parts[1]);
            listener.onAsuLevel(Asu);
            int LTERsrp = Integer.parseInt(parts[8]) * 2 - 113;
            listener.onRssi(LTERsrp);
        } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
        }
        // The raw object is passed on whether or not the token parsing succeeded.
        listener.onSignalStrength(signalStrength);
        try {
            // Methods are matched by name among SignalStrength's public methods, so on a release
            // without one, that report is simply skipped. A failed invoke or parse ends the loop.
            Method[] methodsListener = SignalStrength.class.getMethods();

            for (Method methodListener : methodsListener) {
                if (methodListener.getName().equals("getLteRssnr")) {
                    Object rssrp = methodListener.invoke(signalStrength);
                    // The value is turned into text, parsed, then divided by ten, as in
                    // readCellStrengths.
                    listener.onRssnr(Integer.parseInt(String.valueOf(rssrp)) / (double) 10);
                }
                if (methodListener.getName().equals("getLteRsrp")) {
                    int rsrp = (Integer) methodListener.invoke(signalStrength);
                    listener.onRsrp(rsrp);
                }
                if (methodListener.getName().equals("getLteRsrq")) {
                    int rsrq = (Integer) methodListener.invoke(signalStrength);
                    listener.onRsrq(rsrq);
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onSignalStrengthsChanged(SignalStrength signalStrength) {
        super.onSignalStrengthsChanged(signalStrength);

        // Q is API 29, the level readCellStrengths is used from; older releases take the legacy
        // path.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            readCellStrengths(signalStrength);
        } else {
            readLegacySignal(signalStrength);
        }
    }
}
