/*
 * Stand-in for LeoCardz Android Link Preview's TextCrawler (com.leocardz:link-preview, not
 * served by any registry here), with the members the push library calls: makePreview fetches the
 * page in the background and reads its title, description and images (Open Graph tags first,
 * then <title>, the description meta tag and the <img> elements), parsed with jsoup.
 */
package com.leocardz.link.preview.library;

import android.os.AsyncTask;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

@SuppressWarnings("deprecation")
public class TextCrawler {

    public void makePreview(LinkPreviewCallback callback, String url) {
        new GetCode(callback).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
    }

    private static class GetCode extends AsyncTask<String, Void, SourceContent> {
        private final LinkPreviewCallback callback;

        GetCode(LinkPreviewCallback callback) {
            this.callback = callback;
        }

        @Override
        protected void onPreExecute() {
            callback.onPre();
        }

        @Override
        protected SourceContent doInBackground(String... urls) {
            SourceContent content = new SourceContent();
            try {
                Connection.Response response = Jsoup.connect(urls[0].trim()).followRedirects(true)
                        .timeout(30000).execute();
                Document page = response.parse();
                content.title = first(meta(page, "og:title"), page.title());
                content.description = first(meta(page, "og:description"), meta(page, "description"));
                for (Element image : page.select("meta[property=og:image], meta[name=og:image], img[src]")) {
                    String src = image.hasAttr("content") ? image.absUrl("content") : image.absUrl("src");
                    if (!src.isEmpty() && !content.images.contains(src)) {
                        content.images.add(src);
                    }
                }
                content.finalUrl = response.url().toString();
            } catch (Exception e) {
                content.finalUrl = "";
            }
            return content;
        }

        @Override
        protected void onPostExecute(SourceContent content) {
            callback.onPos(content, content.finalUrl.isEmpty());
        }

        private static String meta(Document page, String name) {
            Element tag = page.selectFirst("meta[property=" + name + "], meta[name=" + name + "]");
            return tag == null ? "" : tag.attr("content");
        }

        private static String first(String preferred, String other) {
            return preferred.isEmpty() ? other : preferred;
        }
    }
}
