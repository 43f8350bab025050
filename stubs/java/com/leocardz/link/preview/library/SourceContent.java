/*
 * Stand-in for LeoCardz Android Link Preview's SourceContent (see TextCrawler in this folder):
 * what was read off a page.
 */
package com.leocardz.link.preview.library;

import java.util.ArrayList;
import java.util.List;

public class SourceContent {
    String finalUrl = "";
    String title = "";
    String description = "";
    final List<String> images = new ArrayList<String>();

    /** The address the page came from after redirects; "" when it could not be fetched. */
    public String getFinalUrl() {
        return finalUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    /** Absolute addresses of the page's images, its og:image first. */
    public List<String> getImages() {
        return images;
    }
}
