/*
 * Store-search home screen with two entries: near-me, which needs a current location, and address
 * search, which opens LocationSearch. Location comes from a Google Play services client. Once
 * connected, the client asks for high-accuracy fused updates every 500 ms, and each update
 * rewrites the latitude and longitude strings. An empty latitude means no fix has arrived yet. On
 * Android 6.0 and up the client is built only after fine-location permission is granted; below
 * that it is built in initViews. Once built, the client connects in onStart and disconnects in
 * onStop.
 */
package com.drateto.asia_pacifictg.StoreSearch;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aptg.gtapp.R;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.drateto.asia_pacifictg.ActivityBase;
import com.drateto.asia_pacifictg.UserBehaviorLogger;
import com.drateto.asia_pacifictg.util.AnalyticsHelper;
import com.drateto.asia_pacifictg.util.DialogUtils;

import app.log.LogUtils;

/**
 * 門市查詢主畫面
 */
public class StoreSearchRoot extends ActivityBase implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener, View.OnClickListener {

	private final String		TAG							= StoreSearchRoot.class.getSimpleName();
	/** Provides the entry point to Google Play services. */
	private GoogleApiClient		googleApiClient;

	/** Represents a geographical location. */
	private Location			lastLocation;

	// --------------------------------Views-----------------------//
	private LinearLayout		nearToMeLayout, locationSearchLayout;

	private TextView			nearToMeTitle, locationSearchTitle;

	private LocationRequest		locationRequest;

	/**
	 * Request code sent with the fine-location permission request in onClick.
	 */
	private final int			requestCode	= 12345;
	/**
	 * Both strings stay empty until the first location update. openNearestList is only reached
	 * when latitude is non-empty.
	 */
	private String				latitude	= "", longitude = "";

	@Override
	public void onConnectionFailed(ConnectionResult result) {
		LogUtils.debug(TAG, "GoogleApiClient connection has failed");
	}

	/**
	 * Builds and connects the client at most once. Later calls find the existing instance and do
	 * nothing, so onClick and onRequestPermissionsResult can call this freely.
	 */
	private void initGoogleApi() {
		if (googleApiClient == null) {
			googleApiClient = new GoogleApiClient.Builder(this).addApi(LocationServices.API).addConnectionCallbacks(this).addOnConnectionFailedListener(this).build();
			// connect returns at once and onConnected runs later, so latitude is still empty right
			// after this call.
			googleApiClient.connect();
		}
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.store_search_root;
	}

