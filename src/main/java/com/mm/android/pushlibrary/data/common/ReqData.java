/*
 * Abstract class with no members, so a subclass inherits nothing from it.
 */
package com.mm.android.pushlibrary.data.common;

public abstract class ReqData
{
}
