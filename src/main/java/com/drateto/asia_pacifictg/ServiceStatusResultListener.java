/*
 * Handles the reply to a service status request for a named page in a WebView. Failures hide
 * progress and then start SuspendServiceAnnouncement for code 9998 or show the error text in a
 * simple dialog. Replies show the result message, and a non-zero result gives a dialog whose
 * button reloads the same page through ServiceStatusReloadListener, which reads pageName, webView
 * and params from this object.
 */
package com.drateto.asia_pacifictg;

import android.content.Intent;
import android.webkit.WebView;

import app.log.LogUtils;

import com.aptg.gtapp.R;
import com.drateto.asia_pacifictg.conn.Bean_ServiceStatus_RS;
import com.drateto.asia_pacifictg.util.DialogUtils;

import java.util.Map;

class ServiceStatusResultListener implements Bean_ServiceStatus_RS.IServiceStatusRSListener {
    final ActivityBase activity;
    /**
     * pageName becomes the URL fragment on reload, so it must name the page the WebView should
     * return to.
     */
    final String pageName;
    final WebView webView;
    final Map params;

    ServiceStatusResultListener(ActivityBase activity, String pageName, WebView webView, Map params) {
        this.activity = activity;
        this.pageName = pageName;
        this.webView = webView;
        this.params = params;
    }

    @Override
    public void onServiceStatusFail(int ierrCode, String serrMsg) {
        LogUtils.debug("@@!!!!!!!!!!!!!!!!onLoginFail= " + serrMsg);
        activity.dismissProgress();

        // Only code 9998 opens the announcement screen; other codes show serrMsg.
        if (ierrCode == 9998) {
            Intent intent = new Intent(activity.activity, SuspendServiceAnnouncement.class);
            activity.startActivity(intent);
        } else {
            String title = activity.getString(R.string.msg_normal_title);
            String content = serrMsg;

            DialogUtils.showSimpleDialog(activity.activity, title, content);
        }
    }

    @Override
    public void onServiceStatusSuccess(Bean_ServiceStatus_RS.ServiceStatusRSData rsData) {
        if (rsData != null) {
            // Both branches show getResultmsg: result 0, compared ignoring case, uses a plain
            // dialog under the normal title, and any other result uses an info dialog with a
            // reload button.
            if ("0".equalsIgnoreCase(rsData.getResult())) {
                String title = activity.getString(R.string.msg_normal_title);
                String content = rsData.getResultmsg();

                DialogUtils.showSimpleDialog(activity.activity, title, content);
            } else {
                String title = activity.getString(R.string.msg_title);
                String content = rsData.getResultmsg();

                DialogUtils.showInfoDialog(activity.activity, title, content, new ServiceStatusReloadListener(ServiceStatusResultListener.this));
            }
        }
        // Progress is closed on every success call, even when rsData is null and no dialog is
        // shown.
        activity.dismissProgress();
    }
}
