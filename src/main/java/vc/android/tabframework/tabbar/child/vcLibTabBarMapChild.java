package vc.android.tabframework.tabbar.child;

import android.app.LocalActivityManager;
import android.os.Bundle;

public class vcLibTabBarMapChild extends vcLibTabBarBaseChild
{
    /**
     * Created in onCreate(); the other overrides dereference it, so none of them may run before onCreate().
     */
    private LocalActivityManager localActivityManager;

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // The finishing flag lets the manager tell a final teardown from a temporary one.
        this.localActivityManager.dispatchDestroy(this.getActivity().isFinishing());
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The key must match the one written in onSaveInstanceState(); with no saved state the manager starts empty.
        Bundle tempBundle = (null != savedInstanceState) ? savedInstanceState
                .getBundle("localActivityManagerState") : null;
        // The second argument is LocalActivityManager's single-activity mode.
        this.localActivityManager = new LocalActivityManager(this.getActivity(), true);
        this.localActivityManager.dispatchCreate(tempBundle);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        this.localActivityManager.dispatchPause(this.getActivity().isFinishing());
    }

    @Override
    public void onResume()
    {
        super.onResume();
        this.localActivityManager.dispatchResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Saved under the same key that onCreate() reads back.
        outState.putBundle("localActivityManagerState", this.localActivityManager.saveInstanceState());
    }

    @Override
    public void onStop()
    {
        super.onStop();
        this.localActivityManager.dispatchStop();
    }

    protected LocalActivityManager getLocalActivityManager()
    {
        return this.localActivityManager;
    }
}
