package vc.android.tabframework.tabbar.child;

import android.app.LocalActivityManager;
import android.os.Bundle;

public class vcLibTabBarMapChild extends vcLibTabBarBaseChild
{
    /**
     * Created in c(); the other overrides dereference it, so none of them may run before c().
     */
    private LocalActivityManager localActivityManager;

    @Override
    public void Y()
    {
        super.Y();
        // The finishing flag lets the manager tell a final teardown from a temporary one.
        this.localActivityManager.dispatchDestroy(this.g().isFinishing());
    }

    @Override
    public void c(Bundle savedInstanceState)
    {
        super.c(savedInstanceState);
        // The key must match the one written in e(); with no saved state the manager starts empty.
        Bundle tempBundle = (null != savedInstanceState) ? savedInstanceState
                .getBundle("localActivityManagerState") : null;
        // The second argument is LocalActivityManager's single-activity mode.
        this.localActivityManager = new LocalActivityManager(this.g(), true);
        this.localActivityManager.dispatchCreate(tempBundle);
    }

    @Override
    public void ca()
    {
        super.ca();
        this.localActivityManager.dispatchPause(this.g().isFinishing());
    }

    @Override
    public void da()
    {
        super.da();
        this.localActivityManager.dispatchResume();
    }

    @Override
    public void e(Bundle outState)
    {
        super.e(outState);
        // Saved under the same key that c() reads back.
        outState.putBundle("localActivityManagerState", this.localActivityManager.saveInstanceState());
    }

    @Override
    public void fa()
    {
        super.fa();
        this.localActivityManager.dispatchStop();
    }

    protected LocalActivityManager getLocalActivityManager()
    {
        return this.localActivityManager;
    }
}
