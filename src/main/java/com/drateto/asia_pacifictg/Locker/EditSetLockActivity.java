/*
 * Second step of changing the unlock pattern. It shows an action bar with only a title. Once a new
 * pattern is drawn, it stores the pattern's SHA-1 string under "PatternLock", replacing the old
 * one, and shows an info dialog that EditSetLockCloseListener closes.
 */
package com.drateto.asia_pacifictg.Locker;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.aptg.gtapp.R;
import com.drateto.asia_pacifictg.util.DialogUtils;
import com.drateto.asia_pacifictg.util.PrefsHelper;

import java.util.List;

import me.zhanghai.android.patternlock.PatternUtils;
import me.zhanghai.android.patternlock.PatternView;

/**
 * 設定圖形鎖
 */

public class EditSetLockActivity extends com.drateto.asia_pacifictg.PatternLockBaseActivity {

    @Override
    protected void onContentReady() {
        actionBarContainer.setVisibility(View.VISIBLE);
        View c = getLayoutInflater().inflate(R.layout.action_bar, actionBarContainer);
        TextView t = c.findViewById(R.id.action_bar_title);
        Button back = c.findViewById(R.id.action_bar_left_btn);
        Button done = c.findViewById(R.id.action_bar_right_btn);
        t.setText(R.string.edit_pattern_lock);
        back.setVisibility(View.INVISIBLE);
        done.setVisibility(View.INVISIBLE);
        setFooterMode(FooterMode.Foot);
    }

    @Override
    protected void onPatternComplete(List<PatternView.Cell> pattern) {
        String patternString = PatternUtils.patternToSha1String(pattern);
        // Written in the same hashed form that EditLockActivity compares against, so the new
        // drawing becomes the pattern it expects next time.
        PrefsHelper.putString(this, "PatternLock", patternString);

        DialogUtils.showInfoDialog(this, getString(R.string.msg_title), getString(R.string.msg_pattern_lock), new EditSetLockCloseListener(this));
    }
}
