/*
 * Request body for the coupon service, holding mdn, msgpage and uid as strings; each stays null
 * until its setter is called, and nothing here checks the values.
 */
package com.drateto.asia_pacifictg.conn;

/**
 * 優惠券的要求類別。
 */
public class Bean_Cupon_RQ
{
    private String mdn;
    private String msgpage;
    private String uid;

    public String getMdn()
    {
        return mdn;
    }

    public String getMsgpage()
    {
        return msgpage;
    }

    public String getUid()
    {
        return uid;
    }

    public void setMdn(String mdn)
    {
        this.mdn = mdn;
    }

    public void setMsgpage(String msgpage)
    {
        this.msgpage = msgpage;
    }

    public void setUid(String uid)
    {
        this.uid = uid;
    }
}
