package com.drateto.asia_pacifictg;

import android.os.Handler;

import app.log.LogUtils;

import com.drateto.asia_pacifictg.conn.Bean_Marquee_RS;

/**
 * Listener for the marquee RS call. On failure just closes the loading dialog;
 * on success adds the marquee entries to the activity's
 * marqueeTexts/marqueeTitles lists and starts a deferred marquee animation.
 */
class MarqueeListener implements Bean_Marquee_RS.IMarqueeRSListener {
    final MainActivity activity;

    MarqueeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMarqueeFail(int code, String message) {
        LogUtils.debug(activity.tag, "@@!!!!!!!!!!!!!!!!onMarqueeFail= " + message);
        activity.dismissProgress();
    }

    @Override
    public void onMarqueeSuccess(Bean_Marquee_RS.MarqueeRSData data) {
        // Null or empty data adds nothing, but the start task is still posted below.
        if (data != null) {
            if (data.getList().size() > 0) {
                LogUtils.debug(activity.tag,
                        "@@!!!!!!!!!!!!!!!!onMarqueeSuccess= " + data.getList().get(0).getTitle());
                for (int i = 0; i < data.getList().size(); i++) {
                    // Texts and content URLs are appended in parallel, so index i refers to the
                    // same entry in both lists. The lists are never cleared here, so repeated
                    // calls add to them.
                    activity.lstMarquee.add(data.getList().get(i).getTitle());
                    activity.lstMarqueeTag.add(data.getList().get(i).getContenturl());
                }
            }
        }

        // The Handler uses the calling thread's Looper and runs the task 500 ms later.
        new Handler().postDelayed(new MarqueeStartTask(this), 500);

        activity.dismissProgress();
    }
}
