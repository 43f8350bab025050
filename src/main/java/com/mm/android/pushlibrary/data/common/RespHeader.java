/*
 * Holds the header of a server response plus an HTTP status code and message. returnCode,
 * returnMsg and txSn are named by @SerializedName. respHttpCode and respHttpMsg have no
 * annotation, so Gson maps them by their field names, and the setters let calling code fill them
 * after parsing.
 */
package com.mm.android.pushlibrary.data.common;

import com.google.gson.annotations.SerializedName;

public class RespHeader
{
	private String respHttpCode;
	private String respHttpMsg;
	@SerializedName("returnCode")
	private String returnCode;
	@SerializedName("returnMsg")
	private String returnMsg;
	@SerializedName("txSn")
	private String txSn;
	
	public RespHeader()
	{
	}

	public String getRespHttpCode()
	{
		return respHttpCode;
	}

	public String getRespHttpMsg()
	{
		return respHttpMsg;
	}

	public String getReturnCode()
	{
		return returnCode;
	}

	public String getReturnMsg()
	{
		return returnMsg;
	}

	public String getTxSn()
	{
		return txSn;
	}

	public void setRespHttpCode(String respHttpCode)
	{
		this.respHttpCode = respHttpCode;
	}

	public void setRespHttpMsg(String respHttpMsg)
	{
		this.respHttpMsg = respHttpMsg;
	}

	public void setReturnCode(String returnCode)
	{
		this.returnCode = returnCode;
	}

	public void setReturnMsg(String returnMsg)
	{
		this.returnMsg = returnMsg;
	}

	public void setTxSn(String txSn)
	{
		this.txSn = txSn;
	}

	/**
	 * Prints all five fields; null fields appear as 'null' through string concatenation.
	 */
	@Override
	public String toString()
	{
		return "RespHeader{"
				+ "respHttpCode='" + respHttpCode + '\''
				+ ", respHttpMsg='" + respHttpMsg + '\''
				+ ", returnCode='" + returnCode + '\''
				+ ", returnMsg='" + returnMsg + '\''
				+ ", txSn='" + txSn + '\''
				+ '}';
	}
}
