/*
 * Handles the coupon response on the advertisement screen and passes the result to MainActivity
 * through its static fields instead of showing it here. On failure it closes the progress dialog.
 * It then either opens SuspendServiceAnnouncement for code 9998 or shows an info dialog whose
 * AdFailDialogListener finishes the screen. On success it clears bShouldCheckVersion, stages the
 * coupon text and ids when any exist, closes progress and finishes the advertisement.
 */
package com.drateto.asia_pacifictg;

import android.content.Intent;

import app.log.LogUtils;

import com.aptg.gtapp.R;
import com.drateto.asia_pacifictg.conn.Bean_Cupon_RS;
import com.drateto.asia_pacifictg.util.DialogUtils;

/**
 * Listener for the advertisement coupon RS call. On failure it shows an
 * error dialog (or navigates to the suspend-service screen for code {@code 9998}); on success it
 * stores the pending coupon content and finishes the advertisement activity.
 */
class AdCouponListener implements Bean_Cupon_RS.ICuponRSListener {
    final Advertisement advertisement;

    AdCouponListener(Advertisement advertisement) {
        this.advertisement = advertisement;
    }

    @Override
    public void onCuponFail(int code, String message) {
        advertisement.dismissProgress();
        LogUtils.debug(advertisement.logTag, "@@!!!!!!!!!!!!!onCuponFail= " + message);
        // Code 9998 only starts SuspendServiceAnnouncement; the advertisement stays open
        // underneath and no dialog is shown.
        if (code == 9998) {
            Intent SASintent = new Intent(advertisement, SuspendServiceAnnouncement.class);
            advertisement.startActivity(SASintent);
        } else {
            DialogUtils.showInfoDialog(advertisement,
                    advertisement.getString(R.string.msg_normal_title),
                    message,
                    new AdFailDialogListener(this));
        }
    }

    @Override
    public void onCuponSuccess(Bean_Cupon_RS.CuponRSData data) {
        if (data != null) {
            // With two or more items the entries are joined into one numbered text. For example,
            // messages "A","B" with couids "x","y" give sActionUrl "1.A\n2.B" and sMsg "x_y".
            if (data.getItemlist().size() > 1) {
                LogUtils.debug(advertisement.logTag,
                        "@@!!!!!!!!!!!!!onCuponSuccess= " + data.getItemlist().size());
                int n = 0;
                String url = "";
                String uid = "";
                for (int i = 0; i < data.getItemlist().size(); i++) {
                    // Only the last item leaves off the trailing newline and underscore. The
                    // staging, dismiss and finish happen here once the whole list is built, so the
                    // return below skips the shared tail.
                    if (i == data.getItemlist().size() - 1) {
                        n = i + 1;
                        url += n + "." + data.getItemlist().get(i).getMessage();
                        uid += data.getItemlist().get(i).getCouid();
                        MainActivity.bShouldCheckVersion = false;
                        MainActivity.sActionUrl = url;
                        MainActivity.sMsg = uid;
                        // dismiss loading dialog before finish
                        advertisement.dismissProgress();
                        advertisement.finish();
                    } else {
                        n = i + 1;
                        url += n + "." + data.getItemlist().get(i).getMessage() + "\n";
                        uid += data.getItemlist().get(i).getCouid() + "_";
                    }
                }
                return;
            } else if (data.getItemlist().size() == 1) {
                MainActivity.bShouldCheckVersion = false;
                MainActivity.sActionUrl = data.getItemlist().get(0).getMessage();
                MainActivity.sMsg = data.getItemlist().get(0).getCouid();
            } else {
                MainActivity.bShouldCheckVersion = false;
            }
        } else {
            MainActivity.bShouldCheckVersion = false;
        }
        // dismiss loading dialog before finish
        advertisement.dismissProgress();
        advertisement.finish();
    }
}
