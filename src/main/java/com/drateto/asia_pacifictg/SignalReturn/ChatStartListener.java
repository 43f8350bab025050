/*
 * Dialog button handler that starts the GTChat activity from the SignalReturnRoot screen with an
 * explicit intent, without dismissing the dialog itself.
 */
package com.drateto.asia_pacifictg.SignalReturn;

import android.content.DialogInterface;
import android.content.Intent;

import com.drateto.asia_pacifictg.GTChat;

class ChatStartListener
	implements android.content.DialogInterface.OnClickListener
{

	final SignalReturnRoot root;

	ChatStartListener(SignalReturnRoot signalreturnroot)
	{
		root = signalreturnroot;
	}

	public void onClick(DialogInterface dialoginterface, int i)
	{
		root.startActivity(new Intent(root, GTChat.class));
	}
}
