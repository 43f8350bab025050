/*
 * Builds the advertisement screen from the item list already held in
 * MainActivity.mAdvertisementData. Each item's Base64 image is decoded, scaled to the screen width
 * less 40dp while keeping its aspect ratio, and added as an ImageView to a vertical container. An
 * image gets a click listener only when its item has a URL. initViews looks up the views first,
 * then binds the close button and fills the container, because both later steps use the fields
 * that the lookup sets. requestCoupon separately posts a JSON coupon request for this device to
 * the coupon endpoint and hands the reply to AdCouponListener.
 */
package com.drateto.asia_pacifictg;

import com.google.gson.Gson;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.aptg.gtapp.R;
import com.drateto.asia_pacifictg.conn.Bean_Advertisement_RS;
import com.drateto.asia_pacifictg.conn.Bean_Cupon_RQ;
import com.drateto.asia_pacifictg.conn.Bean_Cupon_RS;
import com.drateto.asia_pacifictg.util.AnalyticsHelper;
import com.drateto.asia_pacifictg.util.AppInfoUtil;
import com.drateto.asia_pacifictg.util.DensityUtils;
import com.drateto.asia_pacifictg.util.HttpUtils;
import app.log.LogUtils;

import java.util.List;

/**
 * Shows the items in MainActivity.mAdvertisementData as images stacked in adImageContainer, with a
 * close button.
 */
public class Advertisement extends ActivityBase {

    protected String logTag = Advertisement.class.getSimpleName()	;

    private final String couponUrl = "APTGMobileWeb/rest/gcoupon/";

    private LinearLayout adImageContainer;

    private ImageView  closeButton;

    /**
     * Shows the loading indicator before sending. The request carries the device id and page "1",
     * is serialized with Gson, and is posted with an empty final argument.
     */
    final void requestCoupon() {
        showLoading();
        Bean_Cupon_RS responseCallback		= new Bean_Cupon_RS(this, new AdCouponListener(this));

        Bean_Cupon_RQ rq = new Bean_Cupon_RQ();
        rq.setUid(AppInfoUtil.getDeviceId(this));
        rq.setMsgpage("1");

        Gson converter = new Gson();
        String jsonText = converter.toJson(rq);

        LogUtils.debug(logTag , "@@!!!!!!!!!!!!!!!!doCupon jsonText= " + jsonText);
        HttpUtils.send(this, couponUrl, "POST", jsonText, responseCallback, "");
    }

    private void findAdViews(){
        adImageContainer 	= (LinearLayout) findViewById(R.id.layout_ad_img);
        closeButton			= (ImageView)findViewById(R.id.img_ad_close);
    }

    private void loadAdImages() {
        List<Bean_Advertisement_RS.AdvertisementRSData.Advertisementlist> itemList = MainActivity.mAdvertisementData.getItemlist();

        DisplayMetrics metrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        float widthPixels = metrics.widthPixels - DensityUtils.dpToPx(40.0F, this);
        LogUtils.debug("@@!!!!!!!metrics.widthPixels= " + metrics.widthPixels);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        // One LayoutParams instance is shared by every image view. Example: a 480x240 image with
        // widthPixels 960 gives widthRate 0.5 and newHeight 480, so it is scaled to 960x480.
        for (int i = 0; i < itemList.size(); i++) {
            LogUtils.debug("@@!!!!! scaleImage = " + itemList.get(i).getImage());
            byte[] byteArray = Base64.decode(itemList.get(i).getImage(), 0);
            Bitmap scaleImage = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);

            // A null bitmap means the bytes did not decode as an image, so the bundled bad_image
            // resource is scaled in its place.
            if (scaleImage == null ) {
                // 解圖失敗，改用預設圖
                scaleImage = BitmapFactory.decodeResource(getResources(), R.drawable.bad_image);
            }

            double widthRate = scaleImage.getWidth() / widthPixels;
            LogUtils.debug("@@!!!!!!!widthRate= " + widthRate);

            int newHeight = (int) ((double) scaleImage.getHeight() / widthRate);
            LogUtils.debug("@@!!!!!!!newHeight= " + newHeight);

            Bitmap bitmap = Bitmap.createScaledBitmap(scaleImage, (int) widthPixels, newHeight, true);

            ImageView adImage = new ImageView(this);
            adImage.setImageBitmap(bitmap);
            adImage.setLayoutParams(layoutParams);
            adImage.setScaleType(ImageView.ScaleType.FIT_XY);
            // The tag records the item's position in itemList, while the listener receives the
            // whole list.
            adImage.setTag(i);

            // Items whose URL is null or empty get no click listener, so tapping them does
            // nothing.
            if (itemList.get(i).getUrl() != null && itemList.get(i).getUrl().length() > 0) {
                adImage.setOnClickListener(new AdItemClickListener(this, itemList));
            }

            adImageContainer.addView(adImage);
        }

    }

    private void bindCloseButton() {
        closeButton.setOnClickListener(new AdCloseClickListener(this));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.advertisement;
    }

    @Override
    protected void initViews() {
        setActivity(this);

        AnalyticsHelper.sendScreenView(this, "7 行銷廣告");
        UserBehaviorLogger.logUserBehavior(this,"7 行銷廣告","","","");
        findAdViews();

        //關閉按鈕
        bindCloseButton();

        //圖片容器
        loadAdImages();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.debug(logTag, "@@!!!!! onDestroy");
    }
}
