/*
 * Handles the reply to a roaming request made for a WebView page. Failures close the progress
 * indicator and then show either the suspend-service announcement or the error text. Replies show
 * a message whose button, through RoamRetryReloadListener, reloads the roaming index page using
 * this object's webView and params. Progress is closed on every path.
 */
package com.drateto.asia_pacifictg;

import android.content.Intent;
import android.webkit.WebView;

import app.log.LogUtils;

import com.aptg.gtapp.R;
import com.drateto.asia_pacifictg.conn.Bean_Roam_RS;
import com.drateto.asia_pacifictg.util.DialogUtils;

import java.util.Map;

class RoamResponseListener implements Bean_Roam_RS.IRoamRSListener {
    final ActivityBase activity;
    final WebView webView;
    final Map params;

    RoamResponseListener(ActivityBase activity, WebView webView, Map params) {
        this.activity = activity;
        this.webView = webView;
        this.params = params;
    }

    @Override
    public void onRoamFail(int ierrCode, String serrMsg) {
        LogUtils.debug("@@!!!!!!!!!!!!!!!!onLoginFail= " + serrMsg);

        activity.dismissProgress();

        // Error code 9998 starts SuspendServiceAnnouncement instead of a dialog; any other code
        // shows serrMsg under the normal title.
        if (ierrCode == 9998) {
            // The intent is built with the activity's inner activity field as context but started
            // through ActivityBase itself.
            Intent intent = new Intent(activity.activity, SuspendServiceAnnouncement.class);
            activity.startActivity(intent);
        } else {
            String title = activity.getString(R.string.msg_normal_title);
            String content = serrMsg;

            DialogUtils.showSimpleDialog(activity.activity, title, content);
        }
    }

    @Override
    public void onRoamSuccess(Bean_Roam_RS.RoamRSData rsData) {
        if (rsData != null) {
            // Result 0, compared ignoring case, shows getErrmsg in a plain dialog; any other
            // result shows getReturnmsg in an info dialog that reloads on its button.
            if ("0".equalsIgnoreCase(rsData.getResult())) {
                String title = activity.getString(R.string.msg_normal_title);
                String content = rsData.getErrmsg();

                DialogUtils.showSimpleDialog(activity.activity, title, content);
            } else {
                String title = activity.getString(R.string.msg_title);
                String content = rsData.getReturnmsg();

                DialogUtils.showInfoDialog(activity.activity, title, content, new RoamRetryReloadListener(RoamResponseListener.this));
            }
        }
        // This runs after either dialog and also when rsData is null, in which case nothing is
        // shown.
        activity.dismissProgress();
    }
}
