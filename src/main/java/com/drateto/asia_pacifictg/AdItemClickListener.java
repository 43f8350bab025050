/*
 * Handles a tap on a full-screen marketing ad image. The tapped view's Integer tag picks an entry
 * from the shared ad list. That entry's title and URL are logged, then sent both as an analytics
 * event and as a user-behaviour record. Finally its URL is opened from the owning Advertisement
 * screen.
 */
package com.drateto.asia_pacifictg;

import android.view.View;

import com.drateto.asia_pacifictg.conn.Bean_Advertisement_RS;
import com.drateto.asia_pacifictg.util.AnalyticsHelper;
import com.drateto.asia_pacifictg.util.AppInfoUtil;

import java.util.List;

import app.log.LogUtils;

class AdItemClickListener implements View.OnClickListener {
    final Advertisement advertisement;
    /**
     * Raw list indexed by each view's tag; every element is cast to Advertisementlist, so it must
     * hold only that type.
     */
    final List adItems;

    AdItemClickListener(Advertisement owner, List list) {
        advertisement = owner;
        adItems = list;
    }

    @Override
    public void onClick(View v) {
        // The view tag must be a non-null Integer within the list's bounds; otherwise the cast,
        // the unboxing or get throws.
        LogUtils.debug("@@!!!!!!!imageview OnClickListener= " + ((Bean_Advertisement_RS.AdvertisementRSData.Advertisementlist) adItems.get(((Integer) v.getTag()).intValue())).getAdtitle() + "_" + ((Bean_Advertisement_RS.AdvertisementRSData.Advertisementlist) adItems.get(((Integer) v.getTag()).intValue())).getUrl());
        AnalyticsHelper.sendAnalyticsEvent(advertisement, "行銷點擊率", "點擊全幅行銷廣告", ((Bean_Advertisement_RS.AdvertisementRSData.Advertisementlist) adItems.get(((Integer) v.getTag()).intValue())).getAdtitle() + "_" + ((Bean_Advertisement_RS.AdvertisementRSData.Advertisementlist) adItems.get(((Integer) v.getTag()).intValue())).getUrl());
        UserBehaviorLogger.logUserBehavior(advertisement, "行銷點擊率", "點擊全幅行銷廣告", ((Bean_Advertisement_RS.AdvertisementRSData.Advertisementlist) adItems.get(((Integer) v.getTag()).intValue())).getAdtitle() + "_" + ((Bean_Advertisement_RS.AdvertisementRSData.Advertisementlist) adItems.get(((Integer) v.getTag()).intValue())).getUrl(), "");
        // The URL is opened last, after both tracking calls have recorded the same title_URL
        // label.
        AppInfoUtil.openUrl(advertisement, ((Bean_Advertisement_RS.AdvertisementRSData.Advertisementlist) adItems.get(((Integer) v.getTag()).intValue())).getUrl());
    }
}
