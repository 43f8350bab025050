/*
 * Click handler for the speed test screen. Action-bar buttons close the screen or restart the main
 * activity; the speed button chooses which prompt to show. On Android 6.0 and above it first needs
 * phone-state and fine-location permission, then connects a Google API client and checks the
 * captured latitude. An empty latitude brings a no-GPS prompt that offers the confirm screen.
 * Otherwise signal listening and speed sampling stop and a submit prompt offers the test. Earlier
 * versions go straight to a submit prompt.
 */
package com.drateto.asia_pacifictg.SignalReturn;

import android.view.View;

import com.aptg.gtapp.R;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.drateto.asia_pacifictg.util.DialogUtils;

class InternetSpeedButtonListener
	implements android.view.View.OnClickListener
{

	final InternetSpeed internetSpeed;

	InternetSpeedButtonListener(InternetSpeed internetspeed)
	{
		internetSpeed = internetspeed;
	}

	public void onClick(View view)
	{
		android.app.AlertDialog.Builder builder;
		switch(view.getId())
		{
		default:
			return;

		case R.id.action_bar_left_btn:
			internetSpeed.finish();
			return;

		case R.id.action_bar_right_btn:
			internetSpeed.restartMainActivity(internetSpeed);
			return;

		case R.id.btn_speed:
			break;
		}
		if(android.os.Build.VERSION.SDK_INT >= 23)
		{
			if(internetSpeed.checkSelfPermission("android.permission.READ_PHONE_STATE") != 0 || internetSpeed.checkSelfPermission("android.permission.ACCESS_FINE_LOCATION") != 0)
			{
				// Missing either permission requests both under code 12345 and returns without
				// showing any dialog.
				internetSpeed.requestPermissions(new String[] {
					"android.permission.READ_PHONE_STATE", "android.permission.ACCESS_FINE_LOCATION"
				}, 12345);
				return;
			}
			// The client is built once and reused. The screen itself must implement both the
			// connection callbacks and the failure listener, or these casts throw.
			if(internetSpeed.googleApiClient == null)
				internetSpeed.googleApiClient = (new com.google.android.gms.common.api.GoogleApiClient.Builder(internetSpeed)).addApi(LocationServices.API).addConnectionCallbacks((GoogleApiClient.ConnectionCallbacks)internetSpeed).addOnConnectionFailedListener((GoogleApiClient.OnConnectionFailedListener)internetSpeed).build();
			internetSpeed.googleApiClient.connect();
			// Calling equals on the literal avoids a null check. A null latitude counts as
			// present and leads to the submit dialog.
			if("".equals(internetSpeed.latitude))
				builder = DialogUtils.createAlertBuilderWithNegative(internetSpeed, internetSpeed.getString(R.string.msg_normal_title), internetSpeed.getString(R.string.msg_signal_return_no_gps), internetSpeed.getString(R.string.btn_text_yes), new SpeedRetryConfirmListener(this), internetSpeed.getString(R.string.btn_text_no), new CannotReceptionListener(this));
			else
			{
				// The monitor may be null; when present, both listening and sampling stop before
				// the prompt.
				if(internetSpeed.cellInfoMonitor != null)
				{
					internetSpeed.cellInfoMonitor.stopSignalListening();
					internetSpeed.cellInfoMonitor.stopSpeedSampling();
				}
				builder = DialogUtils.createAlertBuilderWithNegative(internetSpeed, internetSpeed.getString(R.string.msg_speed_test_submit_title), internetSpeed.getString(R.string.msg_speed_test_submit_note), internetSpeed.getString(R.string.btn_text_ok), new SubmitConfirmListener(this), internetSpeed.getString(R.string.btn_text_cancel), new DismissOnClickListener(this));
			}
		} else
		{
			builder = DialogUtils.createAlertBuilderWithNegative(internetSpeed, internetSpeed.getString(R.string.msg_speed_test_submit_title), internetSpeed.getString(R.string.msg_speed_test_submit_note), internetSpeed.getString(R.string.btn_text_ok), new ResubmitConfirmListener(this), internetSpeed.getString(R.string.btn_text_cancel), new CancelDismissListener(this));
		}
		builder.show();
	}
}
