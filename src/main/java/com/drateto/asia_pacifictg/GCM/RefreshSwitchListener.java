/*
 * Restarts the overview's message list after a switch request succeeds. The shared messages and
 * the adapter are dropped, paging returns to 0, the page state is marked SWITCH and page 1 is
 * loaded again. Failures only dismiss progress.
 */
package com.drateto.asia_pacifictg.GCM;

import com.mm.android.pushlibrary.connection.ConnectionRSListener;
import com.mm.android.pushlibrary.data.common.RespObject;

class RefreshSwitchListener implements ConnectionRSListener {
    final GCMOverviewQ3 overview;
    RefreshSwitchListener(GCMOverviewQ3 overview){
        this.overview = overview;
    }

    @Override
    public void onRSException(Exception e) {
        overview.dismissProgress();
    }

    @Override
    public void onRSFail(RespObject respObject) {
        overview.dismissProgress();
    }

    @Override
    public void onRSSuccess(RespObject respObject) {
        if (GCMOverviewQ3.messages != null && GCMOverviewQ3.messages.size() > 0 ){
            overview.clearMessages();
        }
        overview.itemAdapter = null;
        overview.pageNumber = 0;
        GCMOverviewQ3.pageState = "SWITCH";
        overview.dismissProgress();
        // The request's indicator is dismissed before showLoading opens one for the reload.
        overview.showLoading();
        overview.loadMessages(1);
    }
}
