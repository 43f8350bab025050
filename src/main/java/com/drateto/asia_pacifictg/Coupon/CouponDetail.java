/*
 * Coupon detail and exchange screen. initViews fills the labels from the intent extras sDateTime,
 * sCouname and sMemo, and draws the static Coupon.couponImage scaled to the screen width. The
 * verification code row and the confirm button are set up but start hidden. On confirm,
 * CouponDetailClickListener checks enableWholeDocumentDraw and then calls requestExchange, which
 * posts the device id, the code, sCouid and sCmid. UCouponResponseListener handles the reply.
 */
package com.drateto.asia_pacifictg.Coupon;

import app.log.LogUtils;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aptg.gtapp.R;
import com.drateto.asia_pacifictg.ActivityBase;
import com.drateto.asia_pacifictg.UserBehaviorLogger;
import com.drateto.asia_pacifictg.conn.Bean_UCoupon_RS;
import com.drateto.asia_pacifictg.conn.Bean_UCupon_RQ;
import com.drateto.asia_pacifictg.util.AnalyticsHelper;
import com.drateto.asia_pacifictg.util.AppInfoUtil;
import com.drateto.asia_pacifictg.util.DensityUtils;
import com.drateto.asia_pacifictg.util.HttpUtils;

import com.google.gson.Gson;

public class CouponDetail extends ActivityBase {

    protected String tag = CouponDetail.class.getSimpleName();
    /**
     * Relative path passed to HttpUtils.send for the exchange request.
     */
    private final String couponUrl = "APTGMobileWeb/rest/ucoupon/";
    View.OnClickListener clickListener = new CouponDetailClickListener(this);
    private TextView dateTitleView, dateValueView, nameTitleView, nameValueView;
    private ImageView detailImage;
    private LinearLayout vcodeLayout;
    private TextView vcodeTitleView;
    private EditText vcodeInput;
    private Button confirmButton;
    private TextView noteTitleView, noteView;

    /**
     * Package-visible so CouponDetailClickListener can call it once enableWholeDocumentDraw
     * returns "ok". The extras bundle is read directly, so the intent must carry the extras that
     * CouponItemClickListener puts.
     */
    final void requestExchange() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        showLoading();
        Bean_UCoupon_RS.IUCouponRSListener iUCouponRSListener =
                new UCouponResponseListener(this, bundle);
        Bean_UCoupon_RS result = new Bean_UCoupon_RS(this, iUCouponRSListener);
        Bean_UCupon_RQ request = new Bean_UCupon_RQ();
        request.setUid(AppInfoUtil.getDeviceId(this));
        // Sent as typed, at most 10 characters because of the filter set in populateViews.
        request.setVcode(vcodeInput.getText().toString());
        request.setCouid(bundle.getString("sCouid"));
        request.setCmid(bundle.getString("sCmid"));
        Gson jsonConverter = new Gson();
        String jsonText = jsonConverter.toJson(request);
        LogUtils.debug(tag, "@@!!!!!!!!!!!!!!!!doCupon jsonText= " + jsonText);
        HttpUtils.send(this, couponUrl, "POST", jsonText, result, "");

    }

    private void bindViews() {
        dateTitleView = findViewById(R.id.tv_coupon_date_title);
        dateValueView = findViewById(R.id.tv_coupon_date_value);
        nameTitleView = findViewById(R.id.tv_coupon_name_title);
        nameValueView = findViewById(R.id.tv_coupon_name_value);
        detailImage = findViewById(R.id.img_coupon_detail);
        vcodeLayout = findViewById(R.id.layout_coupon_vcode);
        vcodeTitleView = findViewById(R.id.tv_coupon_vcode_title);
        vcodeInput = findViewById(R.id.ed_coupon_vcode_value);
        confirmButton = findViewById(R.id.btn_coupon_detail_confirm);
        noteTitleView = findViewById(R.id.tv_note_title);
        noteView = findViewById(R.id.tv_note);
    }

    // Scales the selected coupon image to the screen width minus the side margins.
    private void showCouponImage() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Target width in pixels; for example, a 1080 px wide display with dpToPx(40) giving 120
        // leaves 960.
        float screenWidth = metrics.widthPixels - DensityUtils.dpToPx(40.0f, this);
        LogUtils.debug("@@!!!!!!!metrics.widthPixels= " + metrics.widthPixels);
        // With no stored image string, nothing is drawn and the ImageView keeps its layout
        // content.
        if (Coupon.couponImage != null && Coupon.couponImage.length() > 0) {
            // Malformed Base64 makes Base64.decode throw IllegalArgumentException, and nothing
            // here catches it.
            byte[] decodedBytes = Base64.decode(Coupon.couponImage, Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
            // decodeByteArray returns null for bytes that are not a decodable image, so the
            // bundled bad_image drawable is scaled instead.
            if (bitmap == null) {
                bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bad_image);
            }
            // Ratio of image width to target width; a 480x320 image with a 960 target gives 0.5,
            // so the height becomes 320 / 0.5 = 640 and the aspect ratio is kept.
            double widthRate = bitmap.getWidth() / screenWidth;
            LogUtils.debug("@@!!!!!!!widthRate= " + widthRate);
            int newHeight = (int) ((double) bitmap.getHeight() / widthRate);
            LogUtils.debug("@@!!!!!!!newHeight= " + newHeight);
            // The cast drops any fraction of the width; the last argument turns on filtering while
            // scaling.
            Bitmap resizedBitmap = Bitmap.createScaledBitmap(bitmap, (int) screenWidth, newHeight, true);
            detailImage.setImageBitmap(resizedBitmap);
        }
    }

    private void populateViews() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        dateTitleView.setText(getString(R.string.home_coupon_detail_datetime_title));
        dateValueView.setText(bundle.getString("sDateTime"));
        nameTitleView.setText(getString(R.string.home_coupon_detail_coupon_name));
        nameValueView.setText(bundle.getString("sCouname"));
        // The code row and the confirm button both start hidden.
        vcodeLayout.setVisibility(View.GONE);
        vcodeTitleView.setText(getString(R.string.home_coupon_detail_vcode));
        // Caps the verification code at 10 characters.
        vcodeInput.setFilters(new InputFilter[] {new InputFilter.LengthFilter(10)});
        confirmButton.setVisibility(View.GONE);
        confirmButton.setText(getString(R.string.home_coupon_detail_btn_confirm));
        confirmButton.setOnClickListener(clickListener);
        noteTitleView.setText(getString(R.string.home_coupon_note_title));
        noteView.setText(bundle.getString("sMemo"));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.coupon_detail;
    }

    @Override
    protected void initViews() {
        setActivity(this);
        setupActionBar(getString(R.string.home_coupon_detail),
                clickListener, clickListener, true, true, false, null);
        // Screen name used for both the analytics screen view and the behavior log.
        AnalyticsHelper.sendScreenView(this, "361 優惠券明細");
        UserBehaviorLogger.logUserBehavior(this, "361 優惠券明細", "", "", "");
        bindViews();
        populateViews();
        showCouponImage();
    }



    // Returns "ok" when a verification code was entered, otherwise the error message.
    protected String enableWholeDocumentDraw() {
        // Both checks test for empty text, so any non-empty code, even spaces, passes.
        if ("".equalsIgnoreCase(vcodeInput.getText().toString()) || vcodeInput.getText().length() <= 0) {
            return getString(R.string.msg_coupon_vcode_not_enough);
        }
        return "ok";
    }
}
