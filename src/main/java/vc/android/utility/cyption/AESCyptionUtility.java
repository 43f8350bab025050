/*
 * Declares an empty utility class with no members.
 */
package vc.android.utility.cyption;

public class AESCyptionUtility
{
}
