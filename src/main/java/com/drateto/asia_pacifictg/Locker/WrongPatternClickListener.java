/*
 * Click handler for WrongPatternActivity's buttons. The wrong-pattern button wipes the stored lock
 * and key preferences and opens Login. It then shares the finish call with the action bar back
 * button, and any other view id does nothing.
 */
package com.drateto.asia_pacifictg.Locker;

import android.content.Intent;
import android.view.View;

import com.aptg.gtapp.R;
import com.drateto.asia_pacifictg.Login.Login;
import com.drateto.asia_pacifictg.util.PrefsHelper;

class WrongPatternClickListener implements View.OnClickListener {
    final WrongPatternActivity activity;

    WrongPatternClickListener(WrongPatternActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_wrong_pattern:
                // These five keys cover the pattern hash saved by SetLockActivity and the
                // domainKey written by UserprofileListener, so none of that state carries into
                // Login.
                PrefsHelper.remove(activity, "PatternLock");
                PrefsHelper.remove(activity, "WrongPattern");
                PrefsHelper.remove(activity, "domainKey");
                PrefsHelper.remove(activity, "allDomainKey");
                PrefsHelper.remove(activity, "fingerprintFlag");
                activity.startActivity(new Intent(activity, Login.class));
                // falls through to finish()
            case R.id.action_bar_left_btn:
                activity.finish();
                break;
            default:
                break;
        }
    }
}
