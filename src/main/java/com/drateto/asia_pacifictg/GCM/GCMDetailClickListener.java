/*
 * Routes action-bar taps for the GCMDetail screen: the left button finishes it and the right
 * button calls restartMainActivity on it; other view ids are ignored.
 */
package com.drateto.asia_pacifictg.GCM;

import android.view.View;

import com.aptg.gtapp.R;

class GCMDetailClickListener implements View.OnClickListener {
    final GCMDetail detail;

    GCMDetailClickListener(GCMDetail gcmDetail) {
        super();
        detail = gcmDetail;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.action_bar_left_btn:
                detail.finish();
                break;
            case R.id.action_bar_right_btn:
                detail.restartMainActivity(detail);
                break;
        }
    }
}
