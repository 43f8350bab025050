package com.mm.android.pushlibrary.data.common;

import d.b.c.a.c_2;

public class ReqObject
{
	@c_2("requestBody")
	private ReqBody reqBody;
	@c_2("requestHeader")
	private ReqHeader reqHeader;

	/**
	 * Each instance builds a new header, so every request carries its own freshly computed txSn.
	 */
	public ReqObject(ReqBody reqBody, String pkgName)
	{
		this.reqBody = reqBody;
		this.reqHeader = new ReqHeader(pkgName);
	}

	public ReqBody getReqBody()
	{
		return reqBody;
	}

	public ReqHeader getReqHeader()
	{
		return reqHeader;
	}
}
