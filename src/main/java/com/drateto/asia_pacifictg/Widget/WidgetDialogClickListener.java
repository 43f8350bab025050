/*
 * OK-button handler for WidgetDialog. It broadcasts getResultFromActivity to WidgetMainPage with
 * the ids of all placed widgets, then finishes the dialog.
 */
package com.drateto.asia_pacifictg.Widget;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

final class WidgetDialogClickListener implements View.OnClickListener {
	
	final WidgetDialog dialog;
	
	
	
	 WidgetDialogClickListener(WidgetDialog dialog) {
		this.dialog = dialog;
	}



	@Override
	public void onClick(View v) {
		Intent intent = new Intent(dialog, WidgetMainPage.class);
		// The ids go under appWidgetIds, the key AppWidgetManager uses for EXTRA_APPWIDGET_IDS.
		int[] ids = AppWidgetManager.getInstance(dialog.getApplication()).getAppWidgetIds(new ComponentName(dialog.getApplication(), WidgetMainPage.class));
		intent.putExtra("appWidgetIds", ids);
		intent.setAction("getResultFromActivity");
		dialog.sendBroadcast(intent);
		dialog.finish();
	}
}
