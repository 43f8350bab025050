/*
 * On a load-more tap, advances the overview's pageNumber by 10, shows loading and reloads the list
 * for the holder's message type.
 */
package com.drateto.asia_pacifictg.GCM;

import android.view.View;

class OverviewLoadMoreClickListener implements View.OnClickListener {
	final MessageListCallback holder;

	OverviewLoadMoreClickListener(MessageListCallback messageListCallback) {
		super();
		holder = messageListCallback;
	}

	@Override
	public void onClick(View view) {
		holder.overview.pageNumber += 10;
		holder.overview.showLoading();
		holder.overview.loadMessages(holder.messageType);
	}
}
