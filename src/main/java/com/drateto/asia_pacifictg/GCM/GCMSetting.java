/*
 * Shows push settings: a master receive switch and one toggle button per private message category.
 * initViews sets the switch from the saved receive flag, then requests category statuses through
 * PH007. Each category tap flips that button's "1"/"0" tag and the matching entry of categories,
 * then sends the whole list through PH008. Toggles do nothing while categories is null.
 */
package com.drateto.asia_pacifictg.GCM;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.aptg.gtapp.R;
import com.drateto.asia_pacifictg.ActivityBase;
import com.drateto.asia_pacifictg.UserBehaviorLogger;
import com.drateto.asia_pacifictg.config.AppConfig;
import com.drateto.asia_pacifictg.util.AnalyticsHelper;
import com.drateto.asia_pacifictg.util.PrefsHelper;
import com.mm.android.pushlibrary.MMPush;
import com.mm.android.pushlibrary.MMPushHelper;
import com.mm.android.pushlibrary.data.ReqPH008Category;
import com.mm.android.pushlibrary.data.RespPH007Category;
import app.codec.Base64Util;

public class GCMSetting extends ActivityBase {

	private CheckBox pushCheckBox;// 總開關
	private TextView publicTitle, privatePushTitle;
	TextView accountPaymentsReminderText, marketingText,
			customerServiceText, otherText;
	Button accountPaymentsReminderButton, marketingButton,
			 customerServiceButton, otherButton;

	/**
	 * Receive flag as read from MMPushHelper, such as "Y", "N", empty or null; it is passed
	 * unchanged to registerPushService.
	 */
	String isReceive;
	RespPH007Category[] categories;
	View.OnClickListener clickListener = new SettingClickListener(this);

	/**
	 * A tag of "1" in any case means on; every other tag, such as "0", shows the off background.
	 * The view must have a tag, since getTag() is called on it.
	 */
	void refreshCheckBoxBackground(View view) {
		if ("1".equalsIgnoreCase(view.getTag().toString())) {
			view.setBackgroundResource(R.drawable.checkbox_on_background);
		} else {
			view.setBackgroundResource(R.drawable.checkbox_off_background);
		}
	}

	/**
	 * Tag "1" becomes "0" and status "0"; any other tag becomes "1" with status "1". Every
	 * category, not just the changed one, is then copied into a PH008 request while a loading
	 * indicator is shown, and SettingCallbackListener handles the reply.
	 */
	void toggleCategory(View view, int index) {
		if (categories == null) {
			return;
		}
		if ("1".equalsIgnoreCase(view.getTag().toString())) {
			categories[index].setPushStatus("0");
			view.setTag("0");
		} else {
			categories[index].setPushStatus("1");
			view.setTag("1");
		}

		ReqPH008Category[] newCategories = new ReqPH008Category[categories.length];
		for (int i = 0; i < categories.length; i++) {
			newCategories[i] = new ReqPH008Category(
					categories[i].getMessageType(), categories[i].getCategory(),
					categories[i].getPushStatus());
		}
		showLoading();
		GCMTelegraph.doPh008(this, newCategories, new SettingCallbackListener(this));
	}

	/**
	 * Re-registers with the push service using app id "11", the token kept in AppConfig.serverHost
	 * as device id, the Base64 of the trimmed saved domainKey, and the current isReceive.
	 */
	final void registerPushService() {
		final MMPush mmpush = MMPush.getInstance();
		final String domainKey = PrefsHelper.getString(this, "domainKey").trim();
		mmpush.PH_RegUpdatePushService("11", AppConfig.serverHost,
				Base64Util.encode(domainKey), isReceive, new PushSettingListener(this));
	}

	private void loadCategories() {
		showLoading();
		GCMTelegraph.doPh007(this, new PH007CategoryListener(this));
	}

	private void bindViews() {
		pushCheckBox = (CheckBox) findViewById(R.id.checkBox1);
		publicTitle = (TextView) findViewById(R.id.tv_public_title);
		privatePushTitle = (TextView) findViewById(R.id.tv_private_push_title);
		accountPaymentsReminderText = (TextView) findViewById(R.id.tv_account_payments_reminder);
		accountPaymentsReminderButton = (Button) findViewById(R.id.btn_account_payments_reminder);
		marketingText = (TextView) findViewById(R.id.tv_marketing);
		marketingButton = (Button) findViewById(R.id.btn_marketing);
		customerServiceText = (TextView) findViewById(R.id.tv_customer_service);
		customerServiceButton = (Button) findViewById(R.id.btn_customer_service);
		otherText = (TextView) findViewById(R.id.tv_other);
		otherButton = (Button) findViewById(R.id.btn_other);
	}

	private void setListeners() {
		publicTitle.setText(R.string.gcm_set_isrecive_title);

		pushCheckBox.setOnCheckedChangeListener(new PushSwitchListener(this));
		privatePushTitle.setText(R.string.gcm_set_private_push_title);
		accountPaymentsReminderButton.setOnClickListener(clickListener);
		marketingButton.setOnClickListener(clickListener);
		customerServiceButton.setOnClickListener(clickListener);
		otherButton.setOnClickListener(clickListener);
	}

// ---------------------------
// Overrides BaseActivity
// ---------------------------

	@Override
	protected int getLayoutResId() {
		return R.layout.gcm_setting;
	}

	@Override
	protected void initViews() {
		setActivity(this);
		setupActionBar(getString(R.string.home_gcm_set), clickListener, null, true, false,
				false, clickListener);
		AnalyticsHelper.sendScreenView(this, "242 推播設定");
		UserBehaviorLogger.logUserBehavior(this, "242 推播設定", "", "", "");

		bindViews();
		setListeners();

		// The listener is attached before this point, so a setChecked that changes the state also
		// reaches PushSwitchListener. A missing or empty flag counts as on; values other than "Y"
		// and "N" leave the checkbox in its layout state.
		isReceive = MMPushHelper.getSP_isReceive(this);
		if (isReceive == null || "".equals(isReceive) || "Y".equals(isReceive)) {
			pushCheckBox.setChecked(true);
		} else if ("N".equals(isReceive)) {
			pushCheckBox.setChecked(false);
		}

		loadCategories();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (categories != null) {
			categories = null;
		}
	}
}
