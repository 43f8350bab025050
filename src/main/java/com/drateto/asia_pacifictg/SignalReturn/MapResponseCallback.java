package com.drateto.asia_pacifictg.SignalReturn;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * Passes Map<String, String> as the type argument of TypeToken and holds only the confirm
 * reference.
 */
class MapResponseCallback extends TypeToken<Map<String, String>>
{

	final SignalReturnConfirm confirm;

	MapResponseCallback(SignalReturnConfirm signalreturnconfirm)
	{
		confirm = signalreturnconfirm;
	}
}
