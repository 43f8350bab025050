/*
 * Holds the standard Base64 alphabet: upper-case letters, lower-case letters, digits, then plus
 * and slash.
 */
package vc.android.utility.cyption;

/**
 * Base64加密輔助類別
 */

public class Base64CyptionUtility
{
    static final char[] alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();
}
