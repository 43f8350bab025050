/*
 * Dialog listener used by `WebviewUtil`'s page client. It opens `UnLockActivity` with page root
 * 9999, clears `MainActivity.bSaveHistory`, and finishes the `WebviewUtil` screen it reaches
 * through the client's `webviewUtil` field.
 */
package com.drateto.asia_pacifictg;

import android.content.DialogInterface;
import android.content.Intent;

import com.drateto.asia_pacifictg.Locker.UnLockActivity;

class UnlockRetryListener implements DialogInterface.OnClickListener {
    final WebviewUtil.PageWebViewClient pageWebViewClient;

    UnlockRetryListener(WebviewUtil.PageWebViewClient pageWebViewClient) {
        this.pageWebViewClient = pageWebViewClient;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent pattern = new Intent(pageWebViewClient.webviewUtil, UnLockActivity.class);
        pattern.putExtra("PageRoot", 9999);
        pageWebViewClient.webviewUtil.startActivity(pattern);
        // The static flag is reset before this screen finishes, so the next screen that checks it
        // sees history saving as off.
        MainActivity.bSaveHistory = false;
        pageWebViewClient.webviewUtil.finish();
    }
}
