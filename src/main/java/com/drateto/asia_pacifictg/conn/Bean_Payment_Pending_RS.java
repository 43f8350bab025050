/*
 * Parses a pending-payment response into PaymentPendingRSData and passes it, or a failure code and
 * message, to the IPaymentPendingRSListener given at construction. The three values sit at the top
 * level of the JSON, and each callback is skipped when the listener is null.
 */
package com.drateto.asia_pacifictg.conn;

import android.content.Context;

import app.log.LogUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class Bean_Payment_Pending_RS extends BaseRS {

    private final IPaymentPendingRSListener listener;

    public interface IPaymentPendingRSListener {

        void onPaymentPendingSuccess(PaymentPendingRSData result);

        void onPaymentPendingFail(int error, String message);

    }

    public Bean_Payment_Pending_RS(Context context, IPaymentPendingRSListener listener) {
        super(context);
        this.listener = listener;
    }

    /**
     * Fields map by name to the top-level JSON keys currentamt, duedate and pendingtype. Each is
     * kept as raw text, so the due date is not parsed and the amount is not numeric until a caller
     * converts it.
     */
    public class PaymentPendingRSData {

        private String currentamt;

        private String duedate;

        private String pendingtype;

        public String getCurrentamt() {
            return currentamt;
        }

        public String getDuedate() {
            return duedate;
        }

        public String getPendingtype() {
            return pendingtype;
        }

        public void setCurrentamt(String currentamt) {
            this.currentamt = currentamt;
        }

        public void setDuedate(String duedate) {
            this.duedate = duedate;
        }

        public void setPendingtype(String pendingtype) {
            this.pendingtype = pendingtype;
        }
    }

    @Override
    public void onServiceFail(int error, String message) {
        // Logs as "code , message", then forwards both unchanged.
        LogUtils.debug(TAG, error +" , "+ message);
        if (this.listener != null) {
            listener.onPaymentPendingFail(error, message);
        }
    }

    @Override
    public void onServiceSuccess(String result) {
        // Remains null for a null result, so onPaymentPendingSuccess can receive null.
        PaymentPendingRSData data = null;
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.disableHtmlEscaping();
        Gson jsonConverter = gsonBuilder.create();
        if (result != null) {
            data = jsonConverter.fromJson(result, PaymentPendingRSData.class);
        }
        if (this.listener != null) {
            listener.onPaymentPendingSuccess(data);
        }
    }

}
