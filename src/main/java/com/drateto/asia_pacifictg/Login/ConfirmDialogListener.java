/*
 * Handles the confirm button of the dialog that SendSms2RSListener shows when the OTP step was
 * opened with a "from" extra. It reads the saved number-to-token map, adds the newly verified
 * number with its user token, saves the map back, makes that number the current "domainKey", and
 * restarts the main activity through LoginOTP.
 */
package com.drateto.asia_pacifictg.Login;

import android.content.DialogInterface;

import com.google.gson.Gson;
import com.drateto.asia_pacifictg.util.PrefsHelper;
import app.codec.Base64Util;
import app.log.LogUtils;

import java.util.HashMap;
import java.util.Map;

class ConfirmDialogListener implements DialogInterface.OnClickListener {
	final SendSms2RSListener owner;

	ConfirmDialogListener(SendSms2RSListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		// "allDomainKey" holds the whole map as Base64 of JSON. "domainKeyTemp" is the Base64
		// number stored by LoginRSListener. It is decoded here to plain digits, so keys match what
		// Login.isNumberAlreadyAdded compares.
		String mAllDomainKeyString = PrefsHelper.getString(owner.otp, "allDomainKey").trim();
		String mDomainKeyString = Base64Util.decode(PrefsHelper.getString(owner.otp, "domainKeyTemp").trim());

		Gson jc = new Gson();
		Map<String, String> mAllDomainKeyMap = new HashMap<String, String>();
		// When nothing is stored yet, the map stays empty, so the first verified number creates a
		// one-entry map.
		if (!"".equals(mAllDomainKeyString) && mAllDomainKeyString != null && mAllDomainKeyString.length() > 0) {
			LogUtils.debug(owner.otp.TAG, "@@!!!!!!!!!!!!!!!!onSendSMS2Success  mAllDomainKeyString length= " + mAllDomainKeyString.length());
			mAllDomainKeyMap = jc.fromJson(Base64Util.decode(mAllDomainKeyString), new DomainMapTypeToken(this).getType());
		}

		// A number that is already a key has its token replaced rather than added twice.
		mAllDomainKeyMap.put(mDomainKeyString, PrefsHelper.getString(owner.otp, "UserToken").trim());

		String sAllDomainKeyString = jc.toJson(mAllDomainKeyMap);

		PrefsHelper.putString(owner.otp, "allDomainKey", Base64Util.encode(sAllDomainKeyString));
		PrefsHelper.putString(owner.otp, "domainKey", Base64Util.encode(mDomainKeyString));

		owner.otp.restartMainActivity(owner.otp);
	}
}
