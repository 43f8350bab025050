/*
 * Empty abstract base that RespObject.getRespData requires as the bound of the class it parses
 * into.
 */
package com.mm.android.pushlibrary.data.common;

public abstract class RespData
{
	public RespData()
	{
		
	}
}
