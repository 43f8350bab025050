/*
 * Defines the string codes that the push library's data classes use. They cover Y/N flags,
 * message-type values grouped under the PH004, PH007, PH008 and PH00A prefixes, and push status
 * codes, where "1" is open and "0" is closed. Each nested @interface has source retention and
 * declares no members, so the compiler drops it and nothing checks that a string belongs to the
 * group it is named for.
 */
package com.mm.android.pushlibrary.data.common;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class CommonAnnotationSetting {

    public static final String YES = "Y";
    public static final String NO = "N";

    public static final String PH004_REQ_MESSAGE_TYPE_PUBLIC = "public";
    public static final String PH004_REQ_MESSAGE_TYPE_PRIVATE = "private";
    @Retention(RetentionPolicy.SOURCE)
    public @interface Ph004_Req_MessageType_StringDef {}

    public static final String PH007_REQ_MESSAGE_TYPE_PUBLIC = "public";
    public static final String PH007_REQ_MESSAGE_TYPE_PRIVATE = "private";
    /**
     * Only the PH007 and PH00A groups have an ALL value. It is upper case, while public and
     * private are lower case.
     */
    public static final String PH007_REQ_MESSAGE_TYPE_ALL = "ALL";
    @Retention(RetentionPolicy.SOURCE)
    public @interface Ph007_Req_MessageType_StringDef {}

    public static final String PH008_REQ_MESSAGE_TYPE_PUBLIC = "public";
    public static final String PH008_REQ_MESSAGE_TYPE_PRIVATE = "private";
    @Retention(RetentionPolicy.SOURCE)
    public @interface Ph008_Req_MessageType_StringDef {}

    public static final String PH00A_REQ_MESSAGE_TYPE_PUBLIC = "public";
    public static final String PH00A_REQ_MESSAGE_TYPE_PRIVATE = "private";
    public static final String PH00A_REQ_MESSAGE_TYPE_ALL = "ALL";
    @Retention(RetentionPolicy.SOURCE)
    public @interface Ph00A_Req_MessageType_StringDef {}


    public static final String PUSH_STATUS_OPEN = "1";
    public static final String PUSH_STATUS_CLOSE = "0";
    @Retention(RetentionPolicy.SOURCE)
    public @interface Push_Status_StringDef {}

    @Retention(RetentionPolicy.SOURCE)
    public @interface YesNoStringDef {}
}
