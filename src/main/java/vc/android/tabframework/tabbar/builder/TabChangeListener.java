/*
 * Default TabHost change listener, installed by the builder's onCreate when no other is set; its
 * callback does nothing.
 */
package vc.android.tabframework.tabbar.builder;

import android.widget.TabHost;

/*
 * TabBar event for change a TabBar.
 * 
 * 
 */
class TabChangeListener implements TabHost.OnTabChangeListener {

    final vcLibTabBarBuilder owner;

    TabChangeListener(vcLibTabBarBuilder outer) {

	this.owner = outer;
    }

    @Override
    public void onTabChanged(String tabTag) {

    }
}
