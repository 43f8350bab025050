/*
 * Handles the coupon list reply for Coupon. A failure dismisses the progress and either opens
 * SuspendServiceAnnouncement for code 9998 or shows the server text in a dialog. Success fills
 * couponList through a CouponAdapter, passes the list to DeleteNumber.fitListViewHeight and wires
 * row taps to CouponItemClickListener.
 */
package com.drateto.asia_pacifictg.Coupon;

import app.log.LogUtils;
import android.content.Intent;

import com.aptg.gtapp.R;
import com.drateto.asia_pacifictg.Locker.DeleteNumber;
import com.drateto.asia_pacifictg.SuspendServiceAnnouncement;
import com.drateto.asia_pacifictg.conn.Bean_Cupon_RS;
import com.drateto.asia_pacifictg.swipe.CouponAdapter;
import com.drateto.asia_pacifictg.util.DialogUtils;

class CouponResponseListener implements Bean_Cupon_RS.ICuponRSListener {

    final Coupon coupon;

    CouponResponseListener(Coupon coupon) {
        this.coupon = coupon;
    }

    @Override
    public void onCuponFail(int resCode, String responseContent) {
        LogUtils.debug(coupon.tag, "@@!!!!!!!!!!!!!onCuponFail= " + responseContent);
        coupon.dismissProgress();
        // Code 9998 opens the suspend announcement screen; every other code shows responseContent
        // as given.
        if (resCode == 9998) {
            Intent intent = new Intent(coupon, SuspendServiceAnnouncement.class);
            coupon.startActivity(intent);
        } else {
            DialogUtils.showSimpleDialog(coupon, coupon.getString(R.string.msg_normal_title), responseContent);
        }
    }

    @Override
    public void onCuponSuccess(Bean_Cupon_RS.CuponRSData cuponRSData) {
        LogUtils.debug(coupon.tag, "@@!!!!!!!!!!!!!onCuponSuccess= "
                + (cuponRSData.getItemlist() == null ? 0 : cuponRSData.getItemlist().size()));
        // A null or empty item list shows the no-data dialog (the server sends an empty list when
        // there are no coupons).
        if (cuponRSData.getItemlist() != null && cuponRSData.getItemlist().size() > 0) {
            CouponAdapter adapter = new CouponAdapter(coupon, cuponRSData.getItemlist());
            coupon.couponList.setAdapter(adapter);
            // Called after setAdapter, so it receives the list with the new adapter already set.
            DeleteNumber.fitListViewHeight(coupon.couponList);
            // The listener gets the same response data, so tapped positions match the adapter
            // rows.
            coupon.couponList.setOnItemClickListener(new CouponItemClickListener(this, cuponRSData));
        } else {
            DialogUtils.showSimpleDialog(coupon, coupon.getString(R.string.msg_normal_title), coupon.getString(R.string.msg_no_data));
        }
        // Dismissed on both branches, after the list or the no-data dialog is set up.
        coupon.dismissProgress();
    }

}
