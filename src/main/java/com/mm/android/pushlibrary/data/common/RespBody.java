package com.mm.android.pushlibrary.data.common;

import com.google.gson.annotations.SerializedName;

/**
 * Response payload as one string: the JSON of the RespData that getRespData parses.
 */
public class RespBody
{
	@SerializedName("data")
	private String data;
	
	public String getData()
	{
		return data;
	}
	
}
