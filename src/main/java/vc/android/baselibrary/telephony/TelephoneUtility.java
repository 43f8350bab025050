/*
 * Empty public class in the telephony package, with no fields or methods.
 */
package vc.android.baselibrary.telephony;

public class TelephoneUtility {

}
