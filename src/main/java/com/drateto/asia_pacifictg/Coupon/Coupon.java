/*
 * Coupon list screen. initViews sets up the action bar, logs the screen view, fills the note
 * texts, clears the shared couponImage and posts a list request. CouponResponseListener fills
 * couponList and attaches CouponItemClickListener, which opens CouponDetail. The static
 * couponImage carries the chosen coupon's Base64 image to CouponDetail, and onResume uses it to
 * decide whether to request the list again.
 */
package com.drateto.asia_pacifictg.Coupon;

import app.log.LogUtils;
import app.codec.Base64Util;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.aptg.gtapp.R;
import com.drateto.asia_pacifictg.ActivityBase;
import com.drateto.asia_pacifictg.MainActivity;
import com.drateto.asia_pacifictg.UserBehaviorLogger;
import com.drateto.asia_pacifictg.conn.Bean_Cupon_RQ;
import com.drateto.asia_pacifictg.conn.Bean_Cupon_RS;
import com.drateto.asia_pacifictg.util.AnalyticsHelper;
import com.drateto.asia_pacifictg.util.AppInfoUtil;
import com.drateto.asia_pacifictg.util.HttpUtils;
import com.drateto.asia_pacifictg.util.PrefsHelper;

import com.google.gson.Gson;

public class Coupon extends ActivityBase {

    /**
     * Static, so it outlives this instance and is read by CouponDetail and written by
     * CouponItemClickListener.
     */
    static public String couponImage = "";
    protected String tag = Coupon.class.getSimpleName();
    /**
     * Relative path passed to HttpUtils.send for the list request.
     */
    private final String couponUrl = "APTGMobileWeb/rest/gcoupon/";
    ListView couponList;
    /**
     * Handles the two action bar buttons by view id.
     */
    View.OnClickListener clickListener = new CouponClickListener(this);
    private TextView titleView;
    private TextView noteView;

    public Coupon() {
    }

    private void requestCoupons() {
        // CouponResponseListener calls dismissProgress in both its success and its failure
        // callback.
        showLoading();
        Bean_Cupon_RS.ICuponRSListener iCuponRSListener =
                new CouponResponseListener(this);
        Bean_Cupon_RS result = new Bean_Cupon_RS(this, iCuponRSListener);
        Bean_Cupon_RQ request = new Bean_Cupon_RQ();
        request.setUid(AppInfoUtil.getDeviceId(this));
        // The account field is sent only when MainActivity.bSaveHistory is set, decoded from the
        // Base64 domainKey preference.
        if (MainActivity.bSaveHistory) {
            String mAccount = PrefsHelper.getString(this, "domainKey").trim();
            mAccount = Base64Util.decode(mAccount);
            request.setMdn(mAccount);
        }
        // Always asks for message page "0".
        request.setMsgpage("0");
        Gson jsonConverter = new Gson();
        // The request bean is turned into JSON with Gson, logged at debug level and posted with
        // the response object built above.
        String jsonText = jsonConverter.toJson(request);
        LogUtils.debug(tag, "@@!!!!!!!!!!!!!!!!doCupon jsonText= " + jsonText);
        HttpUtils.send(this, couponUrl, "POST", jsonText, result, "");
    }

    private void bindViews() {
        titleView = findViewById(R.id.tv_note_title);
        noteView = findViewById(R.id.tv_note);
        couponList = findViewById(R.id.listview_coupon);
    }

    private void setNoteTexts() {
        titleView.setText(getString(R.string.home_coupon_note_title));
        noteView.setText(getString(R.string.home_coupon_note_content));
    }



    @Override
    protected int getLayoutResId() {
        return R.layout.couponlist;
    }

    @Override
    protected void initViews() {
        setActivity(this);
        setupActionBar(getString(R.string.home_coupon),
                clickListener, clickListener, true, true, false, null);
        AnalyticsHelper.sendScreenView(this, "36 優惠券");
        UserBehaviorLogger.logUserBehavior(this, "36 優惠券", "", "", "");
        bindViews();
        setNoteTexts();
        couponImage = "";
        requestCoupons();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.debug("@@!!!!! onResume" + couponImage);
        // The field becomes non-empty after a coupon row is opened, so coming back from the detail
        // screen reloads the list. initViews clears it, so a later visit asks only once.
        if (couponImage != null && !"".equalsIgnoreCase(couponImage) && couponImage.length() > 0) {
            requestCoupons();
        }
    }
}
