/*
 * Runnable the builder posts with a delay; when it runs, it sets the builder's tab switching flag
 * back to true.
 */
package vc.android.tabframework.tabbar.builder;

/*
 * Re-enables tab switching after the delay.
 * 
 */
class EnableTabSwitchRunnable implements Runnable {

    final vcLibTabBarBuilder owner;

    EnableTabSwitchRunnable(vcLibTabBarBuilder outer) {

	this.owner = outer;
    }

    @Override
    public void run() {

	owner.setTabSwitching(true);

    }
}
