package com.mm.android.pushlibrary.data.common;

import d.b.c.a.c_2;
import d.b.c.q;

public class RespObject
{
	@c_2("responseBody")
	private RespBody repBody; 
	@c_2("responseHeader")
	private RespHeader repHeader;
	
	public RespBody getRespBody()
	{
		return repBody;
	}
	
	/**
	 * Returns null when no body is set. Otherwise the body's data string and clazz go to a new
	 * converter on each call.
	 */
	public RespData getRespData(Class<? extends RespData> clazz)
	{
		if (repBody != null)
		{
			String jsonData = repBody.getData();
			q converter = new q();
			return converter.a(jsonData, clazz);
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
