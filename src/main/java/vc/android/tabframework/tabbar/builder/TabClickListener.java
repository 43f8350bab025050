package vc.android.tabframework.tabbar.builder;

import android.view.View;

/*
 * TabBar event for change a TabBar.
 * 
 * 
 */
class TabClickListener implements View.OnClickListener {

    final vcLibTabBarBuilder owner;

    TabClickListener(vcLibTabBarBuilder outer) {

	this.owner = outer;
    }

    @Override
    public void onClick(View v) {
	// Concatenation turns a null tag into the text null instead of throwing.
	String tabTag = v.getTag() + "";

	// ignore the click while switching is disabled, unless the tab is already known
	if (!owner.isTabSwitching() && !owner.hasTabTag(tabTag)) {
	    return;
	}

	// Disabled before switching so further clicks on new tabs are ignored until the delayed
	// re-enable.
	owner.setTabSwitching(false);

	owner.addTabTag(tabTag);

	// Previous index is read before selectTab and current index after it, so the two differ across
	// a real switch.
	vcLibTabBarBuilder.setPreviousTabIndex(owner.tabHost
		.getCurrentTab());

	owner.onTabSwitched(tabTag);
	owner.notifyBeforeTabSelection(tabTag);
	owner.selectTab(tabTag);
	owner.notifyAfterTabSelection(tabTag);
	vcLibTabBarBuilder.setCurrentTabIndex(owner.tabHost
		.getCurrentTab());

	owner.scheduleTabSwitchEnable();
    }
}
