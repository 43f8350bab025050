package vc.android.tabframework.tabbar.child;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import vc.android.baselibrary.application.ApplicationUtility;
import vc.android.tabframework.tabbar.root.vcLibTabBarRoot;

/**
 * Base for tab child fragments. onDestroyView() hides the soft keyboard through ApplicationUtility after
 * super.onDestroyView(), and both overrides then request a garbage collection.
 */
public class vcLibTabBarBaseChild extends Fragment {

    private Fragment parentFragment = null;

    private Activity activity = null;
    private vcLibTabBarRoot tabBarRoot = null;
    private Resources resources = null;

    private FragmentManager childManager = null;
    private Fragment hostFragment = null;

    private View contentView = null;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ApplicationUtility.hideKeyboard(this.getActivity());
        // System.gc() only requests a collection; the runtime may ignore it.
        System.gc();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        System.gc();
    }
}
