package vc.android.utility.number;

/**
 * 數值類別輔助類別
 */

public class NumberUtility
{
}
