/*
 * Routes BarcodePayment button taps by view id. The return button and the action bar's left button
 * finish the payment screen, the right button calls restartMainActivity, and other ids do nothing.
 */
package com.drateto.asia_pacifictg;

import android.view.View;

import com.aptg.gtapp.R;

class PaymentActionClickListener implements View.OnClickListener {
    final BarcodePayment payment;

    PaymentActionClickListener(BarcodePayment paymenet) {
        payment = paymenet;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_return_fastPayment:
            case R.id.action_bar_left_btn:
                payment.finish();
                break;

            case R.id.action_bar_right_btn:
                payment.restartMainActivity(payment);
                break;

        }
    }
}
