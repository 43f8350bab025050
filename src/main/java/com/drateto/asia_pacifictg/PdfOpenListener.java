/*
 * Dialog button handler that opens the PDF at the given URI in a viewer app via a VIEW intent
 * started from the task's owner, granting the viewer read access. With a null URI the click does
 * nothing.
 */
package com.drateto.asia_pacifictg;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class PdfOpenListener implements DialogInterface.OnClickListener {
    final ActivityBase.PdfDownloadTask activity;
    final Uri pdfUri;

    PdfOpenListener(ActivityBase.PdfDownloadTask task, Uri uri) {
        this.activity = task;
        this.pdfUri = uri;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (this.pdfUri == null) {
            return;
        }
        Intent intent = (new Intent("android.intent.action.VIEW")).setDataAndType(this.pdfUri, "application/pdf").setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        this.activity.owner.startActivity(intent);
    }
}
