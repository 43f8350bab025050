/*
 * Menu for the signal report section. Three tiles, each a layout whose inner title is set from a
 * string, share this activity as their click listener and are told apart by view id in onClick.
 * The report tile and the communication-fault tile go through retry, which picks the lock, login
 * or unlock screen from stored preferences and passes page code 801 or 804 on to UnLockActivity.
 * The speed test tile first asks whether to log in. The fault tile is diverted to the text service
 * while AppConfig.offlineMode is set.
 */
package com.drateto.asia_pacifictg.SignalReturn;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aptg.gtapp.R;
import com.drateto.asia_pacifictg.ActivityBase;
import com.drateto.asia_pacifictg.Locker.UnLockActivity;
import com.drateto.asia_pacifictg.Locker.WrongPatternActivity;
import com.drateto.asia_pacifictg.Login.Login;
import com.drateto.asia_pacifictg.config.AppConfig;
import com.drateto.asia_pacifictg.util.DialogUtils;
import com.drateto.asia_pacifictg.util.PrefsHelper;

import app.log.LogUtils;

/**
 * 收訊報馬仔主畫面: 收訊回報 (801), 網路測速 (802), 回報通訊異常 (804)
 */
public class SignalReturnRoot extends ActivityBase implements View.OnClickListener {

	private final String		TAG	= SignalReturnRoot.class.getSimpleName();

	// --------------------------------Views-----------------------//
	private LinearLayout		signalReturnLayout, internetSpeedLayout, signalReplyLayout;

	private TextView			signalReturnTitle, internetSpeedTitle, signalReplyTitle;

	@Override
	protected int getLayoutResId() {
		return R.layout.signal_return_root;
	}

	@Override
	protected void initViews() {
		setActivity(this);
		// This activity is passed for both action bar buttons, so their clicks also arrive in
		// onClick under the action bar ids.
		setupActionBar(getString(R.string.home_signal_return_root), this, this, true, true, false, null);
		bindViews();
		setupViews();
	}

	private void bindViews() {
		signalReturnLayout = (LinearLayout) findViewById(R.id.layout_signal_return);
		internetSpeedLayout = (LinearLayout) findViewById(R.id.layout_internet_speed);
		signalReplyLayout = (LinearLayout) findViewById(R.id.layout_signal_reply);

		// All three tiles share the id title, so each title is looked up inside its own tile
		// layout.
		signalReturnTitle = (TextView) signalReturnLayout.findViewById(R.id.title);
		internetSpeedTitle = (TextView) internetSpeedLayout.findViewById(R.id.title);
		signalReplyTitle = (TextView) signalReplyLayout.findViewById(R.id.title);
	}

	private void setupViews() {
		signalReturnTitle.setText(getString(R.string.home_signal_return));
		internetSpeedTitle.setText(getString(R.string.home_internet_speed));
		signalReplyTitle.setText(getString(R.string.home_signal_reply));

		signalReturnLayout.setOnClickListener(this);
		internetSpeedLayout.setOnClickListener(this);
		signalReplyLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.action_bar_left_btn:
			finish();
			break;
		case R.id.action_bar_right_btn: // 首頁
			restartMainActivity(this);
			break;
		case R.id.layout_signal_return:
			retry(801);
			break;
		case R.id.layout_internet_speed:
			// The speed test also runs without logging in: "yes" logs in first, "no" opens it
			// straight away.
			DialogUtils.createAlertBuilderWithNegative(this, getString(R.string.msg_normal_title), getString(R.string.msg_ask_login), getString(R.string.msg_ask_login_yes), new RootRetryListener(this), getString(R.string.msg_ask_login_no), new InternetSpeedStartListener(this)).show();
			break;
		case R.id.layout_signal_reply:
			// Offline, the user is offered the text service instead.
			if (AppConfig.offlineMode) {
				DialogUtils.showConfirmDialog(this, getString(R.string.msg_title), getString(R.string.msg_content_redircttoservice), new ChatStartListener(this), true, null);
			}
			else {
				retry(804);
			}
			break;
		}
	}

	/**
	 * Opens pageRoot behind the same lock check as the main menu: a locked-out pattern goes to
	 * WrongPatternActivity, no pattern yet to Login, otherwise UnLockActivity opens pageRoot once
	 * unlocked.
	 */
	final void retry(int pageRoot) {
		Intent intent;
		// Only a stored WrongPattern value of exactly "5" sends the user to WrongPatternActivity,
		// and this test runs before the pattern test.
		if ("5".equals(PrefsHelper.getString(this, "WrongPattern"))) {
			intent = new Intent(this, WrongPatternActivity.class);
		}
		else if ("".equals(PrefsHelper.getString(this, "PatternLock"))) {
			intent = new Intent(this, Login.class);
		}
		else {
			intent = new Intent(this, UnLockActivity.class);
			intent.putExtra("PageRoot", pageRoot);
		}
		LogUtils.debug(TAG, "retry= " + pageRoot);
		startActivity(intent);
	}
}
