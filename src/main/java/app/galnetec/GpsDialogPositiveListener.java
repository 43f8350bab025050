/*
 * Handles the positive button of GpsLocator's GPS prompt: it opens the system location settings,
 * clears the dialog flag and tells the shared callback that the user accepted.
 */
package app.galnetec;

import android.content.DialogInterface;

class GpsDialogPositiveListener implements DialogInterface.OnClickListener {

    final GpsLocator locator;

    GpsDialogPositiveListener(GpsLocator locator) {
        this.locator = locator;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        locator.openLocationSettings();
        // openLocationSettings has just set the flag to true, so clearing it here leaves it false
        // once the click is handled.
        GpsLocator.dialogShowing = false;
        GpsLocator.callback.onGpsAccepted();
    }
}
