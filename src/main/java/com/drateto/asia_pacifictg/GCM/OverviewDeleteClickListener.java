/*
 * Deletes the one message whose row was tapped. The view's Integer tag indexes
 * GCMOverviewQ3.messages, and that message's box id goes to the overview's deleteMessages after
 * the loading indicator is shown.
 */
package com.drateto.asia_pacifictg.GCM;

import android.view.View;
import app.log.LogUtils;

class OverviewDeleteClickListener implements View.OnClickListener {
	final MessageListCallback holder;

	OverviewDeleteClickListener(MessageListCallback messageListCallback) {
		super();
		holder = messageListCallback;
	}

	@Override
	public void onClick(final View v) {
		LogUtils.debug("OnDeleteClickListener v.getTag()=" +
				" " + GCMOverviewQ3.messages.get((Integer) v.getTag()).getMessageBoxId() +
				" , "
				+ v.getTag());
		holder.overview.showLoading();
		holder.overview.deleteMessages(GCMOverviewQ3.messages.get((Integer) v.getTag())
				.getMessageBoxId());
	}
}
