/*
 * Second login step. On open it reads the access token from the "Accesstoken" extra and at once
 * POSTs an SMS request. The code the user types is then sent in a GET path with the same token.
 * SendSmsRSListener and SendSms2RSListener handle the replies, and each dismisses the loading
 * shown here. Result code 100 from lock setup sends the user back to Login on cancel or to
 * MainActivity on success.
 */
package com.drateto.asia_pacifictg.Login;

import android.app.Activity;
import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.aptg.gtapp.R;
import com.drateto.asia_pacifictg.ActivityBase;
import com.drateto.asia_pacifictg.MainActivity;
import com.drateto.asia_pacifictg.conn.Bean_SendSMS2_RS;
import com.drateto.asia_pacifictg.conn.Bean_SendSMS_RS;
import com.drateto.asia_pacifictg.util.HttpUtils;
import app.log.LogUtils;

public class LoginOTP extends ActivityBase {
	protected final String TAG = LoginOTP.class.getSimpleName();

	private final String sendSmsUrl = "APTGMobileWeb/rest/sendsms";

	/**
	 * Token from the login response, sent with both the SMS request and the code check.
	 */
	private String accessToken;

	private TextView otpTitle;

	private EditText otpInput;

	private Button resendButton;

	private Button submitButton;

	private TextView otpContent;

	View.OnClickListener clickListener = new LoginOtpClickListener(this);

	/**
	 * The code goes into the path, for example "1234" gives
	 * "APTGMobileWeb/rest/sendsms/validcode/1234".
	 */
	final void verifyOtp() {
		showLoading();

		Bean_SendSMS2_RS bean_sendsms2_rs = new Bean_SendSMS2_RS(LoginOTP.this, new SendSms2RSListener(this));

		String url = sendSmsUrl + "/validcode/" + otpInput.getText().toString();
		LogUtils.debug(TAG, "@@!!!!!!!!!!!!!!!!doSendSMS2= " + url);
		HttpUtils.send(LoginOTP.this, url, "GET", "", bean_sendsms2_rs, accessToken);
	}

	private void bindViews() {
		otpTitle = (TextView) findViewById(R.id.tv_login_otp_title);
		otpInput = (EditText) findViewById(R.id.ed_login_otp);
		resendButton = (Button) findViewById(R.id.btn_resend);
		submitButton = (Button) findViewById(R.id.btn_login_otp_submit);
		otpContent = (TextView) findViewById(R.id.tv_login_otp_content);
	}

	/**
	 * Also called by the resend button, so each tap POSTs a new request with the same fixed body.
	 */
	final void requestSms() {
		showLoading();

		HttpUtils.send(this, sendSmsUrl, "POST", "{ \"func\":\"geslogin\"}", new Bean_SendSMS_RS(LoginOTP.this, new SendSmsRSListener(this)), accessToken);
	}

	// 設定View等
	private void setupViews() {
		otpTitle.setText(R.string.login_otp_title);
		otpInput.setInputType(InputType.TYPE_CLASS_NUMBER);
		resendButton.setText(R.string.login_otp_resend);
		submitButton.setText(R.string.btn_text_ok);
		otpContent.setText(R.string.login_otp_content);
		resendButton.setOnClickListener(clickListener);
		submitButton.setOnClickListener(clickListener);
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.login_otp;
	}

	@Override
	protected void initViews() {
		setActivity(this);
		setupActionBar(getString(R.string.set_pattern_lock), clickListener, clickListener, true, false, false, null);
		// Must be read before requestSms below, which sends this token.
		accessToken = getIntent().getExtras().getString("Accesstoken");

		bindViews();
		setupViews();

		requestSms();
	}

	protected String validateOtpInput() {
		if ("".equals(otpInput.getText().toString())) {
			return getString(R.string.msg_login_otp_empty);
		}

		// Exactly four characters are required; no length filter is set in setupViews, so longer
		// input is rejected only here.
		if (otpInput.length() != 4) {
			return getString(R.string.msg_login_otp_not_enough);
		}

		return "ok";
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		LogUtils.debug("PatternLock", " " + resultCode);
		// 100 matches the request code SendSms2RSListener uses to start SetLockActivity.
		if (requestCode == 100 && resultCode == Activity.RESULT_CANCELED) {// 點選返回回上一頁
			LogUtils.debug("PatternLock", "取消設定圖形鎖後，要執行的動作");
			startActivity(new Intent(LoginOTP.this, Login.class));
			finish();
		}
		if (requestCode == 100 && resultCode == Activity.RESULT_OK) {// 設定Android圖形鎖完成後
			LogUtils.debug("PatternLock", "完成設定圖形鎖後，要執行的動作");
			Intent in = new Intent(LoginOTP.this, MainActivity.class);
			// REORDER_TO_FRONT brings an existing MainActivity instance forward instead of
			// stacking a new one.
			in.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(in);
			finish();

		}
	}
}
