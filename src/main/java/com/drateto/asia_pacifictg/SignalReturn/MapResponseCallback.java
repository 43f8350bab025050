package com.drateto.asia_pacifictg.SignalReturn;

import java.util.Map;

/**
 * Passes Map<String, String> as the type argument of d.b.c.c.a_2 and holds only the confirm
 * reference.
 */
class MapResponseCallback extends d.b.c.c.a_2<Map<String, String>>
{

	final SignalReturnConfirm confirm;

	MapResponseCallback(SignalReturnConfirm signalreturnconfirm)
	{
		confirm = signalreturnconfirm;
	}
}
