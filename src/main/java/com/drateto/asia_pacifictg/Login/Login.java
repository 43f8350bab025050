/*
 * Activity where the user enters a mobile number and an ID of the type chosen in a spinner. Submit
 * runs validateInput, and only the string "ok" lets doLogin send a GET with both values as path
 * segments. LoginRSListener handles the reply and moves on to LoginOTP. initViews must call
 * bindViews before setupViews, because setupViews uses the bound views.
 */
package com.drateto.asia_pacifictg.Login;

import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.aptg.gtapp.R;
import com.google.gson.Gson;
import com.drateto.asia_pacifictg.ActivityBase;
import com.drateto.asia_pacifictg.UserBehaviorLogger;
import com.drateto.asia_pacifictg.conn.Bean_Login_RS;
import com.drateto.asia_pacifictg.util.AnalyticsHelper;
import com.drateto.asia_pacifictg.util.HttpUtils;
import com.drateto.asia_pacifictg.util.FilterHelper;
import com.drateto.asia_pacifictg.util.PrefsHelper;
import app.codec.Base64Util;
import app.log.LogUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class Login extends ActivityBase {
	protected final String TAG = Login.class.getSimpleName();

	/**
	 * Relative path; doLogin appends "/mdn/<number>/personalid/<id>".
	 */
	private final String loginUrl = "APTGMobileWeb/rest/login";

	private LinearLayout myNumberLayout;

	private LinearLayout idLayout;

	private TextView phoneTypeLabel;

	private Spinner phoneTypeSpinner;

	private TextView myNumberTitle;

	private Button submitButton;

	private Button cancelButton;

	/**
	 * Package-private, with idInput and idTitle, so LoginRSListener and LoginTypeSpinnerListener
	 * can read and reset them.
	 */
	EditText myNumberInput;

	EditText idInput;
	TextView idTitle;

	/**
	 * One listener serves the action bar and both buttons, dispatching on view id.
	 */
	View.OnClickListener clickListener = new LoginClickListener(this);

	/**
	 * The loading indicator shown here is dismissed by LoginRSListener on both success and
	 * failure.
	 */
	final void doLogin() {
		showLoading();

		Bean_Login_RS bean_login_rs = new Bean_Login_RS(Login.this, new LoginRSListener(this));

		String url = loginUrl + "/mdn/" + myNumberInput.getText().toString() + "/personalid/" + idInput.getText().toString();
		LogUtils.debug(TAG, "@@!!!!!!!!!!!!!!!!doLogin= " + url);
		HttpUtils.send(this, url, "GET", "", bean_login_rs, "");
	}

	private void bindViews() {
		myNumberLayout = (LinearLayout) findViewById(R.id.layout_my_number);
		idLayout = (LinearLayout) findViewById(R.id.layout_id);
		phoneTypeLabel = (TextView) findViewById(R.id.tv_phone_type);
		phoneTypeSpinner = (Spinner) findViewById(R.id.sp_phone_type);
		// Both rows use the same child ids, so title and value are looked up inside each row's
		// layout; looking them up on the activity would find only one row's views.
		myNumberTitle = (TextView) myNumberLayout.findViewById(R.id.title);
		idTitle = (TextView) idLayout.findViewById(R.id.title);
		myNumberInput = (EditText) myNumberLayout.findViewById(R.id.value);
		idInput = (EditText) idLayout.findViewById(R.id.value);
		submitButton = (Button) findViewById(R.id.btn_login_submit);
		cancelButton = (Button) findViewById(R.id.btn_login_cancel);
	}

	// 設定View等
	private void setupViews() {
		phoneTypeLabel.setText(getString(R.string.login_my_number_type_title));
		myNumberTitle.setText(R.string.login_my_number_title);
		// Caps the number at 10 characters, matching the exact-length check in validateInput.
		myNumberInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
		myNumberInput.setInputType(InputType.TYPE_CLASS_NUMBER);
		idTitle.setText(R.string.login_id_title);
		submitButton.setText(R.string.login_btn_submit);
		cancelButton.setText(R.string.btn_text_cancel);
		submitButton.setOnClickListener(clickListener);
		cancelButton.setOnClickListener(clickListener);

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner_item, getResources().getStringArray(R.array.phone_type_selector));
		adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
		phoneTypeSpinner.setAdapter(adapter);
		// The ID field's title, input type and filters are set by this listener when a position is
		// selected, not in this method.
		phoneTypeSpinner.setOnItemSelectedListener(new LoginTypeSpinnerListener(this));
		phoneTypeSpinner.setSelection(0);
	}

	// 設定Layout id
	@Override
	protected int getLayoutResId() {
		return R.layout.login;
	}

	@Override
	protected void initViews() {
		setActivity(this);
		setupActionBar(getString(R.string.set_phonenumber), clickListener, clickListener, true, false, false, null);

		AnalyticsHelper.sendScreenView(this, "11 門號設定");
		UserBehaviorLogger.logUserBehavior(this, "11 門號設定", "", "", "");

		bindViews();
		setupViews();
	}

	// Checks whether the entered number is already among the stored domain keys
	protected boolean isNumberAlreadyAdded() {
		// An empty preference means no numbers are saved yet, and the method returns false.
		String mAllDomainKeyString = PrefsHelper.getString(this, "allDomainKey").trim();
		Gson jc = new Gson();
		Map<String, String> mAllDomainKeyMap = new HashMap<String, String>();

		if (!"".equals(mAllDomainKeyString) && mAllDomainKeyString != null && mAllDomainKeyString.length() > 0) {
			LogUtils.debug(TAG, "@@!!!!!!!!!!!!!!!!AddAndChange  mAllDomainKeyString length= " + mAllDomainKeyString.length());

			mAllDomainKeyMap = jc.fromJson(Base64Util.decode(mAllDomainKeyString), new MapTypeToken(this).getType());

			Set<Map.Entry<String, String>> set = mAllDomainKeyMap.entrySet(); // 轉換成set
			Iterator<Map.Entry<String, String>> iterator = set.iterator();
			while (iterator.hasNext()) {
				Map.Entry<String, String> mapentry = (Map.Entry<String, String>) iterator.next();

				// Only keys (plain numbers written by ConfirmDialogListener) are compared; the
				// token values are ignored.
				if (myNumberInput.getText().toString().equalsIgnoreCase(mapentry.getKey())) {
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * Checks run in order and the first failure wins, so the stored map is read only for a
	 * filled-in number of exactly 10 characters. The return value is either "ok" or a message that
	 * LoginClickListener shows in a dialog.
	 */
	protected String validateInput() {
		if ("".equals(myNumberInput.getText().toString()) || "".equals(idInput.getText().toString()))
			return getString(R.string.msg_login_text_empty);


		if (myNumberInput.length() != 10) {
			return getString(R.string.msg_login_number_short);
		}

		if (isNumberAlreadyAdded()) {
			return getString(R.string.msg_login_number_repeated);
		}

		String result = "";
		// Positions follow the spinner's string array. Position 0 and any unexpected position are
		// checked with isValidNationalId, and position 1 with isValidBusinessNumber. Position 2 is
		// accepted without any format check.
		switch (phoneTypeSpinner.getSelectedItemPosition()) {
			case 0:
				if (FilterHelper.isValidNationalId(idInput.getText().toString())) {
					result = "ok";
				} else {
					result = String.format(getString(R.string.msg_login_id_filter_error), getString(R.string.login_id_title));
				}
				break;
			case 1:
				if (FilterHelper.isValidBusinessNumber(idInput.getText().toString())) {
					result = "ok";
				} else {
					result = String.format(getString(R.string.msg_login_id_filter_error), getString(R.string.login_uniform_numbers_title));
				}
				break;
			case 2:
				result = "ok";
				break;
			default:
				if (FilterHelper.isValidNationalId(idInput.getText().toString())) {
					result = "ok";
				} else {
					result = String.format(getString(R.string.msg_login_id_filter_error), getString(R.string.login_id_title));
				}
				break;
		}

		return result;
	}
}
