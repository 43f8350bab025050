/*
 * Stand-in for LeoCardz Android Link Preview's LinkPreviewCallback
 * (com.leocardz:link-preview, not served by any registry here); see TextCrawler in this folder.
 */
package com.leocardz.link.preview.library;

public interface LinkPreviewCallback {
    /** On the main thread, before the page is fetched. */
    void onPre();

    /** On the main thread, with what was read; isNull when the page could not be had. */
    void onPos(SourceContent sourceContent, boolean isNull);
}
