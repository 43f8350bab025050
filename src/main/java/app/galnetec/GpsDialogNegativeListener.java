/*
 * Handles the negative button of GpsLocator's GPS prompt: it restarts location updates on
 * whichever providers are on, clears the dialog flag and reports the decline through the shared
 * callback.
 */
package app.galnetec;

import android.content.DialogInterface;

class GpsDialogNegativeListener implements DialogInterface.OnClickListener {

    final GpsLocator locator;

    GpsDialogNegativeListener(GpsLocator locator) {
        this.locator = locator;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // GpsLocator.callback is set only by GpsLocator.configure, so that must have run before
        // the dialog was shown.
        locator.startLocationUpdates();
        GpsLocator.dialogShowing = false;
        GpsLocator.callback.onGpsDeclined();
    }
}
