/*
 * Handles the reply to a message-content request for GCMDetail. Exceptions and server failures
 * hide the progress indicator and show an info dialog with the error text. A success puts the
 * returned content into the screen's WebView, either loading it as a URL or rendering it as HTML.
 * When the reply carries no PH003 data, a no-data dialog is shown instead.
 */
package com.drateto.asia_pacifictg.GCM;

import com.aptg.gtapp.R;
import com.drateto.asia_pacifictg.util.DialogUtils;
import com.mm.android.pushlibrary.connection.ConnectionRSListener;
import com.mm.android.pushlibrary.data.RespPH003;
import com.mm.android.pushlibrary.data.common.RespObject;
import app.log.LogUtils;

class GCMDetailRsListener implements ConnectionRSListener {
    final GCMDetail detail;

    GCMDetailRsListener(GCMDetail gcmDetail) {
        super();
        detail = gcmDetail;
    }

    @Override
    public void onRSException(Exception e) {
        detail.dismissProgress();
        DialogUtils.showInfoDialog(detail, detail.getString(R.string.msg_title), e.getMessage(), detail.dialogClickListener);
    }

    @Override
    public void onRSFail(RespObject respObject) {
        detail.dismissProgress();
        DialogUtils.showInfoDialog(detail, detail.getString(R.string.msg_title), respObject.getRespHeader().getReturnMsg(),
                detail.dialogClickListener);
    }

    @Override
    public void onRSSuccess(RespObject respObject) {
        RespPH003 respPH003 = (RespPH003) respObject.getRespData(RespPH003.class);
        if (respPH003 != null) {
            LogUtils.debug(detail.TAG, "" + respPH003.getContentType());
            detail.setupWebView(respPH003.getContent());

            // content type "1" means the content is a URL, otherwise HTML
            if ("1".equals(respPH003.getContentType())) {
                detail.webView.loadUrl(respPH003.getContent());
            } else {
                // The content string itself is the markup; the base and history URLs are left
                // empty.
                detail.webView.loadDataWithBaseURL("", respPH003.getContent(), "text/html", "UTF-8", "");
            }

        } else {
            DialogUtils.showInfoDialog(detail, detail.getString(R.string.msg_title), detail.getString(R.string.msg_no_data),
                    detail.dialogClickListener);
        }
        // Runs after either branch, so the progress indicator is hidden whether or not data came
        // back.
        detail.dismissProgress();
    }
}
