/*
 * Declares an empty utility class with no members.
 */
package vc.android.utility.audio;

public class AudioUtility
{
}
