package vc.android.tabframework.tabbar.child;

import android.os.Bundle;

/**
 * Adds nothing beyond super.c(), so it keeps the base child's keyboard and GC handling.
 */
public class vcLibTabBarChild extends vcLibTabBarBaseChild
{
    @Override
    public void c(Bundle savedInstanceState)
    {
        super.c(savedInstanceState);

    }
}
