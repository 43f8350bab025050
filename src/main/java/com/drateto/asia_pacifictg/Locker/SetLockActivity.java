/*
 * Screen for choosing a new unlock pattern, built on PatternLockBaseActivity hooks. onContentReady
 * logs the screen and fills the shared action bar with a title only. onPatternComplete saves the
 * drawn pattern and shows a confirmation dialog with a SetLockConfirmListener. goToMain brings
 * MainActivity forward and closes this screen.
 */
package com.drateto.asia_pacifictg.Locker;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.aptg.gtapp.R;
import com.drateto.asia_pacifictg.MainActivity;
import com.drateto.asia_pacifictg.PatternLockBaseActivity;
import com.drateto.asia_pacifictg.UserBehaviorLogger;
import com.drateto.asia_pacifictg.util.AnalyticsHelper;
import com.drateto.asia_pacifictg.util.DialogUtils;
import com.drateto.asia_pacifictg.util.PrefsHelper;

import app.biometric.auth.BiometricHelper;

import java.util.List;

import me.zhanghai.android.patternlock.PatternUtils;
import me.zhanghai.android.patternlock.PatternView;

public class SetLockActivity extends PatternLockBaseActivity {

    BiometricHelper patternLockHelper = new BiometricHelper(this);

    @Override
    protected void onContentReady() {
        AnalyticsHelper.sendScreenView(this, "11 設定手勢");
        UserBehaviorLogger.logUserBehavior(this, "11 設定手勢", "", "", "");
        LayoutInflater inflater = getLayoutInflater();
        actionBarContainer.setVisibility(View.VISIBLE);       // 讓 ActionBar container 顯示
        View actionBarView = inflater.inflate(R.layout.action_bar, actionBarContainer);
        //查找 ActionBar 裡的元件
        TextView title = actionBarView.findViewById(R.id.action_bar_title);
        Button btnBack = actionBarView.findViewById(R.id.action_bar_left_btn);
        Button btnSearch = actionBarView.findViewById(R.id.action_bar_right_btn);
        //設定顯示內容
        title.setText(R.string.set_pattern_lock);
        // INVISIBLE hides both bar buttons but keeps their space, so the bar offers no way back or
        // to search.
        btnBack.setVisibility(View.INVISIBLE);
        btnSearch.setVisibility(View.INVISIBLE);

        this.setFooterMode(FooterMode.Foot);
    }

    @Override
    protected void onPatternComplete(List<PatternView.Cell> pattern) {
        // Only the SHA-1 string of the cells is saved under "PatternLock", replacing any earlier
        // value, so a later check must hash the entered pattern the same way.
        PrefsHelper.putString(this, "PatternLock", PatternUtils.patternToSha1String(pattern));
        DialogUtils.showInfoDialog(this, getString(R.string.msg_title), getString(R.string.msg_pattern_lock),
            new SetLockConfirmListener(this));
    }

    final void goToMain() {
        Intent intent = new Intent(this, MainActivity.class);
        // REORDER_TO_FRONT moves an existing MainActivity to the top instead of stacking a new
        // one, and finish drops this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
        finish();
    }
}
