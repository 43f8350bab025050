package vc.android.utility.gcm;

/**
 * GCM輔助類別
 */

public class GCMUtility
{
}
