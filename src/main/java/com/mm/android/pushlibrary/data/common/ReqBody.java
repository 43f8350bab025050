package com.mm.android.pushlibrary.data.common;

import d.b.c.a.c_2;

/**
 * Request payload as one string, set once in the constructor.
 */
public class ReqBody
{
	@c_2("data")
	private String data;
	
	public ReqBody(String data)
	{
		this.data = data;
	}
	
	public String getData()
	{
		return data;
	}
	
}
