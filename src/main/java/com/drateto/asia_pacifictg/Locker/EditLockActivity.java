/*
 * First step of changing the unlock pattern: the user must redraw the current pattern before
 * reaching EditSetLockActivity. A drawn pattern is hashed with patternToSha1String and compared
 * with the hash stored under "PatternLock". A match opens the edit screen and finishes this one.
 * Each miss writes the failure count to "WrongPattern", and at a count of five the user is sent to
 * WrongPatternActivity.
 */
package com.drateto.asia_pacifictg.Locker;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.aptg.gtapp.R;
import com.drateto.asia_pacifictg.PatternConfirmBaseActivity;
import com.drateto.asia_pacifictg.UserBehaviorLogger;
import com.drateto.asia_pacifictg.util.AnalyticsHelper;
import com.drateto.asia_pacifictg.util.PrefsHelper;

import java.util.List;

import app.log.LogUtils;
import me.zhanghai.android.patternlock.PatternUtils;
import me.zhanghai.android.patternlock.PatternView;

/**
 * 更改圖形鎖
 */

public class EditLockActivity extends PatternConfirmBaseActivity {

    @Override
    protected boolean isPatternCorrect(List<PatternView.Cell> pattern) {
        // Only hash strings are compared, in the same form that EditSetLockActivity saves, so the
        // same drawing matches the stored value.
        String patternString = PatternUtils.patternToSha1String(pattern);
        String savedPattern = PrefsHelper.getString(this, "PatternLock");
        return savedPattern.equals(patternString);
    }

    @Override
    protected void onUnlockSuccess() {
        startActivity(new Intent(this, EditSetLockActivity.class));
        finish();
    }

    @Override
    protected void onWrongPattern() {
        // The superclass call runs first; the count that is logged and stored below is whatever
        // value that call leaves.
        super.onWrongPattern();
        LogUtils.debug("PatternLock", "解鎖手勢錯誤：" +wrongPatternCount + "次");
        PrefsHelper.putString(this,"WrongPattern",""+wrongPatternCount);
        // The test is for equality, so the switch happens at the moment the count equals 5.
        if (wrongPatternCount == 5) {
            startActivity(new Intent(this, WrongPatternActivity.class));
            finish();
        }
    }

    @Override
    protected String getUnlockLabel() {
        return getString(R.string.pattern_lock_edit_unlock);
    }

    @Override
    protected void onContentReady() {
        Intent i = this.getIntent();
        Bundle extras = i.getExtras();

        AnalyticsHelper.sendScreenView(this, "23 修改手勢");
        UserBehaviorLogger.logUserBehavior(this, "23 修改手勢", "", "", "");

        actionBarContainer.setVisibility(View.VISIBLE);
        View c = getLayoutInflater().inflate(R.layout.action_bar, actionBarContainer);
        TextView t = c.findViewById(R.id.action_bar_title);
        Button back = c.findViewById(R.id.action_bar_left_btn);
        Button done = c.findViewById(R.id.action_bar_right_btn);
        t.setText(R.string.edit_pattern_lock);
        done.setVisibility(View.INVISIBLE);
        back.setVisibility(View.INVISIBLE);
        // On this screen the footer's forget slot is relabelled as cancel.
        setForgetLabel(getString(R.string.btn_text_cancel));
        setFooterMode(FooterMode.Foot);
    }
}
