/*
 * Default before-selection listener that keeps a reference to its builder and does nothing; the
 * builder calls it when its own listener field is null.
 */
package vc.android.tabframework.tabbar.builder;

import vc.android.tabframework.InterfaceHelper;

/*
 * TabBar event for processing for leaving current tab.
 * 
 */
class BeforeTabSelectionListener implements
	InterfaceHelper.IBeforeTabSelectionChangeListener {

    final vcLibTabBarBuilder owner;

    BeforeTabSelectionListener(vcLibTabBarBuilder outer) {

	this.owner = outer;
    }

    @Override
    public void onBeforeTabSelectionChanged(String tagName) {

    }
}
