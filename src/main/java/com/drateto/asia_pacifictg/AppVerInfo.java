/*
 * Shows the app version and, when push reception is enabled, the push device id and token, in two
 * title/value rows. Tapping the token row counts taps, and the tenth tap flips a Y/N white-list
 * flag in preferences. The new flag is sent through GCMTelegraph with either the Base64 of the
 * saved domainKey or an empty string, and WhiteListCallback receives the reply. The tap count
 * restarts at zero after each tenth tap and whenever the screen pauses, so all ten taps must come
 * in one visit. Back and the left action-bar button finish the screen, and the right button
 * restarts the main screen.
 */
package com.drateto.asia_pacifictg;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aptg.gtapp.R;
import com.drateto.asia_pacifictg.GCM.GCMTelegraph;
import com.drateto.asia_pacifictg.config.AppConfig;
import com.drateto.asia_pacifictg.util.AnalyticsHelper;
import com.drateto.asia_pacifictg.util.AppInfoUtil;
import com.drateto.asia_pacifictg.util.PrefsHelper;
import com.mm.android.pushlibrary.MMPushHelper;
import app.log.LogUtils;
import app.codec.Base64Util;

/**
 * app 版本資訊
 */
public class AppVerInfo extends ActivityBase implements View.OnClickListener {
    /** Log Tag */
    protected final String logTag			= AppVerInfo.class.getSimpleName();

    /**
     * Each row layout holds its own title and value TextViews, found inside it by the shared ids
     * title and value.
     */
    private LinearLayout layoutAppVer;

    private LinearLayout layoutAccessToken;

    /** 版本資訊 */
    private TextView tvAppVerTitle;

    /** 推播裝置傳記代碼資訊 */
    private TextView tvAccessTokenTitle;

    /** 版本資訊 */
    private TextView tvAppVerValue;

    /** 推播裝置傳記代碼資訊 */
    private TextView tvAccessTokenValue;

    //白名單計數器
    private int clickCount=0;
    /**
     * Number of taps on the token row needed to trigger the white-list toggle.
     */
    private final int clickThreshold=10;

    /**
     * 設定白名單
     */
    private void setWhiteList(final String token,final  String isWhiteList) {

        GCMTelegraph.doPhSetWhiteList(token,isWhiteList,new WhiteListCallback(this));
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_app_ver_info;
    }

    private void findInfoViews(){
        layoutAppVer    	= (LinearLayout)findViewById(R.id.layout_app_ver);
        layoutAccessToken 	= (LinearLayout)findViewById(R.id.layout_access_token);

        tvAppVerTitle		= (TextView)layoutAppVer.findViewById(R.id.title);
        tvAccessTokenTitle 	= (TextView)layoutAccessToken.findViewById(R.id.title);
        tvAppVerValue		= (TextView)layoutAppVer.findViewById(R.id.value);
        tvAccessTokenValue	= (TextView)layoutAccessToken.findViewById(R.id.value);
    }

    /**
     * Any stored value other than "Y", including none, becomes "Y", and "Y" becomes "N". The new
     * value is saved before the server is told, then returned for the request.
     */
    private String toggleWhiteList(){
        String isWhiteList = PrefsHelper.getString(this, "isWhiteList");

        String whiteListmode;
        if ("Y".equals(isWhiteList)){
            whiteListmode="N";
        }else{
            whiteListmode= "Y";
        }

        PrefsHelper.putString(this, "isWhiteList",whiteListmode);
        return whiteListmode;
    }
    private void onAccessTokenTapped(){
        clickCount++;
        if(clickCount==clickThreshold) {
            showLoading();

            final String  isWhiteListValue=toggleWhiteList();
            LogUtils.debug(logTag, "Is White List Value= " + isWhiteListValue);

            // With MainActivity.bSaveHistory off, the token argument is an empty string instead of
            // the encoded domainKey.
            setWhiteList(MainActivity.bSaveHistory?Base64Util.encode(PrefsHelper.getString(this, "domainKey").trim()):"",isWhiteListValue);
            clickCount=0;
        }
    }

    private void populateViews(){
        tvAppVerTitle.setText(getString(R.string.app_ver) );
        tvAccessTokenTitle.setText(getString(R.string.access_token));

        // Debug builds append a fixed build suffix to the version name through the debug format
        // string.
        if (AppConfig.debug) {
            tvAppVerValue.setText(String.format(getString(R.string.version_format_debug), AppInfoUtil.getVersionName(this), "_2021070101"));
        } else {
            tvAppVerValue.setText(String.format(getString(R.string.version_format), AppInfoUtil.getVersionName(this)));
        }
        // The row becomes clickable only in this branch, so without push reception the white-list
        // toggle cannot be reached and the value stays blank.
        if ("Y".equals(MMPushHelper.getSP_isReceive(this))) {
            tvAccessTokenValue.setSingleLine(true);
            tvAccessTokenValue.setEllipsize(TextUtils.TruncateAt.END);
            tvAccessTokenValue.setText(String.format(getString(R.string.access_token_format),MMPushHelper.getSP_deviceId(this), MMPushHelper.getSP_token(this)));

            layoutAccessToken.setOnClickListener(this);
        }else{
            tvAccessTokenValue.setText("");
        }

    }
    @Override
    protected void initViews() {
        setActivity(this);
        setupActionBar(getString(R.string.home_app_ver_info), this, this, true,true, false, null);
        AnalyticsHelper.sendScreenView(this, "28 版本資訊");

        // App使用紀錄
        UserBehaviorLogger.logUserBehavior(this,"28 版本資訊","","","");

        findInfoViews();
        populateViews();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_bar_left_btn:
                finish();
                break;
            case R.id.action_bar_right_btn:
                restartMainActivity(this);
                break;
            case R.id.layout_access_token:
                onAccessTokenTapped();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onPause() {
        super.onPause();

        // 清空白名單計數器
        clickCount=0;
    }
}
