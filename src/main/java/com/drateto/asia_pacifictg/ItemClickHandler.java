/*
 * Handler that uses msg.what as an index into two of the activity's marquee lists: lstMarqueeTag
 * holds the link to open, and lstMarquee holds the text reported as the label. A click on an item
 * with a non-empty link opens that link, sends an analytics event and records a user-behavior log.
 */
package com.drateto.asia_pacifictg;

import android.os.Handler;
import android.os.Message;

import app.log.LogUtils;

import com.drateto.asia_pacifictg.util.AnalyticsHelper;
import com.drateto.asia_pacifictg.util.AppInfoUtil;

class ItemClickHandler extends Handler {
  final MainActivity activity;

  ItemClickHandler(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg) {
    super.handleMessage(msg);
    LogUtils.debug(this.activity.tag, (String) this.activity.lstMarqueeTag.get(msg.what));
    // msg.what must be a valid index into both lists. A null or empty tag does nothing beyond the
    // debug log.
    if (this.activity.lstMarqueeTag.get(msg.what) != null && !"".equals(this.activity.lstMarqueeTag.get(msg.what))) {
      AppInfoUtil.openUrl(this.activity, (String) this.activity.lstMarqueeTag.get(msg.what));
      AnalyticsHelper.sendAnalyticsEvent(this.activity, (String)"\u884c\u92b7\u9ede\u64ca\u7387", (String)"\u9ede\u64ca\u8dd1\u99ac\u71c8", (String)((String) this.activity.lstMarquee.get(msg.what)));
      UserBehaviorLogger.logUserBehavior(this.activity, "行銷點擊率", "點擊跑馬燈", (String) this.activity.lstMarquee.get(msg.what), "");
    }
  }
}
