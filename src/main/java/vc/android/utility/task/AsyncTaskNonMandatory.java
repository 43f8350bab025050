/*
 * Abstract AsyncTask that makes a progress view visible before the background work and sets it
 * GONE after completion or cancellation.
 */
package vc.android.utility.task;

import android.os.AsyncTask;
import android.view.View;

/**
 * AsyncTask分離類別_非必要等待執行檢視物件(主要為等待進度條View使用，如不滿足需求，請自行使用泛形繼承 AsyncTask 重寫)
 */
abstract public class AsyncTaskNonMandatory extends AsyncTask<Void, Void, Void> {

    private View view;
    /**
     * The view is changed only when this is true and a view is set.
     */
    private boolean toggleVisibility;

    @Override
    protected void onCancelled() {

        super.onCancelled();
        hideView();
    }

    @Override
    protected void onPostExecute(Void unused) {

        super.onPostExecute(unused);
        hideView();
    }

    @Override
    protected void onPreExecute() {

        super.onPreExecute();
        showView();
    }

    /**
     * 隱藏進度檢視物件
     */
    protected void hideView() {

        // Does nothing when no view is set or toggleVisibility is false.
        if (view != null && toggleVisibility) view.setVisibility(View.GONE);
    }

    /**
     * 顯示進度檢視物件
     */
    protected void showView() {

        // Same guard as hideView, so the two calls stay paired.
        if (view != null && toggleVisibility) view.setVisibility(View.VISIBLE);
    }
}
