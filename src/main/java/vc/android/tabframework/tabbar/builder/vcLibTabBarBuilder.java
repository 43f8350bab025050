/*
 * Base activity that hosts a TabHost backed by a LocalActivityManager and throttles tab switching.
 * onCreate inflates the tab layout, wires the change listener and the manager, then schedules the
 * switching flag to turn on after one second. TabClickListener clears that flag on each accepted
 * click, runs the switch and its notifications, then schedules the flag back on. Pause, resume and
 * destroy are forwarded to the manager so that hosted activities follow the host.
 */
package vc.android.tabframework.tabbar.builder;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TabHost;
import android.widget.TabWidget;

import java.util.ArrayList;

import vc.android.framework.R;
import vc.android.tabframework.InterfaceHelper;

public abstract class vcLibTabBarBuilder extends Activity {

	TabHost tabHost = null;
	private TabWidget tabWidget = null;
	/**
	 * Starts false, so clicks on unseen tabs are dropped until the first scheduled enable. For
	 * example, tab A clicked at 0.5 s is ignored and at 1.5 s it passes; a click on the now-known
	 * tab A during the following second still passes.
	 */
	private boolean tabSwitching = false;
	private LocalActivityManager activityManager = null;
	/**
	 * These are static, so the previous and current indices are shared by every instance; -1 means
	 * no click has recorded one yet.
	 */
	private static int previousTabIndex = -1;
	private static int currentTabIndex = -1;
	/**
	 * Created in onCreate, so addTabTag and hasTabTag need onCreate to have run.
	 */
	private ArrayList<String> tabTags = null;
	private InterfaceHelper.IBeforeTabSelectionChangeListener beforeListener = null;
	private InterfaceHelper.IAfterTabSelectionChangeListener afterListener = null;
	private TabHost.OnTabChangeListener tabChangeListener = null;
	private View.OnClickListener tabClickListener = null;

	protected static void setCurrentTabIndex(int currentTabIndex) {

		vcLibTabBarBuilder.currentTabIndex = currentTabIndex;
	}

	protected static void setPreviousTabIndex(int previousTabIndex) {

		vcLibTabBarBuilder.previousTabIndex = previousTabIndex;
	}

	protected void addTabTag(String tabTag) {

		if (!tabTags.contains(tabTag))
			tabTags.add(tabTag);
	}

	protected void setTabSwitching(boolean isTabSwitch) {

		tabSwitching = isTabSwitch;
	}

	protected boolean isTabSwitching() {

		return tabSwitching;

	}

	/**
	 * new Handler() binds to the calling thread's looper, so this must be called on a thread that
	 * has one, such as the main thread.
	 */
	protected void scheduleTabSwitchEnable() {

		new Handler().postDelayed(new EnableTabSwitchRunnable(this), 1000);
	}

	protected boolean hasTabTag(String tagName) {

		return tabTags.contains(tagName);
	}

	private InterfaceHelper.IBeforeTabSelectionChangeListener defaultBeforeListener = new BeforeTabSelectionListener(
			this);

	private InterfaceHelper.IAfterTabSelectionChangeListener defaultAfterListener = new AfterTabSelectionListener(
			this);

	private TabHost.OnTabChangeListener defaultTabChangeListener = new TabChangeListener(
			this);

	private View.OnClickListener defaultTabClickListener = new TabClickListener(
			this);

	private Activity parentActivity = null;

	protected void onTabSwitched(String currentTabTag) {
	}

	protected void notifyAfterTabSelection(String tagName) {

		// Falls back to the default no-op listener when none is set.
		InterfaceHelper.IAfterTabSelectionChangeListener listener = afterListener == null ? defaultAfterListener
				: afterListener;

		if (listener == null)
			return;

		listener.onAfterTabSelectionChanged(tagName);
	}

	protected void notifyBeforeTabSelection(String tagName) {

		InterfaceHelper.IBeforeTabSelectionChangeListener listener = beforeListener == null ? defaultBeforeListener
				: beforeListener;

		if (listener == null)
			return;

		listener.onBeforeTabSelectionChanged(tagName);
	}

	/**
	 * Select the tab with the given tag.
	 * */
	protected void selectTab(String tabTag) {

		tabHost.setCurrentTabByTag(tabTag);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		/**
		 * TabHost have one tabHost widget and LocalActivityManager;
		 */
		int tabBarLayoutResId = R.layout.tabbar_main;
		// The layout must contain views with the platform tabhost and tabs ids for the lookups
		// below to find them.
		setContentView(tabBarLayoutResId);

		tabHost = (TabHost) findViewById(android.R.id.tabhost);
		tabWidget = (TabWidget) findViewById(android.R.id.tabs);

		tabTags = new ArrayList<String>();

		if (tabChangeListener != null) {

			tabHost.setOnTabChangedListener(tabChangeListener);

		} else {

			tabHost.setOnTabChangedListener(defaultTabChangeListener);
		}

		activityManager = new LocalActivityManager(this, false);

		// The manager receives the saved state before TabHost.setup takes it, so tabs can host
		// activities.
		activityManager.dispatchCreate(savedInstanceState);

		tabHost.setup(activityManager);

		scheduleTabSwitchEnable();

	}

	@Override
	protected void onDestroy() {

		super.onDestroy();

		activityManager.dispatchDestroy(isFinishing());

		// tabTags is still null if onCreate never reached its creation.
		if (tabTags != null) {

			tabTags.clear();

		}

		System.gc();
	}

	@Override
	public void onLowMemory() {

		super.onLowMemory();

		System.gc();
	}

	@Override
	protected void onPause() {

		// Hosted activities are paused before the host, and in onResume they are resumed before
		// the host's own resume.
		activityManager.dispatchPause(isFinishing());

		super.onPause();
	}

	@Override
	protected void onResume() {

		activityManager.dispatchResume();

		super.onResume();
	}

}
