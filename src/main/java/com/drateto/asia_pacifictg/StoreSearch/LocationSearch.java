package com.drateto.asia_pacifictg.StoreSearch;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.aptg.gtapp.R;
import com.drateto.asia_pacifictg.ActivityBase;

/**
 * 地址查詢門市: the typed address goes to NearestToMeList with "isFromNearest" false.
 */
public class LocationSearch extends ActivityBase implements View.OnClickListener {

	// --------------------------------Views-----------------------//
	private EditText	addressEdit;

	private Button		searchButton;

	@Override
	protected int getLayoutResId() {
		return R.layout.location_search;
	}

	@Override
	protected void initViews() {
		setActivity(this);
		setupActionBar(getString(R.string.home_store_address_search), this, this, true, true, false, null);
		addressEdit = (EditText) findViewById(R.id.ed_address);
		searchButton = (Button) findViewById(R.id.btn_search);

		addressEdit.setHint(R.string.store_search_address_hint);
		searchButton.setText(R.string.btn_text_search);
		searchButton.setOnClickListener(this);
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
		case R.id.btn_search:
			Intent intent = new Intent(this, NearestToMeList.class);
			intent.putExtra("isFromNearest", false);
			intent.putExtra("address", addressEdit.getText().toString().trim());
			startActivity(intent);
			break;
		}
	}
}
