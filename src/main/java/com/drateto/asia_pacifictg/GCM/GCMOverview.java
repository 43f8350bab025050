/*
 * Sets up the push message list screen. The action bar uses loadMoreListener for both its left and
 * right actions, and a screen view and a user-behavior entry are logged. The list and a footer
 * with load-more text are then bound, and any messages left in the static list are cleared before
 * the loading indicator shows and the stored device id is logged. Every instance shares the static
 * messages list: it is emptied on start, emptied and set to null on back and on destroy, and
 * onResume refreshes the adapter only when both exist and the list has entries.
 */
package com.drateto.asia_pacifictg.GCM;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.aptg.gtapp.R;
import com.drateto.asia_pacifictg.ActivityBase;
import com.drateto.asia_pacifictg.UserBehaviorLogger;
import com.drateto.asia_pacifictg.util.AnalyticsHelper;
import com.drateto.asia_pacifictg.util.PrefsHelper;
import com.drateto.asia_pacifictg.swipe.BaseEmptyAdapter;
import com.mm.android.pushlibrary.data.RespPH004Messages;
import app.log.LogUtils;

import java.util.List;

public class GCMOverview extends ActivityBase{

	private ListView listView;

	protected final String TAG = GCMOverview.class.getSimpleName();

	public static List<RespPH004Messages> messages;

	private LayoutInflater inflater = null;

	/**
	 * Footer view inflated for this instance.
	 */
	private View footerView;
	private TextView footerText;

	int page = 0;
	private BaseEmptyAdapter adapter = null;

	final void logDeviceId(){
		showLoading();
		LogUtils.debug(TAG, PrefsHelper.getString(this,"sentDeviceIDToServerNew").trim());
	}

	private void bindViews() {
		listView = (ListView) findViewById(R.id.gcm_list);

		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with a null parent, so no parent layout params are applied to the footer.
		footerView = inflater.inflate(R.layout.gcm_overview_list_footer, null);

		footerText = (TextView) footerView.findViewById(R.id.tv_footer);
	}

	private void setupFooter() {
		footerText.setText(R.string.gcm_loadmore);

		footerView.setOnClickListener(new GCMOverviewLoadMoreListener(this));
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.gcm_overview;
	}

	@Override
	protected void initViews() {
		setActivity(this);
		final String title = getString(R.string.home_gcm);
		setupActionBar(title, loadMoreListener, null, true, false, true,loadMoreListener);
		AnalyticsHelper.sendScreenView(GCMOverview.this, "24 推播訊息列表");
		UserBehaviorLogger.logUserBehavior(GCMOverview.this, "24 推播訊息列表", "", "", "");
		bindViews();
		setupFooter();
		if (messages != null && messages.size() > 0) {
			messages.clear();
		}
		logDeviceId();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// An empty list is left non-null; only a non-empty one is cleared and dropped.
		if (messages != null && messages.size() > 0) {
			messages.clear();
			messages = null;
		}
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (messages != null && messages.size() > 0) {
			messages.clear();
			messages = null;
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		if (adapter != null && messages != null && messages.size() > 0) {
			adapter.notifyDataSetChanged();
		}
	}

	View.OnClickListener loadMoreListener = new GCMOverviewClickListener(this);

}
