/*
 * Click handler for SuspendServiceAnnouncement: only the btn_suspend_service_announcement button
 * restarts the main activity through restartMainActivity, and clicks on other views are ignored.
 */
package com.drateto.asia_pacifictg;

import android.view.View;

import com.aptg.gtapp.R;

class SuspendAnnouncementClickListener implements View.OnClickListener {
  final SuspendServiceAnnouncement activity;

  SuspendAnnouncementClickListener(SuspendServiceAnnouncement activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.btn_suspend_service_announcement) {
      this.activity.restartMainActivity(this.activity);
    }
  }
}
