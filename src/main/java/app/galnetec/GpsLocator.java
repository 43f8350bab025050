/*
 * Tracks the device location through the system location service and asks the user to open
 * location settings when GPS is off. configure stores a context and callback in static fields, and
 * getInstance then builds a locator that registers its listener on the GPS, network and passive
 * providers. The two dialog button listeners clear dialogShowing and report the user's choice
 * through that shared callback. The latest fix is kept statically in lastLocation, which
 * updateLocation and startLocationUpdates overwrite.
 */
package app.galnetec;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.provider.Settings;
import android.util.Log;

public class GpsLocator {

    private static Location lastLocation;
    /**
     * Stops showGpsDialog from stacking dialogs. It is set when the dialog or the settings screen
     * opens, and cleared by either button and by startLocationUpdates.
     */
    static Boolean dialogShowing = false;
    /**
     * Read only in the constructor, so showGpsDialog uses the GPS state from the most recent
     * getInstance call.
     */
    private static boolean gpsEnabled = false;
    private static GpsLocator instance;
    static SignalCallback callback = null;
    private static Context appContext;
    protected final LocationListener locationListener = new GpsLocationListener(this);

    /**
     * This field initializer runs before the constructor body and reads appContext, so configure
     * must be called before getInstance.
     */
    LocationManager locationManager = (LocationManager) appContext.getSystemService(Context.LOCATION_SERVICE);

    public static void configure(Context context, SignalCallback cb) {
        GpsLocator.appContext = context;
        GpsLocator.callback = cb;
    }

    static void updateLocation(Location gpsLocation) {
        lastLocation = gpsLocation;
        Log.e("lastLocation", lastLocation != null ? lastLocation + "" : "null");
    }

    /**
     * Each call returns a new locator. Any earlier one has its listener removed first, so only the
     * newest instance keeps receiving updates.
     */
    public static GpsLocator getInstance() {
        if (instance == null) {
            instance = new GpsLocator();
        } else {
            instance.stopLocationUpdates();
            instance = new GpsLocator();
        }
        return instance;
    }

    private GpsLocator() {
        gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        startLocationUpdates();
    }

    final void openLocationSettings() {
        dialogShowing = true;
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        appContext.startActivity(intent);
    }

    /**
     * Providers are checked in the order GPS, network, passive. Each enabled provider overwrites
     * lastLocation with its last known fix, so the last enabled one wins, even if its fix is null.
     * GPS updates are throttled to 10000 ms and 10 m; the other two use 0 and 0, with no
     * throttling.
     */
    final void startLocationUpdates() {
        dialogShowing = false;
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            lastLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 10000, 10, locationListener);
        }
        if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            lastLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListener);
        }
        if (locationManager.isProviderEnabled(LocationManager.PASSIVE_PROVIDER)) {
            lastLocation = locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
            locationManager.requestLocationUpdates(LocationManager.PASSIVE_PROVIDER, 0, 0, locationListener);
        }
        Log.e("lastLocation", lastLocation != null ? lastLocation + "" : "null");
    }

    public void stopLocationUpdates() {
        locationManager.removeUpdates(locationListener);
    }

    public void showGpsDialog() {
        // The dialog is not cancelable, so it stays until one of the two buttons clears
        // dialogShowing.
        if (!gpsEnabled && !dialogShowing) {
            dialogShowing = true;
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(appContext);
            alertDialog.setMessage("您尚未開啟GPS定位功能，\n請問是否開啟GPS定位功能？")
                    .setCancelable(false)
                    .setPositiveButton("確定", new GpsDialogPositiveListener(this))
                    .setNegativeButton("取消", new GpsDialogNegativeListener(this));
            alertDialog.show();
        }
    }
}
