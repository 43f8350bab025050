/*
 * Shows one push message in detail. initViews sets up the action bar with a shared back listener,
 * binds the title, date and WebView, copies the title, date, id and public flag from the intent
 * extras, then requests the message through GCMTelegraph. The reply goes to connectionListener, a
 * GCMDetailRsListener, and setupWebView configures the WebView for that content. bindViews must
 * run before readIntentExtras, because readIntentExtras writes into the bound text views.
 * readIntentExtras must run before loadMessage, because loadMessage reads messageBoxId and
 * isPublic.
 */
package com.drateto.asia_pacifictg.GCM;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.aptg.gtapp.R;
import com.drateto.asia_pacifictg.ActivityBase;
import com.drateto.asia_pacifictg.util.PrefsHelper;
import com.mm.android.pushlibrary.connection.ConnectionRSListener;
import app.log.LogUtils;
import app.codec.Base64Util;

public class GCMDetail extends ActivityBase{

	private TextView titleView;
	private TextView dateView;
	private boolean isPublic;

	protected final String TAG = GCMDetail.class.getSimpleName();

	private String messageBoxId = "";
	private String index = "";
	WebView webView;

	/**
	 * Turns on JavaScript, DOM storage, plugins and zoom, keeps file access and script-opened
	 * windows off, and logs the given data.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	final void setupWebView(String data){
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setPluginState(WebSettings.PluginState.ON);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setSupportZoom(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(false);
		webSettings.setAllowFileAccess(false);
		webSettings.setDomStorageEnabled(true);
		webSettings.setLoadWithOverviewMode(false);
		webSettings.setUseWideViewPort(false);
		LogUtils.debug("setWebview!!!!!!!!",data);
		webView.setWebViewClient(new GCMDetailWebViewClient(this) );

	}

	/**
	 * A public request sends only messageBoxId; a private one also sends the trimmed stored
	 * domainKey, Base64-encoded.
	 */
	private void loadMessage() {
		showLoading();

		if(isPublic){
			GCMTelegraph.doPublicPH003(messageBoxId, connectionListener);
		}else{
			GCMTelegraph.doPrivatePH003(Base64Util.encode(PrefsHelper.getString(this,"domainKey").trim()), messageBoxId, connectionListener);
		}
	}

	private void bindViews() {
		titleView = (TextView) findViewById(R.id.tv_title);
		dateView = (TextView) findViewById(R.id.tv_date);
		webView = (WebView) findViewById(R.id.webViewContent);
	}

	private void readIntentExtras() {
		final Bundle extras = getIntent().getExtras();

		index = extras.getString("index");
		titleView.setText(extras.getString("title"));
		dateView.setText(extras.getString("date"));
		messageBoxId = extras.getString("messageBoxId");
		// A missing isMsgPublic extra counts as public.
		isPublic = extras.getBoolean("isMsgPublic",true);

		LogUtils.debug(TAG, "index= "+index);
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.gcm_detail;
	}

	@Override
	protected void initViews() {
		setActivity(this);
		final String title = getString(R.string.home_gcm_detail);
		setupActionBar(title, backClickListener, backClickListener, true, true, false, null);
		bindViews();
		readIntentExtras();
		loadMessage();
	}

	/**
	 * Field initializers run when the activity is constructed, so both listeners already exist
	 * when initViews passes backClickListener to the action bar.
	 */
	View.OnClickListener backClickListener = new GCMDetailClickListener(this);
	// ========= RS listener ========================================================================

	ConnectionRSListener connectionListener = new GCMDetailRsListener(this);

}
