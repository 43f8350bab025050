package vc.android.utility.sharedpreferences;

/**
 * SharedPreferencesHelper輔助類別
 */

public class SharedPreferencesUtility
{
}
