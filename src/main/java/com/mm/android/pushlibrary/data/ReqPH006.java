/*
 * A PH006 request that adds no fields or methods to ReqData.
 */
package com.mm.android.pushlibrary.data;

import com.mm.android.pushlibrary.data.common.ReqData;

public class ReqPH006 extends ReqData {
}
