/*
 * Empty public class in the navigation bar package, with no members.
 */
package vc.android.tabframework.navigationbar;

public class vcLibNavigationBar{

}
