/*
 * Opens the link behind a tapped banner in MainActivity's banner gallery, after recording the
 * click for analytics and user-behaviour logging. Clicks from other adapter views are ignored.
 */
package com.drateto.asia_pacifictg;

import android.view.View;
import android.widget.AdapterView;

import com.aptg.gtapp.R;
import com.drateto.asia_pacifictg.util.AnalyticsHelper;
import com.drateto.asia_pacifictg.util.AppInfoUtil;

class BannerClickListener implements AdapterView.OnItemClickListener {
    final MainActivity activity;

    BannerClickListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View v, int index, long id) {
        switch (adapterView.getId()) {
            case R.id.ski_banner_image:
                // The gallery position can exceed the banner count, so it is wrapped by the
                // imgBannerResult size. For example, position 7 with 3 banners gives link 1. An
                // empty map would divide by zero here.
                int realPosition = index % activity.imgBannerResult.size();
                if (activity.imgLinkUrls == null)
                    return;

                String url = activity.imgLinkUrls.get(realPosition);
                if (url == null || "".equals(url))
                    return;

                AnalyticsHelper.sendAnalyticsEvent(activity, "行銷點擊率", "點擊Banner", url);
                UserBehaviorLogger.logUserBehavior(activity, "行銷點擊率", "點擊Banner", url, "");
                AppInfoUtil.openUrl(activity, url);
                break;
        }
    }
};
