/*
 * Click handler shared by CouponDetail's action bar and confirm button: the right button restarts
 * the main activity, the left one closes the screen, and confirm checks the code before sending
 * the exchange.
 */
package com.drateto.asia_pacifictg.Coupon;

import android.view.View;

import com.aptg.gtapp.R;
import com.drateto.asia_pacifictg.util.DialogUtils;

class CouponDetailClickListener implements View.OnClickListener {

    final CouponDetail detail;

    CouponDetailClickListener(CouponDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onClick(View v) {
        String message;
        switch (v.getId()) {
            case R.id.action_bar_right_btn:   //  call Home Activity
                detail.restartMainActivity(detail);
                break;
            case R.id.action_bar_left_btn:
                // back
                detail.finish();
                break;
            case R.id.btn_coupon_detail_confirm:
                // enableWholeDocumentDraw returns "ok" or an error text, and the error text is
                // shown in a simple dialog instead of sending.
                message = detail.enableWholeDocumentDraw();
                if ("ok".equals(message)) {
                    detail.requestExchange();
                } else {
                    DialogUtils.showSimpleDialog(detail, detail.getString(R.string.msg_normal_title), message);
                }
                break;
        }
    }

}
