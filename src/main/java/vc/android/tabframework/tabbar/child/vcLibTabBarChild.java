package vc.android.tabframework.tabbar.child;

import android.os.Bundle;

/**
 * Adds nothing beyond super.onCreate(), so it keeps the base child's keyboard and GC handling.
 */
public class vcLibTabBarChild extends vcLibTabBarBaseChild
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

    }
}
