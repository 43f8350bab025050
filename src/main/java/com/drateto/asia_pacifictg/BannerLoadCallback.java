/*
 * Fills MainActivity's banner bitmap map once the banner request returns, then starts the marquee
 * request, shows the banner view and calls dismissProgress. On success, each returned banner gets
 * a placeholder slot holding the bundled banner drawable, or a single slot when the list is empty,
 * and the list is then passed to loadBanners. On failure, one placeholder is stored and
 * loadBanners is not called.
 */
package com.drateto.asia_pacifictg;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.aptg.gtapp.R;
import com.drateto.asia_pacifictg.conn.Bean_Banner_RS;

import app.log.LogUtils;

class BannerLoadCallback implements Bean_Banner_RS.IBannerRSListener {
    final MainActivity activity;

    BannerLoadCallback(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onBannerSuccess(final Bean_Banner_RS.BannerRSData bean_Banner_RS) {
        if (bean_Banner_RS.getBannerlist().size() == 0) {
            // No banners returned: fall back to the bundled default image
            Bitmap image = BitmapFactory.decodeResource(activity.getResources(), R.drawable.banner);
            activity.imgBannerResult.put(0, image);

            activity.doRequestMarquee();
            activity.showSKIBanner();
            activity.loadBanners(bean_Banner_RS.getBannerlist());
        } else if (bean_Banner_RS.getBannerlist().size() > 0) {
            LogUtils.debug(activity.tag, "@@!!!!!!!!!!!!!!!!onBannerSuccess= " + bean_Banner_RS.getBannerlist().get(0).getImgurl());
            // Every slot starts with the same default drawable, one per index from 0 to size-1;
            // for example, three banners fill keys 0, 1 and 2.
            for (int index = 0; index < bean_Banner_RS.getBannerlist().size(); ++index) {
                Bitmap image = BitmapFactory.decodeResource(activity.getResources(), R.drawable.banner);
                activity.imgBannerResult.put(index, image);
            }

            activity.doRequestMarquee();
            activity.showSKIBanner();
            activity.loadBanners(bean_Banner_RS.getBannerlist());
        }
        activity.dismissProgress();
    }

    @Override
    public void onBannerFail(int errorCode, final String msg) {
        LogUtils.debug(activity.tag, "@@!!!!!!!!!!!!!!!!onBannerFail= " + msg);
        // The loop runs once, storing the placeholder only at key 0.
        for (int index = 0; index < 1; ++index) {
            Bitmap image = BitmapFactory.decodeResource(activity.getResources(), R.drawable.banner);
            activity.imgBannerResult.put(index, image);
        }

        activity.doRequestMarquee();
        activity.showSKIBanner();
        activity.dismissProgress();
    }
};
