/*
 * Holds a parsed response, a RespBody and a RespHeader, under the JSON keys responseBody and
 * responseHeader.
 */
package com.mm.android.pushlibrary.data.common;

import com.google.gson.annotations.SerializedName;
import com.google.gson.Gson;

public class RespObject
{
	@SerializedName("responseBody")
	private RespBody repBody; 
	@SerializedName("responseHeader")
	private RespHeader repHeader;
	
	public RespBody getRespBody()
	{
		return repBody;
	}
	
	/**
	 * Parses the body's data string a second time, with a new Gson, into the given RespData
	 * subclass. Returns null when there is no body; Gson also returns null for a null data string
	 * and throws on malformed JSON.
	 */
	public <T extends RespData> T getRespData(Class<T> clazz)
	{
		if (repBody != null)
		{
			String jsonData = repBody.getData();
			Gson converter = new Gson();
			return converter.fromJson(jsonData, clazz);
		}
		else
		{
			return null;
		}
	}
	
	public RespHeader getRespHeader()
	{
		return repHeader;
	}

	public void setRespBody(RespBody repBody)
	{
		this.repBody = repBody;
	}

	public void setRespHeader(RespHeader repHeader)
	{
		this.repHeader = repHeader;
	}
	
	
}
