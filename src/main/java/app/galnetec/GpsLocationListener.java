/*
 * Passes each location fix the system delivers straight on to GpsLocator; status and provider
 * callbacks do nothing.
 */
package app.galnetec;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

/**
 * Receives the location updates GpsLocator requests and keeps the newest fix.
 */
class GpsLocationListener implements LocationListener {

    final GpsLocator locator;

    GpsLocationListener(GpsLocator locator) {
        this.locator = locator;
    }

    @Override
    public void onLocationChanged(Location location) {
        // The call goes to the static method, not through locator, so the fix does not depend on
        // which GpsLocator created this listener.
        GpsLocator.updateLocation(location);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
