/*
 * Runnable that asks MainActivity for the next ad picture, and does nothing while the activity's
 * imgurls list is empty.
 */
package com.drateto.asia_pacifictg;

class BannerAutoScrollTask implements Runnable {
    final MainActivity activity;

    BannerAutoScrollTask(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void run() {
        if (activity.imgurls.size() <= 0) {
            return;
        }

        activity.doRequest4ADPicture();
    }
}
