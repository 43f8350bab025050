package vc.android.utility.net;

/**
 * 網路輔助類別
 */

public class NetUtility
{
}
