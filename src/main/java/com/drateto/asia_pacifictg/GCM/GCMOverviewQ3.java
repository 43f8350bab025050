/*
 * Lists push messages in a RecyclerView with public and private tabs, an edit mode for deleting
 * several messages, and a path to GCMDetail. The static pageState decides both which tab
 * setupViews checks and which message type loadMessages requests. checkLockAndRoute moves
 * pageState to GO_TO_LOGIN, GO_TO_UNLOCK or SWITCH as it sends the user to login, to unlock or to
 * a direct private load. Checking a tab resets paging, clears the static messages list and
 * reloads, and onResume then reacts to the state that login or unlock left behind. Leaving edit
 * mode sends the values in selectedItems for deletion through GCMTelegraph.doPh009.
 */
package com.drateto.asia_pacifictg.GCM;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aptg.gtapp.R;
import com.drateto.asia_pacifictg.ActivityBase;
import com.drateto.asia_pacifictg.Locker.UnLockActivity;
import com.drateto.asia_pacifictg.Locker.WrongPatternActivity;
import com.drateto.asia_pacifictg.Login.Login;
import com.drateto.asia_pacifictg.util.SegmentedGroup;
import com.drateto.asia_pacifictg.UserBehaviorLogger;
import com.drateto.asia_pacifictg.util.AnalyticsHelper;
import com.drateto.asia_pacifictg.util.DividerDecoration;
import com.drateto.asia_pacifictg.util.PrefsHelper;
import com.drateto.asia_pacifictg.swipe.PushMessageAdapter;
import com.drateto.asia_pacifictg.swipe.SwipeTouchListener;
import com.drateto.asia_pacifictg.config.AppConfig;
import com.mm.android.pushlibrary.data.RespPH004Messages;
import app.log.LogUtils;
import app.codec.Base64Util;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GCMOverviewQ3 extends ActivityBase implements View.OnClickListener, AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener{
	/**
	 * Static and shared between instances; clearMessages empties it and sets it to null, so each
	 * use outside clearMessages checks for null first.
	 */
	public static List<RespPH004Messages> messages;
	final String TAG = GCMOverviewQ3.class.getSimpleName();
	RecyclerView recyclerView;
	private RecyclerView.LayoutManager layoutManager;
	private LayoutInflater inflater = null;
	View footerView;
	TextView footerText;
	private SegmentedGroup segmentedGroup;
	private RadioButton publicRadio;
	private RadioButton privateRadio;
	/**
	 * Swipe touch handling for the rows; it is added to and removed from the RecyclerView as an
	 * item touch listener as edit mode and tabs change.
	 */
	SwipeTouchListener adapter;
	PushMessageAdapter itemAdapter = null;
	/**
	 * Page index sent with each list request; reset to 0 whenever a tab is checked or an unlock
	 * finishes.
	 */
	int pageNumber = 0;
	/**
	 * Public and static, so it outlives this screen. This class assigns only "", GO_TO_LOGIN,
	 * GO_TO_UNLOCK and SWITCH, and onDestroy resets it to "", so a new screen starts on the public
	 * tab unless another value was set in the meantime.
	 */
	public static String pageState = "";
	private TextView editButton;
	/**
	 * Its values are the message ids that joinSelectedIds joins for deletion; it is cleared after
	 * each delete request and on destroy.
	 */
	Map<Integer, String> selectedItems = new HashMap<Integer, String>();

	/**
	 * Starts at -1, which matches no list position, so onItemClick skips no position until this is
	 * changed.
	 */
	int lastClickedPosition = -1;
	private boolean isPublic=true;

	/**
	 * Picks one of four labels from list or detail and public or private; for example, isList
	 * false with isMSGPublic true gives the general message page label. The same label goes to
	 * both analytics and the behavior log.
	 */
	private void trackPage(boolean isList, boolean isMSGPublic) {
		String trackingData = "";
		if (isList){
			if (isMSGPublic){
				// General message list
				trackingData = "24 推播訊息列表_一般訊息";
			}else{
				// Personal message list
				trackingData = "24 推播訊息列表_個人訊息";
			}
		}else{
			if (isMSGPublic){
				// General message page
				trackingData = "241 一般訊息明細";
			}else{
				// Personal message page
				trackingData = "243 個人訊息明細";
			}
		}

		AnalyticsHelper.sendScreenView(GCMOverviewQ3.this , trackingData);
		UserBehaviorLogger.logUserBehavior(GCMOverviewQ3.this ,trackingData,"","","");

	}

	final void deleteMessages(String delete){
		LogUtils.debug("@@!!!!!!messageBoxId= "+delete);
		GCMTelegraph.doPh009(GCMOverviewQ3.this, delete, new RefreshSwitchListener(this));
	}

	/**
	 * The type comes from pageState: UNLOCK_FINISH or SWITCH request private messages, and every
	 * other value, including "", requests public ones, so pageState SWITCH gives "private". The
	 * stored domain key is sent for either type, and contentNumber travels with the type into
	 * MessageListCallback, which receives the reply.
	 */
	final void loadMessages(int contentNumber){
		showLoading();
		String messageType = "public";
		if ("".equalsIgnoreCase(pageState)||"GO_TO_UNLOCK".equalsIgnoreCase(pageState)||"GO_TO_LOGIN".equalsIgnoreCase(pageState)) {
			messageType = "public";
		}else {
			// private messages only once unlocked or switched to the private tab
			if ("UNLOCK_FINISH".equalsIgnoreCase(pageState)||"SWITCH".equalsIgnoreCase(pageState)) {
				messageType = "private";
			}else {
				messageType = "public";
			}
		}
		GCMTelegraph.doPh004(this, pageNumber, messageType,Base64Util.encode(PrefsHelper.getString(this,"domainKey").trim()),
				new MessageListCallback(this, contentNumber, messageType));
	}

	/**
	 * Checks run in this order. A stored WrongPattern of "5" opens WrongPatternActivity and closes
	 * this screen. No PatternLock goes to login. With network and an unlock required, the user goes
	 * to unlock. With network, no unlock required and a stored domain key, private messages load directly.
	 * Every other case goes to unlock.
	 */
	private void checkLockAndRoute(){
		if ("5".equals(PrefsHelper.getString(GCMOverviewQ3.this,"WrongPattern")) ){
			Intent intent = new Intent(GCMOverviewQ3.this, WrongPatternActivity.class);
			startActivity(intent);
			// Finishing right after starting WrongPatternActivity keeps this screen out of the
			// back stack.
			finish();
		}else {
			if ("".equals(PrefsHelper.getString(GCMOverviewQ3.this,"PatternLock"))){
				// Setting the state before leaving lets onResume switch back to the public tab
				// when the user returns.
				pageState="GO_TO_LOGIN";
				Intent intentLogin = new Intent(GCMOverviewQ3.this, Login.class);
				intentLogin.putExtra("PageRoot",904);
				startActivity(intentLogin);
			}else{
				if ( AppConfig.hasNetwork ){
					if (AppConfig.unlockRequired){
						pageState="GO_TO_UNLOCK";
						goToUnlock();
					}else{
						if (!"".equalsIgnoreCase(PrefsHelper.getString(GCMOverviewQ3.this,"domainKey").trim())){
							pageState = "SWITCH";
							loadMessages(1);
						}else{
							pageState="GO_TO_UNLOCK";
							goToUnlock();
						}
					}
				}else{
					pageState="GO_TO_UNLOCK";
					goToUnlock();
				}
			}
		}
	}

	/**
	 * Assumes messages is non-null; every caller checks that it is non-null and non-empty first.
	 */
	final void clearMessages(){
		messages.clear();
		messages = null;
		notifyAdapterChanged();
	}

	private void bindViews() {
		recyclerView = (RecyclerView) findViewById(R.id.gcm_recycler_view);

		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		footerView = inflater.inflate(R.layout.gcm_overview_list_footer, null);
		footerText = (TextView) footerView.findViewById(R.id.tv_footer);

		editButton = (TextView) findViewById(R.id.tv_del_edit);
		segmentedGroup = (SegmentedGroup) findViewById(R.id.segmented2);
		publicRadio = (RadioButton) findViewById(R.id.btn_segmented_public);
		privateRadio = (RadioButton) findViewById(R.id.btn_segmented_private);
	}

	/**
	 * Joins the map's values with commas and no trailing comma by counting entries against the map
	 * size. Values a, b and c give "a,b,c" in the map's iteration order, and an empty map gives an
	 * empty string.
	 */
	private String joinSelectedIds(){
		int i =0;
		StringBuilder stringBuilder = new StringBuilder();
		for (Map.Entry<Integer, String> entry : selectedItems.entrySet()) {
			i=i+1;
			if (i==selectedItems.size()){
				stringBuilder.append(entry.getValue());
				stringBuilder.append("");
			}else{
				stringBuilder.append(entry.getValue());
				stringBuilder.append(",");
			}
		}
		return stringBuilder.toString();
	}

	private void goToUnlock(){
		Intent intent = new Intent(GCMOverviewQ3.this, UnLockActivity.class);
		intent.putExtra("PageRoot",904);
		startActivity(intent);
	}

	/**
	 * itemAdapter is set to null on every tab change, so this does nothing until a new adapter is
	 * assigned.
	 */
	private void notifyAdapterChanged(){
		if (itemAdapter != null) {
			itemAdapter.notifyDataSetChanged();
		}
	}

	private void setupViews() {
		footerText.setText(R.string.gcm_loadmore);
		editButton.setText(R.string.btn_text_edit);
		editButton.setOnClickListener(this);
		// The tag holds the mode read by onClick and onItemClick: 0 is browsing, 1 is editing.
		editButton.setTag(0);
		segmentedGroup.setOnCheckedChangeListener(this);
		privateRadio.setText(R.string.gcm_radio_private);
		publicRadio.setText(R.string.gcm_radio_public);

		// Only UNLOCK_FINISH selects the private tab; SWITCH and every other state select public.
		// The change listener is already registered, so a change of checked state here reaches
		// onCheckedChanged and starts a load.
		RadioButton radioButton = publicRadio;
		if ("".equalsIgnoreCase(pageState)||"GO_TO_UNLOCK".equalsIgnoreCase(pageState)||"GO_TO_LOGIN".equalsIgnoreCase(pageState)) {
			radioButton = publicRadio;
		}else {
			if ("UNLOCK_FINISH".equalsIgnoreCase(pageState)) {
				radioButton = privateRadio;
			}else {
				radioButton = publicRadio;
			}
		}
		radioButton.setChecked(true);

		layoutManager = new LinearLayoutManager(this);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.addItemDecoration(new DividerDecoration(this));

		adapter = new SwipeTouchListener(this, recyclerView, R.id.item_fg_layout, R.id.item_bg_layout,
				new GCMOverviewQ3SwipeListener(this));
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.gcm_overview_q3;
	}

	@Override
	protected void initViews() {
		setActivity(this);
		final String title = getString(R.string.home_gcm);
		setupActionBar(title, this, null, true, false, true,this);
		AnalyticsHelper.sendScreenView(GCMOverviewQ3.this, "24 推播訊息列表");
		UserBehaviorLogger.logUserBehavior(GCMOverviewQ3.this, "24 推播訊息列表", "", "", "");

		bindViews();
		setupViews();
		if (messages != null && messages.size() > 0) {
			clearMessages();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		if (messages != null && messages.size() > 0) {
			clearMessages();
		}
		finish();
	}

	@Override
	public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
		switch(checkId) {
			case R.id.btn_segmented_private:
				trackPage(true, false);
				isPublic = false;
				if (messages != null && messages.size() > 0) {
					clearMessages();
				}
				itemAdapter = null;
				editButton.setVisibility(View.VISIBLE);
				editButton.setText(R.string.btn_text_edit);
				editButton.setTag(0);
				pageNumber = 0;
				// Any non-empty pageState, including GO_TO_LOGIN or GO_TO_UNLOCK, becomes SWITCH
				// and loads private messages straight away. Only an empty state dismisses the
				// progress indicator and runs the lock and login checks.
				if (!"".equalsIgnoreCase(pageState)) {
					pageState = "SWITCH";
					loadMessages(1);
				}else{
					dismissProgress();
					checkLockAndRoute();
				}
				break;
			case R.id.btn_segmented_public:
				trackPage(true, true);
				isPublic = true;
				if (messages != null && messages.size() > 0) {
					clearMessages();
				}
				// The public tab detaches swipe handling and hides the edit button, and resetting
				// pageState to "" makes loadMessages request public messages.
				recyclerView.removeOnItemTouchListener(adapter);
				itemAdapter = null;
				editButton.setVisibility(View.GONE);
				pageNumber = 0;
				pageState = "";
				loadMessages(0);
				break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.action_bar_left_btn:
				if (messages != null && messages.size() > 0) {
					clearMessages();
				}finish();
				break;
			case R.id.action_bar_right_text:
				Intent settingIntent = new Intent(GCMOverviewQ3.this, GCMSetting.class);
				startActivity(settingIntent);
				break;
			case R.id.tv_del_edit:

				// Entering edit mode (tag 0 to 1) turns swipe off and detaches the touch listener.
				// Leaving it (1 to 0) restores both and, when ids were selected, joins them, shows
				// loading and requests deletion before clearing the map, so the joined string
				// covers the full selection.
				final int mode = (int) v.getTag();
				if(mode == 0) {
					((TextView) v).setText(R.string.btn_text_delete);
					editButton.setTag(1);
					if(itemAdapter != null) {
						adapter.setSwipeEnabled(false);
						itemAdapter.setEditMode(true);
					}
					if(recyclerView != null) {
						recyclerView.removeOnItemTouchListener(adapter);
					}
				} else if (mode == 1) {
					((TextView) v).setText(R.string.btn_text_edit);
					editButton.setTag(0);
					if(itemAdapter != null) {
						adapter.setSwipeEnabled(true);
						itemAdapter.setEditMode(false);
					}
					if(recyclerView != null) {
						recyclerView.addOnItemTouchListener(adapter);
					}
					if(selectedItems != null && selectedItems.size() > 0){
						String ids = joinSelectedIds();
						LogUtils.debug("@@!!!!!!sDelete= "+ids);
						showLoading();
						deleteMessages(ids);
						selectedItems.clear();
					}
				}
				break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(messages != null && messages.size() > 0) {
			clearMessages();
		}
		pageState = "";
		LogUtils.debug("onDestroy");
		if(selectedItems != null || selectedItems.size() > 0) {
			selectedItems.clear();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
		// Clicks open the detail only outside edit mode. The message's status is set to "1" in the
		// shared list before GCMDetail starts, and onResume notifies the adapter when this screen
		// returns.
		if (((Integer) editButton.getTag()) == 0) {
			if (lastClickedPosition != position) {
				if (messages != null) {
					trackPage(false, publicRadio.isChecked());
					messages.get(position).setStatus("1");
					Intent intent = new Intent(this, GCMDetail.class);
					intent.putExtra("index", messages.get(position).getContentId());
					intent.putExtra("title",messages.get(position).getMessage());
					intent.putExtra("date",messages.get(position).getCreateDate());
					intent.putExtra("messageBoxId",messages.get(position).getMessageBoxId());
					intent.putExtra("isMsgPublic",isPublic);
					startActivity(intent);
				}
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (messages != null && messages.size() > 0) {
			notifyAdapterChanged();
		}
		LogUtils.debug("onResume onResumeType= "+pageState);
		// After login or unlock leaves a GO_TO state while the private tab is checked, checking
		// public changes the selection and runs the public branch of onCheckedChanged, which
		// resets pageState to "". UNLOCK_FINISH instead clears the list, shows the edit button in
		// browse mode and loads private messages from page 0.
		if ("GO_TO_LOGIN".equalsIgnoreCase(pageState)||"GO_TO_UNLOCK".equalsIgnoreCase(pageState)) {
			publicRadio.setChecked(true);
		}else {
			if ("UNLOCK_FINISH".equalsIgnoreCase(pageState)) {
				if (messages != null && messages.size() > 0) {
					clearMessages();
				}
				editButton.setVisibility(View.VISIBLE);
				editButton.setText(R.string.btn_text_edit);
				editButton.setTag(0);

				pageNumber = 0;
				loadMessages(1);

			}
		}
	}

}
