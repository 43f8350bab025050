/*
 * Callback contract for one request outcome: a response on success or failure, or the exception
 * that stopped it.
 */
package com.mm.android.pushlibrary.connection;

import com.mm.android.pushlibrary.data.common.RespObject;

public interface ConnectionRSListener {

    public void onRSSuccess(RespObject respObject);

    public void onRSFail(RespObject respObject);

    public void onRSException(Exception exception);

}
