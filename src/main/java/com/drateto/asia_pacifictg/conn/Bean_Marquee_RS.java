/*
 * Parses a marquee response into MarqueeRSData, a list of title and content-URL entries, and
 * passes it, or a failure code and message, to the IMarqueeRSListener given at construction.
 * BaseRS invokes onServiceSuccess or onServiceFail, and each callback is skipped when no listener
 * was supplied.
 */
package com.drateto.asia_pacifictg.conn;

import android.content.Context;

import app.log.LogUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.List;

public class Bean_Marquee_RS extends BaseRS {

    /**
     * Set once in the constructor and may be null, in which case responses are still parsed or
     * logged but go to no one.
     */
    private final IMarqueeRSListener listener;

    public interface IMarqueeRSListener {

        void onMarqueeSuccess(MarqueeRSData result);

        void onMarqueeFail(int error, String message);

    }

    public Bean_Marquee_RS(Context context, IMarqueeRSListener listener) {
        super(context);
        this.listener = listener;
    }

    public class MarqueeRSData {

        /**
         * Gson fills this from the JSON key marqueelist, matching the field name, so renaming the
         * field stops parsing even though the accessors are called getList and setList.
         */
        private List<marqueelist> marqueelist;

        public class marqueelist {

            private String contenturl;

            private String title;

            public String getContenturl() {
                return contenturl;
            }

            public String getTitle() {
                return title;
            }

            public void setContenturl(String contenturl) {
                this.contenturl = contenturl;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }

        public List<marqueelist> getList() {
            return marqueelist;
        }

        public void setList(List<marqueelist> marqueelist) {
            this.marqueelist = marqueelist;
        }
    }

    @Override
    public void onServiceFail(int error, String message) {
        // Logs as "code , message", so 500 and "Server Error" gives "500 , Server Error", then
        // forwards both unchanged.
        LogUtils.debug(TAG, error +" , "+ message);
        if (this.listener != null) {
            listener.onMarqueeFail(error, message);
        }
    }

    @Override
    public void onServiceSuccess(String result) {
        // Stays null when result is null, so onMarqueeSuccess can receive null and its implementer
        // must check for it.
        MarqueeRSData data = null;
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.disableHtmlEscaping();
        Gson jsonConverter = gsonBuilder.create();
        if (result != null) {
            data = jsonConverter.fromJson(result, MarqueeRSData.class);
        }
        if (this.listener != null) {
            listener.onMarqueeSuccess(data);
        }
    }

}
