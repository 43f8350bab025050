/*
 * Default after-selection listener that keeps a reference to its builder and does nothing; the
 * builder calls it when its own listener field is null.
 */
package vc.android.tabframework.tabbar.builder;

import vc.android.tabframework.InterfaceHelper;

/*
 * TabBar event for processing for entering current tab.
 * 
 */
class AfterTabSelectionListener implements
	InterfaceHelper.IAfterTabSelectionChangeListener {

    final vcLibTabBarBuilder owner;

    AfterTabSelectionListener(vcLibTabBarBuilder outer) {

	this.owner = outer;
    }

    @Override
    public void onAfterTabSelectionChanged(String tagName) {

    }
}
