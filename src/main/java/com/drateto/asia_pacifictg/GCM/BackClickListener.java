/*
 * Routes taps on either action-bar button, left or right, to the page's back handling; clicks on
 * any other view are ignored.
 */
package com.drateto.asia_pacifictg.GCM;

import android.view.View;

import com.aptg.gtapp.R;

class BackClickListener implements View.OnClickListener {
    final GCMPageDirection page;
    BackClickListener(GCMPageDirection page){
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if(id==R.id.action_bar_left_btn || id==R.id.action_bar_right_btn){
            page.onBackPressed();
        }
    }
}
