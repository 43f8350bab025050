package vc.android.utility.googleplay;

/**
 * Adobe營運輔助類別
 */

public class AdobeUtility
{
}
