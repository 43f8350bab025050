/*
 * Abstract AsyncTask that shows a loading dialog before the background work and dismisses it when
 * the task finishes or is cancelled. Subclasses supply doInBackground, and context must be set
 * before execute.
 */
package vc.android.utility.task;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import vc.android.baselibrary.dialog.DialogUtility;

/**
 * AsyncTask分離類別_必要等待執行對話盒物件(主要為等待訊息Dialog使用，如不滿足需求，請自行使用泛形繼承 AsyncTask 重寫)
 */
abstract public class AsyncTaskMandatory extends AsyncTask<Void, Void, Void>
{

    protected Context context;

    /**
     * Holds the dialog from showDialog so that dismissDialog can close it.
     */
    private Dialog dialog;
    
    private boolean cancelable;

    @Override
    protected void onPostExecute(Void unused)
    {
        // AsyncTask calls onCancelled instead of this after a cancel, and that path also
        // dismisses the dialog below.
        super.onPostExecute(unused);
        dismissDialog();
    }

    @Override
    protected void onCancelled()
    {
        super.onCancelled();
        dismissDialog();
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        showDialog();
    }
    
    /**
     * 顯示等待訊息對話盒
     */
    protected void showDialog()
    {
        // Casts the context to Activity, so context must be an Activity and must be set before the
        // task starts; cancelable is passed on to the dialog.
        this.dialog = DialogUtility.showLoadingDialog((Activity) this.context, this.cancelable);
    }
    
    /**
     * 隱藏等待訊息對話盒
     */
    protected void dismissDialog()
    {
        DialogUtility.dismissDialog(this.dialog);
    }
}
