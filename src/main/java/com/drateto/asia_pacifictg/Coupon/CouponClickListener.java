/*
 * Action bar click handler for Coupon: the right button restarts the main activity, the left one
 * closes the list, and any other id is ignored.
 */
package com.drateto.asia_pacifictg.Coupon;

import android.view.View;

import com.aptg.gtapp.R;

class CouponClickListener implements View.OnClickListener {

    final Coupon coupon;

    CouponClickListener(Coupon coupon) {
        this.coupon = coupon;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_bar_right_btn:
                // home
                coupon.restartMainActivity(coupon);
                break;
            case R.id.action_bar_left_btn:
                // back
                coupon.finish();
                break;
        }
    }

}
