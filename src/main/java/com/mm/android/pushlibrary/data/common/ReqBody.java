/*
 * Holds one string that Gson writes under the JSON key "data"; ReqObject sends it as the
 * requestBody.
 */
package com.mm.android.pushlibrary.data.common;

import com.google.gson.annotations.SerializedName;

public class ReqBody
{
	@SerializedName("data")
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
