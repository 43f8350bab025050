/*
 * Keeps the overview's selection map in step with a row checkbox. The checkbox's Integer tag is
 * the row's index into GCMOverviewQ3.messages: checking stores that index with its message box id,
 * and unchecking removes the index.
 */
package com.drateto.asia_pacifictg.GCM;

import android.widget.CompoundButton;
import app.log.LogUtils;

class OverviewCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
	final MessageListCallback holder;

	OverviewCheckedChangeListener(MessageListCallback messageListCallback) {
		super();
		holder = messageListCallback;
	}

	@Override
	public void onCheckedChanged(CompoundButton v, boolean isChecked) {
		LogUtils.debug("onCheckedChanged: "
				+ isChecked
				+ " , "
				+ v.getTag().toString());
		if (isChecked) {
			holder.overview.selectedItems.put((Integer) v.getTag(),
					GCMOverviewQ3.messages.get((Integer) v.getTag())
							.getMessageBoxId());
		} else {
			holder.overview.selectedItems.remove((Integer) v.getTag());
		}

	}
}
