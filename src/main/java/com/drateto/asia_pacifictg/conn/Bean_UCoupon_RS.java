/*
 * Parses a coupon service reply into UCouponRSData and reports it to the listener set in the
 * constructor; a failed call's code and message are reported instead. Both BaseRS callbacks end by
 * forwarding to that listener when it is not null.
 */
package com.drateto.asia_pacifictg.conn;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import app.log.LogUtils;

public class Bean_UCoupon_RS extends BaseRS {
    private final IUCouponRSListener listener;

    public interface IUCouponRSListener {
        void onUCouponSuccess(UCouponRSData data);
        void onUCouponFail(int errCode, String errMsg);
    }

    public Bean_UCoupon_RS(Context context, IUCouponRSListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public void onServiceFail(int errCode, String errMsg) {
        LogUtils.debug(TAG, errCode + " , " + errMsg);
        if (listener != null)
            listener.onUCouponFail(errCode, errMsg);
    }

    @Override
    public void onServiceSuccess(String result) {
        // Remains null if result is null, and onUCouponSuccess is then called with null.
        UCouponRSData resultBean = null;

        Gson gson;
        GsonBuilder gb = new GsonBuilder();
        gb.disableHtmlEscaping();
        gson = gb.create();
        if (result != null)
            resultBean = gson.fromJson(result, UCouponRSData.class);

        if (listener != null) {
            listener.onUCouponSuccess(resultBean);
        }
    }


    public class UCouponRSData {
        private String result;
        private String resultmsg;

        public String getResult() {
            return result;
        }

        public String getResultmsg() {
            return resultmsg;
        }

        public void setResult(String result) {
            this.result = result;
        }

        public void setResultmsg(String resultmsg) {
            this.resultmsg = resultmsg;
        }
    }
}