	@Override
	protected void initViews() {
		setActivity(this);
		setupActionBar(getString(R.string.home_store_search), this, this, true, true, false, null);
		AnalyticsHelper.sendScreenView(this, "26 門市查詢");
		UserBehaviorLogger.logUserBehavior(this, "26 門市查詢", "", "", "");
		// bindViews must run before setupViews, which uses the views that bindViews looks up.
		bindViews();
		setupViews();
		// Below Android 6.0 the location permission is granted at install time
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			initGoogleApi();
		}
	}

	/**
	 * Runs when a GoogleApiClient object successfully connects.
	 */
	@Override
	public void onConnected(Bundle connectionHint) {
		// Updates are requested only here because FusedLocationApi needs a connected client. Each
		// update is delivered to onLocationChanged on this activity.
		locationRequest = LocationRequest.create();
		locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
		// The desired interval between updates, in milliseconds.
		locationRequest.setInterval(500L);
		LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, this);
	}

	@Override
	public void onConnectionSuspended(int cause) {
		LogUtils.debug(TAG, "GoogleApiClient connection has been suspend");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.action_bar_left_btn:
			finish();
			break;
		case R.id.action_bar_right_btn:
			logout(this);
			break;
		case R.id.layout_neartome:

			// On 6.0 and up, permission is checked at click time. If it is missing, the request is
			// made and handling continues in onRequestPermissionsResult.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

				if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
					LogUtils.debug(TAG, "@@!!!!!!!!!!!!!!!!!!!!!!!!!!!" + latitude);
					requestPermissions(new String[] { Manifest.permission.ACCESS_FINE_LOCATION }, requestCode);
				}
				else {
					initGoogleApi();
					LogUtils.debug(TAG, latitude);
					// Without a fix, this click does nothing more. The user must tap again after
					// onLocationChanged has filled in latitude.
					if (!"".equals(latitude)) {
						openNearestList();
					}
				}
			}
			else {
				LogUtils.debug(TAG, latitude);
				if (!"".equals(latitude)) {
					openNearestList();
				}
				else {
					// Below 6.0 with no fix, the GPS provider state picks the message. If GPS is
					// disabled, a dialog offers the location settings. If it is enabled, the
					// no-GPS alert is shown.
					LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
					boolean gpsExists = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
					if (!gpsExists) showGpsDialog();
					else showNoGpsAlert();
				}
			}

			break;

		case R.id.layout_location_search:
			Intent intent = new Intent(this, LocationSearch.class);
			startActivity(intent);
			break;
		}
	}

	/**
	 * Sends isFromNearest=true plus the coordinate strings, under the keys latitude and longitude,
	 * to NearestToMeList.
	 */
	private void openNearestList() {
		Intent intent = new Intent(this, NearestToMeList.class);
		intent.putExtra("isFromNearest", true);
		intent.putExtra("latitude", latitude);
		intent.putExtra("longitude", longitude);
		startActivity(intent);
	}

	private void bindViews() {
		nearToMeLayout = (LinearLayout) findViewById(R.id.layout_neartome);
		locationSearchLayout = (LinearLayout) findViewById(R.id.layout_location_search);

		// Both entry layouts contain a child with id title, so each title is looked up inside its
		// own parent rather than across the whole activity.
		nearToMeTitle = (TextView) nearToMeLayout.findViewById(R.id.title);
		locationSearchTitle = (TextView) locationSearchLayout.findViewById(R.id.title);
	}

	private void setupViews() {
		nearToMeTitle.setText(getString(R.string.home_store_nearesttome));
		locationSearchTitle.setText(getString(R.string.home_store_address_search));

		// This activity handles clicks on both entries, and onClick tells them apart by view id.
		nearToMeLayout.setOnClickListener(this);
		locationSearchLayout.setOnClickListener(this);
	}

	// -------------GPS Dialog-------------//
	private void showGpsDialog() {
		// The dialog cannot be cancelled, so the user must choose a button. OK opens location
		// settings through GpsSettingsListener. Cancel shows the no-GPS alert through
		// GpsCancelListener.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(getString(R.string.msg_store_search_gps)).setCancelable(false).setPositiveButton(getString(R.string.btn_text_ok), new GpsSettingsListener(this)).setNegativeButton(getString(R.string.btn_text_cancel), new GpsCancelListener(this));
		builder.show();
	}

	/**
	 * Package-private so that GpsCancelListener can call it.
	 */
	final void showNoGpsAlert() {
		DialogUtils.showSimpleDialog(this, getString(R.string.msg_normal_title), getString(R.string.msg_store_search_no_gps)).show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen; other keys get the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Callback that fires when the location changes.
	 */
	@Override
	public void onLocationChanged(Location location) {
		// A null location is stored, but the previous coordinate strings are kept.
		lastLocation = location;
		if (lastLocation != null) {
			latitude = String.valueOf(lastLocation.getLatitude());
			longitude = String.valueOf(lastLocation.getLongitude());
		}
		LogUtils.debug(TAG, "onLocationChanged=  " + lastLocation);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Empty arrays mean the request was interrupted, and nothing is shown in that case.
		if (grantResults.length == 0 || permissions.length == 0) return;
		LogUtils.debug(TAG, "@@!!!!!!!!!!!!! grantResults= " + grantResults[0]);
		LogUtils.debug(TAG, "@@!!!!!!!!!!!!! permissions= " + permissions[0]);
		// Only the first entry is read, which matches the single permission that onClick requests.
		if (PackageManager.PERMISSION_GRANTED == grantResults[0]) {
			if (permissions[0].equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
				// 成功允許
				initGoogleApi();
				// The client was only just started here, and connect delivers no fix
				// synchronously. So latitude stays empty unless an earlier connection already
				// supplied one, and the else branch shows the no-GPS alert.
				if (!"".equals(latitude)) {
					LogUtils.debug(TAG, latitude);
					openNearestList();
				}
				else {
					showNoGpsAlert();
				}

			}
		}
		else {
			// A denied permission also ends in the no-GPS alert.
			showNoGpsAlert();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Only a client that has already been built reconnects. On 6.0 and up, nothing connects
		// until permission has been granted.
		if (googleApiClient != null) googleApiClient.connect();
	}

	@Override
	protected void onStop() {
		// After a reconnect in onStart, onConnected requests location updates again.
		if (googleApiClient != null) googleApiClient.disconnect();
		super.onStop();
	}
}
