/*
 * Handles the reply to a PH003 content request for the page screen. On success the returned
 * content is rendered as HTML. A missing body or any error is reported in an info dialog wired to
 * the page's dialog listener. Each outcome dismisses the page's progress indicator.
 */
package com.drateto.asia_pacifictg.GCM;

import com.aptg.gtapp.R;
import com.drateto.asia_pacifictg.util.DialogUtils;
import com.mm.android.pushlibrary.connection.ConnectionRSListener;
import com.mm.android.pushlibrary.data.RespPH003;
import com.mm.android.pushlibrary.data.common.RespObject;

import app.log.LogUtils;

/**
 * Callback of the PH003 content request.
 */
class PH003ContentListener implements ConnectionRSListener {
    final GCMPageDirection page;
    PH003ContentListener(GCMPageDirection page){
        this.page = page;
    }

    @Override
    public void onRSException(Exception e) {
        page.dismissProgress();
        // Shows the exception's message, which getMessage may return as null.
        DialogUtils.showInfoDialog(page, page.getString(R.string.msg_title), e.getMessage(),page.dialogClickListener);
    }

    @Override
    public void onRSFail(RespObject respObject) {
        page.dismissProgress();
        DialogUtils.showInfoDialog(page, page.getString(R.string.msg_title), respObject.getRespHeader().getReturnMsg(),page.dialogClickListener);
    }

    @Override
    public void onRSSuccess(RespObject respObject) {
        // A null result takes the no-data dialog path below instead of rendering.
        RespPH003 ph003 = (RespPH003) respObject.getRespData(RespPH003.class);
        if(ph003 != null){
            LogUtils.debug(page.TAG,ph003.getContentType()+"");
            page.renderHtml(ph003.getContent());
        } else {
            DialogUtils.showInfoDialog(page, page.getString(R.string.msg_title), page.getString(R.string.msg_no_data), page.dialogClickListener);
        }
        page.dismissProgress();
    }
}
