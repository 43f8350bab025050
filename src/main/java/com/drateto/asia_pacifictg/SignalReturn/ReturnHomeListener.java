/*
 * Click handler for the result screen. Only the return-home button reacts, restarting the main
 * activity from SignalReturnResult; clicks on other views do nothing.
 */
package com.drateto.asia_pacifictg.SignalReturn;

import android.view.View;

import com.aptg.gtapp.R;

class ReturnHomeListener
	implements android.view.View.OnClickListener
{

	final SignalReturnResult result;

	ReturnHomeListener(SignalReturnResult signalreturnresult)
	{
		result = signalreturnresult;
	}

	public void onClick(View view)
	{
		switch(view.getId())
		{
		case R.id.btn_return_home:
			result.restartMainActivity(result);
			break;
		}
	}
}
