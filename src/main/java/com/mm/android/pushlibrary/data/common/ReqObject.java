/*
 * Pairs a request body with a new header under the JSON keys requestBody and requestHeader. Every
 * constructor call builds its own ReqHeader, so each object gets its own txSn.
 */
package com.mm.android.pushlibrary.data.common;

import com.google.gson.annotations.SerializedName;

public class ReqObject
{
	@SerializedName("requestBody")
	private ReqBody reqBody;
	@SerializedName("requestHeader")
	private ReqHeader reqHeader;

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
