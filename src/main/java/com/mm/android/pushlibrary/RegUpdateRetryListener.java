/*
 * Receives the outcome of the retry registration started after a D0000 failure. It forwards that
 * outcome into the original task through the parent PH002 listener, so the first task reports the
 * retry's result or error. It writes no preferences itself.
 */
package com.mm.android.pushlibrary;

import com.mm.android.pushlibrary.connection.ConnectionRSListener;
import com.mm.android.pushlibrary.data.common.RespObject;
import com.mm.android.pushlibrary.util.LogUtils;

class RegUpdateRetryListener implements ConnectionRSListener {

    /**
     * Only its task field is used, as the target for every outcome.
     */
    final RegUpdatePh002Listener parent;

    RegUpdateRetryListener(RegUpdatePh002Listener parent) {
        this.parent = parent;
    }

    @Override
    public void onRSFail(RespObject retValue) {

        LogUtils.logInfo(MMPush.TAG, "====RegUpdateAsyncTask===doInBackground= PH002  onRSFail , D0000  onRSFail");

        parent.task.result = retValue;
    }

    @Override
    public void onRSSuccess(RespObject retValue) {

        LogUtils.logInfo(MMPush.TAG, "====RegUpdateAsyncTask===doInBackground= PH002  onRSFail , D0000  onRSSuccess");

        parent.task.result = retValue;
    }

    @Override
    public void onRSException(Exception ex) {

        LogUtils.logInfo(MMPush.TAG, "====RegUpdateAsyncTask===doInBackground= PH002  onRSFail , D0000  Exception");

        parent.task.error = ex;
    }
}
