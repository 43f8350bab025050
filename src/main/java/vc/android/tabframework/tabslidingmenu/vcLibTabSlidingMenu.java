/*
 * Declares an empty nested listener interface with no callback methods.
 */
package vc.android.tabframework.tabslidingmenu;

public class vcLibTabSlidingMenu
{
    public interface OnSlidingMenuChangeListener
    {

    }
}
