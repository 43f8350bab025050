package com.drateto.asia_pacifictg.StoreSearch;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.aptg.gtapp.R;
import com.drateto.asia_pacifictg.ActivityBase;
import com.drateto.asia_pacifictg.conn.Bean_NearByStore_RS;
import com.drateto.asia_pacifictg.swipe.NearByStoreAdapter;
import com.drateto.asia_pacifictg.util.DialogUtils;
import com.drateto.asia_pacifictg.util.HttpUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import app.log.LogUtils;

/**
 * 門市列表: stores near the position from StoreSearchRoot ("isFromNearest" true, with "latitude"
 * and "longitude"), or near the address from LocationSearch ("isFromNearest" false, with
 * "address"). Tapping a store opens StoreSearchMap on it.
 */
public class NearestToMeList extends ActivityBase implements View.OnClickListener, AdapterView.OnItemClickListener {

	final String				className	= NearestToMeList.class.getSimpleName();

	private final String		storeUrl	= "APTGMobileWeb/rest/nearbystore";

	/**
	 * The stores of the last reply, read by StoreSearchMap for its markers.
	 */
	static List<Bean_NearByStore_RS.NearByStoreRSData.NearByStorelist>	stores;

	// --------------------------------Views-----------------------//
	private ListView			storeListView;

	private NearByStoreAdapter	storeAdapter;

	@Override
	protected int getLayoutResId() {
		return R.layout.nearesttome_list;
	}

	@Override
	protected void initViews() {
		setActivity(this);
		boolean isFromNearest = getIntent().getBooleanExtra("isFromNearest", false);
		setupActionBar(getString(isFromNearest ? R.string.home_store_nearesttome : R.string.home_store_address_search), this, this, true, true, false, null);
		storeListView = (ListView) findViewById(R.id.lv_store);
		storeListView.setOnItemClickListener(this);

		showLoading();
		String url;
		Bean_NearByStore_RS rs;
		if (isFromNearest) {
			url = storeUrl + "?latitude=" + getIntent().getStringExtra("latitude") + "&longitude=" + getIntent().getStringExtra("longitude");
			rs = new Bean_NearByStore_RS(this, new NearestStoreListener(this));
		}
		else {
			String address = getIntent().getStringExtra("address");
			try {
				address = URLEncoder.encode(address, "UTF-8");
			}
			catch (UnsupportedEncodingException e) {
				LogUtils.debug(className, e.toString());
			}
			url = storeUrl + "?address=" + address;
			rs = new Bean_NearByStore_RS(this, new BannerStoreListener(this));
		}
		LogUtils.debug(className, "@@!!!!!!!!!!!!!!!!nearbystore= " + url);
		HttpUtils.send(this, url, "GET", "", rs, "");
	}

	/**
	 * Fills the list; showDistance is true for stores near the position, false for an address.
	 */
	final void populateLists(Bean_NearByStore_RS.NearByStoreRSData data, boolean showDistance) {
		stores = data.getItemlist();
		storeAdapter = new NearByStoreAdapter(this, stores, showDistance);
		storeListView.setAdapter(storeAdapter);
	}

	/**
	 * Any button of the dialog closes this screen.
	 */
	final void showMessage(String message) {
		DialogUtils.showInfoDialog(this, getString(R.string.msg_normal_title), message, new CloseDialogListener(this));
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
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, StoreSearchMap.class);
		intent.putExtra("position", position);
		startActivity(intent);
	}
}
