/*
 * Empty public class in the base library package, declaring no fields or methods.
 */
package vc.android.baselibrary;

public class TagNameSetting4Base {

}
